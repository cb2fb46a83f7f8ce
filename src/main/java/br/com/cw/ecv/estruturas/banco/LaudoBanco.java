/*
 * Holds one laudo record: its id, a PDF string and a path, the collected chassi and motor, the
 * boleto number and value, the status and analise code, and the plate serials. It also holds the
 * ids linking it to a service order, a projeto, a tipoLaudo and a tipoPlacaInutulizada.
 * LaudoEmitido carries it through getLaudo and setLaudo, next to the vehicle, images and result.
 */
package br.com.cw.ecv.estruturas.banco;

public class LaudoBanco {

    private long laudo_id;
    /**
     * Neither laudo_pdf nor laudo_pathPdf has a setter, so an instance built in code returns null
     * for both.
     */
    private String laudo_pdf;
    private String laudo_pathPdf;
    private String laudo_chassiColetado;
    private String laudo_motorColetado;
    private String laudo_numeroBoleto;
    /**
     * The boleto value is text, not a number, so it keeps whatever format it was given and must be
     * parsed before any arithmetic.
     */
    private String laudo_valorBoleto;
    private String laudo_status;
    private int laudo_analise;
    /**
     * Refers to a TipoPlacaInutilizada by its id, with the same field spelling as that class; it
     * is 0 until set.
     */
    private long tipoPlacaInutulizada_id;
    /**
     * An int rather than a boolean, and 0 until set.
     */
    private int laudoSISCSV_mobile;
    private String laudoTO_serialPlacaDianteira;
    private String laudoTO_serialPlacaTraseira;
    /**
     * A long like the ordemServico_id of OrdemServicoEmitida.OrdemServico, so that id can be
     * passed in directly.
     */
    private long ordemServico_id;
    private int projeto_id;
    private int tipoLaudo_id;

    public long getLaudo_id() {
        return laudo_id;
    }

    public void setLaudo_id(long laudo_id) {
        this.laudo_id = laudo_id;
    }

    public String getLaudo_pdf() {
        return laudo_pdf;
    }

    public String getLaudo_pathPdf() {
        return laudo_pathPdf;
    }

    public String getLaudo_chassiColetado() {
        return laudo_chassiColetado;
    }

    public void setLaudo_chassiColetado(String laudo_chassiColetado) {
        this.laudo_chassiColetado = laudo_chassiColetado;
    }

    public String getLaudo_motorColetado() {
        return laudo_motorColetado;
    }

    public void setLaudo_motorColetado(String laudo_motorColetado) {
        this.laudo_motorColetado = laudo_motorColetado;
    }

    public String getLaudo_numeroBoleto() {
        return laudo_numeroBoleto;
    }

    public void setLaudo_numeroBoleto(String laudo_numeroBoleto) {
        this.laudo_numeroBoleto = laudo_numeroBoleto;
    }

    public String getLaudo_valorBoleto() {
        return laudo_valorBoleto;
    }

    public void setLaudo_valorBoleto(String laudo_valorBoleto) {
        this.laudo_valorBoleto = laudo_valorBoleto;
    }

    public String getLaudo_status() {
        return laudo_status;
    }

    public void setLaudo_status(String laudo_status) {
        this.laudo_status = laudo_status;
    }

    public void setLaudo_analise(int laudo_analise) {
        this.laudo_analise = laudo_analise;
    }

    public long getTipoPlacaInutulizada_id() {
        return tipoPlacaInutulizada_id;
    }

    public void setTipoPlacaInutulizada_id(long tipoPlacaInutulizada_id) {
        this.tipoPlacaInutulizada_id = tipoPlacaInutulizada_id;
    }

    public void setLaudoSISCSV_mobile(int laudoSISCSV_mobile) {
        this.laudoSISCSV_mobile = laudoSISCSV_mobile;
    }

    public void setLaudoTO_serialPlacaDianteira(String laudoTO_serialPlacaDianteira) {
        this.laudoTO_serialPlacaDianteira = laudoTO_serialPlacaDianteira;
    }

    public void setLaudoTO_serialPlacaTraseira(String laudoTO_serialPlacaTraseira) {
        this.laudoTO_serialPlacaTraseira = laudoTO_serialPlacaTraseira;
    }

    public void setOrdemServico_id(long ordemServico_id) {
        this.ordemServico_id = ordemServico_id;
    }

    public void setProjeto_id(int projeto_id) {
        this.projeto_id = projeto_id;
    }

    public void setTipoLaudo_id(int tipoLaudo_id) {
        this.tipoLaudo_id = tipoLaudo_id;
    }
}
