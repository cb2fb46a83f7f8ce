/*
 * Groups fifteen EstAlertTipo values, one per named field, into a single mutable object. Each
 * field has a getter and a setter that read or assign the reference directly. No constructor or
 * defaults are declared, so every field is null until its setter runs. The fields are independent
 * of each other, so any subset may be set.
 */
package br.com.cw.ecv.estruturas;

public class EstAlertaVeiculo {

    /**
     * Field names use snake_case, and the accessors keep the underscores, as in
     * getArrendamento_mercantil. Any reflection-based mapping sees these exact names, so renaming
     * one changes that mapping.
     */
    private EstAlertTipo arrendamento_mercantil;
    private EstAlertTipo reserva_dominio;
    private EstAlertTipo alienacao_fiduciaria;
    private EstAlertTipo judicial;
    private EstAlertTipo administrativo;
    private EstAlertTipo tributario;
    private EstAlertTipo baixado;
    private EstAlertTipo chassi_remarcado;
    private EstAlertTipo debitos;
    private EstAlertTipo leilao;
    private EstAlertTipo sinistro;
    private EstAlertTipo sinistro_indicio;
    private EstAlertTipo flagra_acidente;
    private EstAlertTipo remarketing;
    private EstAlertTipo roubo_furto;

    /**
     * Returns the stored reference itself, so the same object is shared with whoever set it. A
     * null result means the value was never set or was cleared.
     */
    public EstAlertTipo getArrendamento_mercantil() {
        return arrendamento_mercantil;
    }

    /**
     * Setters accept null, which clears the slot again, and they overwrite the previous value
     * without comparing it.
     */
    public void setArrendamento_mercantil(EstAlertTipo arrendamento_mercantil) {
        this.arrendamento_mercantil = arrendamento_mercantil;
    }

    public EstAlertTipo getReserva_dominio() {
        return reserva_dominio;
    }

    public void setReserva_dominio(EstAlertTipo reserva_dominio) {
        this.reserva_dominio = reserva_dominio;
    }

    public EstAlertTipo getAlienacao_fiduciaria() {
        return alienacao_fiduciaria;
    }

    public void setAlienacao_fiduciaria(EstAlertTipo alienacao_fiduciaria) {
        this.alienacao_fiduciaria = alienacao_fiduciaria;
    }

    public EstAlertTipo getJudicial() {
        return judicial;
    }

    public void setJudicial(EstAlertTipo judicial) {
        this.judicial = judicial;
    }

    public EstAlertTipo getAdministrativo() {
        return administrativo;
    }

    public void setAdministrativo(EstAlertTipo administrativo) {
        this.administrativo = administrativo;
    }

    public EstAlertTipo getTributario() {
        return tributario;
    }

    public void setTributario(EstAlertTipo tributario) {
        this.tributario = tributario;
    }

    public EstAlertTipo getBaixado() {
        return baixado;
    }

    public void setBaixado(EstAlertTipo baixado) {
        this.baixado = baixado;
    }

    public EstAlertTipo getChassi_remarcado() {
        return chassi_remarcado;
    }

    public void setChassi_remarcado(EstAlertTipo chassi_remarcado) {
        this.chassi_remarcado = chassi_remarcado;
    }

    public EstAlertTipo getDebitos() {
        return debitos;
    }

    public void setDebitos(EstAlertTipo debitos) {
        this.debitos = debitos;
    }

    public EstAlertTipo getLeilao() {
        return leilao;
    }

    public void setLeilao(EstAlertTipo leilao) {
        this.leilao = leilao;
    }

    public EstAlertTipo getSinistro() {
        return sinistro;
    }

    public void setSinistro(EstAlertTipo sinistro) {
        this.sinistro = sinistro;
    }

    public EstAlertTipo getSinistro_indicio() {
        return sinistro_indicio;
    }

    public void setSinistro_indicio(EstAlertTipo sinistro_indicio) {
        this.sinistro_indicio = sinistro_indicio;
    }

    public EstAlertTipo getFlagra_acidente() {
        return flagra_acidente;
    }

    public void setFlagra_acidente(EstAlertTipo flagra_acidente) {
        this.flagra_acidente = flagra_acidente;
    }

    public EstAlertTipo getRemarketing() {
        return remarketing;
    }

    public void setRemarketing(EstAlertTipo remarketing) {
        this.remarketing = remarketing;
    }

    /**
     * No method here aggregates the fields, so finding out whether any alert is set means checking
     * all fifteen getters for null one by one.
     */
    public EstAlertTipo getRoubo_furto() {
        return roubo_furto;
    }

    public void setRoubo_furto(EstAlertTipo roubo_furto) {
        this.roubo_furto = roubo_furto;
    }
}
