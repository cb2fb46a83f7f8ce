/*
 * Holds twelve int settings, each with a plain getter and setter and no range check. No
 * constructor is declared, so every setting reads 0 until it is set, and nothing links one setting
 * to another.
 */
package br.com.cw.ecv.estruturas;

/**
 * Configuração do sistema.
 */
public class EstConfiguracao {

    /**
     * indexResolucao and indexResolucaoFrontal are separate values. Setting one leaves the other
     * unchanged, at 0 by default.
     */
    private int indexResolucao;
    private int indexResolucaoFrontal;
    private int hash;
    private int observacao;
    private int imovel;
    private int coordenadas;
    private int leilao;
    private int consulta;
    private int mesaAnalise;
    private int boroscopio;
    private int tarja;
    private int saveLocal;

    /**
     * Setters store any int unchanged. For example, setSaveLocal(-5) makes getSaveLocal return -5,
     * since nothing limits the value to a range.
     */
    public int getSaveLocal() {
        return saveLocal;
    }

    public void setSaveLocal(int saveLocal) {
        this.saveLocal = saveLocal;
    }

    public int getTarja() {
        return tarja;
    }

    public void setTarja(int tarja) {
        this.tarja = tarja;
    }

    public int getCoordenadas() {
        return coordenadas;
    }

    public void setCoordenadas(int coordenadas) {
        this.coordenadas = coordenadas;
    }

    /**
     * getHash is an ordinary accessor for the hash field and does not override Object.hashCode.
     * Instances therefore still hash and compare by identity.
     */
    public int getHash() {
        return hash;
    }

    public void setHash(int hash) {
        this.hash = hash;
    }

    public int getImovel() {
        return imovel;
    }

    public void setImovel(int imovel) {
        this.imovel = imovel;
    }

    public int getIndexResolucao() {
        return indexResolucao;
    }

    public void setIndexResolucao(int indexResolucao) {
        this.indexResolucao = indexResolucao;
    }

    public int getObservacao() {
        return observacao;
    }

    public void setObservacao(int observacao) {
        this.observacao = observacao;
    }

    public int getConsulta() {
        return consulta;
    }

    public void setConsulta(int consulta) {
        this.consulta = consulta;
    }

    public int getMesaAnalise() {
        return mesaAnalise;
    }

    public void setMesaAnalise(int mesaAnalise) {
        this.mesaAnalise = mesaAnalise;
    }

    public int getLeilao() {
        return leilao;
    }

    public void setLeilao(int leilao) {
        this.leilao = leilao;
    }

    public int getBoroscopio() {
        return boroscopio;
    }

    public void setBoroscopio(int boroscopio) {
        this.boroscopio = boroscopio;
    }

    public int getIndexResolucaoFrontal() {
        return indexResolucaoFrontal;
    }

    public void setIndexResolucaoFrontal(int indexResolucaoFrontal) {
        this.indexResolucaoFrontal = indexResolucaoFrontal;
    }
}
