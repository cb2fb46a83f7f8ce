/*
 * Bundles what belongs to one laudo: a LaudoBanco, a Veiculo, an IniciaisProprietario, the images,
 * a ResultadoVistoria, DadosColetados and the service order. It adds the video, the time, a type
 * and the empresa, user and local ids, and inherits Resultado's code and description. Nested
 * objects are held by reference, so changing one through its getter changes this bundle too.
 */
package br.com.cw.ecv.estruturas.banco;

import java.util.ArrayList;

public class LaudoEmitido extends Resultado {

    private LaudoBanco laudo;
    private Veiculo veiculo;
    private IniciaisProprietario inicialProprietario;
    /**
     * The setter keeps the given ArrayList itself, so images added to that list afterwards also
     * appear here.
     */
    private ArrayList<ImagemVistoria> imagens;
    private ResultadoVistoria resultado;
    private DadosColetados dadosColetados;
    /**
     * This has a getter but no setter, so an instance built in code returns null here.
     */
    private OrdemServicoEmitida ordemServico;
    /**
     * The video is held as a string next to its separate numeric videoVistoria_id; setting one
     * does not set the other.
     */
    private String videoVistoria;
    private long videoVistoria_id;
    private long tempo;
    private String tipo;
    /**
     * An int here but a long in IniciaisProprietario and ServicoOs, so copying those values in
     * needs a narrowing cast, which wraps any value above 2147483647.
     */
    private int tipoVistoriaTO_id;
    private long idEmpresa;
    private long idUsuario;
    private long localPermitido_id;

    public LaudoBanco getLaudo() {
        return laudo;
    }

    public void setLaudo(LaudoBanco laudo) {
        this.laudo = laudo;
    }

    public Veiculo getVeiculo() {
        return veiculo;
    }

    public void setVeiculo(Veiculo veiculo) {
        this.veiculo = veiculo;
    }

    public IniciaisProprietario getInicialProprietario() {
        return inicialProprietario;
    }

    public void setInicialProprietario(IniciaisProprietario inicialProprietario) {
        this.inicialProprietario = inicialProprietario;
    }

    public ArrayList<ImagemVistoria> getImagens() {
        return imagens;
    }

    public void setImagens(ArrayList<ImagemVistoria> imagens) {
        this.imagens = imagens;
    }

    public ResultadoVistoria getResultado() {
        return resultado;
    }

    public void setResultado(ResultadoVistoria resultado) {
        this.resultado = resultado;
    }

    public DadosColetados getDadosColetados() {
        return dadosColetados;
    }

    public void setDadosColetados(DadosColetados dadosColetados) {
        this.dadosColetados = dadosColetados;
    }

    public OrdemServicoEmitida getOrdemServico() {
        return ordemServico;
    }

    public String getVideoVistoria() {
        return videoVistoria;
    }

    public void setVideoVistoria(String videoVistoria) {
        this.videoVistoria = videoVistoria;
    }

    public void setVideoVistoria_id(long videoVistoria_id) {
        this.videoVistoria_id = videoVistoria_id;
    }

    public long getTempo() {
        return tempo;
    }

    public void setTempo(long tempo) {
        this.tempo = tempo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public int getTipoVistoriaTO_id() {
        return tipoVistoriaTO_id;
    }

    public void setTipoVistoriaTO_id(int tipoVistoriaTO_id) {
        this.tipoVistoriaTO_id = tipoVistoriaTO_id;
    }

    public void setIdEmpresa(long idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public void setIdUsuario(long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public void setLocalPermitido_id(long localPermitido_id) {
        this.localPermitido_id = localPermitido_id;
    }
}
