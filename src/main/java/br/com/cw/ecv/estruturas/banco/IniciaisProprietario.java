/*
 * Gathers the opening data of an inspection: the Proprietario, the inspection type id, the process
 * year and number, the plate and other identifiers, the UF, an amount and the vistoriador. Only
 * proprietario and tipoVistoriaTO_id can be read back, so the object is filled in code and passed
 * on whole, as LaudoEmitido.setInicialProprietario takes it.
 */
package br.com.cw.ecv.estruturas.banco;

public class IniciaisProprietario {

    private Proprietario proprietario;
    private long tipoVistoriaTO_id;
    /**
     * Year and number are strings, so any leading zeros survive, unlike in the long fields
     * elsewhere.
     */
    private String anoProcesso;
    private String numeroProcesso;
    private String placa;
    private String chassi;
    private String notaFiscal;
    private String renavam;
    private String uf;
    /**
     * A double, so the amount is subject to binary rounding: 0.1 + 0.2 gives 0.30000000000000004,
     * not 0.3.
     */
    private double valorVistoria;
    private Usuario vistoriador;

    public Proprietario getProprietario() {
        return proprietario;
    }

    public void setProprietario(Proprietario proprietario) {
        this.proprietario = proprietario;
    }

    public long getTipoVistoriaTO_id() {
        return tipoVistoriaTO_id;
    }

    public void setTipoVistoriaTO_id(long tipoVistoriaTO_id) {
        this.tipoVistoriaTO_id = tipoVistoriaTO_id;
    }

    public void setAnoProcesso(String anoProcesso) {
        this.anoProcesso = anoProcesso;
    }

    public void setNumeroProcesso(String numeroProcesso) {
        this.numeroProcesso = numeroProcesso;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public void setNotaFiscal(String notaFiscal) {
        this.notaFiscal = notaFiscal;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public void setValorVistoria(double valorVistoria) {
        this.valorVistoria = valorVistoria;
    }

    public void setVistoriador(Usuario vistoriador) {
        this.vistoriador = vistoriador;
    }
}
