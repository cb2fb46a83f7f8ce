/*
 * Holds one inspection type's row as plain fields, each read or written through a getter or setter
 * that stores or returns the value unchanged, on top of whatever Resultado carries. Two prices, a
 * fixed one and a variable one, sit beside the name, description, flags and the ids that tie the
 * type to a reason and a project.
 */
package br.com.cw.ecv.estruturas.banco;

public class TipoVistoriaTO extends Resultado {

    /**
     * Numeric ids start at 0 until set, so 0 here means no id has been assigned yet.
     */
    private int tipoVistoriaTO_id;
    private int motivoVistoria_id;
    private String tipoVistoriaTO_nome;
    private String tipoVistoriaTO_descricao;
    /**
     * Both prices are plain doubles; nothing here rounds them to cents or checks that they are
     * non-negative.
     */
    private double tipoVistoriaTO_valorFixa;
    private double tipoVistoriaTO_valorMovel;
    private boolean tipoVistoriaTO_ativo;
    /**
     * Kept as text, never parsed here, so its format is whatever the source that filled it used.
     */
    private String tipoVistoriaTO_dataCadastro;
    /**
     * Like ativo, this boolean starts false until it is set.
     */
    private boolean tipoVistoriaTO_denatran;
    private int projeto_id;

    public int getTipoVistoriaTO_id() {
        return tipoVistoriaTO_id;
    }

    public void setTipoVistoriaTO_id(int tipoVistoriaTO_id) {
        this.tipoVistoriaTO_id = tipoVistoriaTO_id;
    }

    public int getMotivoVistoria_id() {
        return motivoVistoria_id;
    }

    public void setMotivoVistoria_id(int motivoVistoria_id) {
        this.motivoVistoria_id = motivoVistoria_id;
    }

    public String getTipoVistoriaTO_nome() {
        return tipoVistoriaTO_nome;
    }

    public void setTipoVistoriaTO_nome(String tipoVistoriaTO_nome) {
        this.tipoVistoriaTO_nome = tipoVistoriaTO_nome;
    }

    public String getTipoVistoriaTO_descricao() {
        return tipoVistoriaTO_descricao;
    }

    public void setTipoVistoriaTO_descricao(String tipoVistoriaTO_descricao) {
        this.tipoVistoriaTO_descricao = tipoVistoriaTO_descricao;
    }

    public double getTipoVistoriaTO_valorFixa() {
        return tipoVistoriaTO_valorFixa;
    }

    public void setTipoVistoriaTO_valorFixa(double tipoVistoriaTO_valorFixa) {
        this.tipoVistoriaTO_valorFixa = tipoVistoriaTO_valorFixa;
    }

    public double getTipoVistoriaTO_valorMovel() {
        return tipoVistoriaTO_valorMovel;
    }

    public void setTipoVistoriaTO_valorMovel(double tipoVistoriaTO_valorMovel) {
        this.tipoVistoriaTO_valorMovel = tipoVistoriaTO_valorMovel;
    }

    public boolean isTipoVistoriaTO_ativo() {
        return tipoVistoriaTO_ativo;
    }

    public String getTipoVistoriaTO_dataCadastro() {
        return tipoVistoriaTO_dataCadastro;
    }

    public boolean isTipoVistoriaTO_denatran() {
        return tipoVistoriaTO_denatran;
    }

    public void setTipoVistoriaTO_denatran(boolean tipoVistoriaTO_denatran) {
        this.tipoVistoriaTO_denatran = tipoVistoriaTO_denatran;
    }

    public int getProjeto_id() {
        return projeto_id;
    }
}
