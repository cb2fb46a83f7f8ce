package br.com.cw.ecv.estruturas.banco;

/** Base of the records returned by the back end: a result code (0 = success) and its description. */
public class Resultado {

    private long codigoResultado;
    private String descricaoResultado;

    public long getCodigoResultado() {
        return codigoResultado;
    }

    public void setCodigoResultado(long codigoResultado) {
        this.codigoResultado = codigoResultado;
    }

    public String getDescricaoResultado() {
        return descricaoResultado;
    }

    public void setDescricaoResultado(String descricaoResultado) {
        this.descricaoResultado = descricaoResultado;
    }
}
