/*
 * Pairs a numeric combustivel code with its description, extending Resultado, through plain
 * accessors.
 */
package br.com.cw.ecv.estruturas.banco;

public class Combustivel extends Resultado {
    private long combustivel_codigo;

    public long getCombustivel_codigo() {
        return combustivel_codigo;
    }

    public void setCombustivel_codigo(long combustivel_codigo) {
        this.combustivel_codigo = combustivel_codigo;
    }

    public String getCombustivel_descricao() {
        return combustivel_descricao;
    }

    public void setCombustivel_descricao(String combustivel_descricao) {
        this.combustivel_descricao = combustivel_descricao;
    }

    /**
     * Declared below the accessors, which Java permits; it reads null until
     * setCombustivel_descricao runs.
     */
    private String combustivel_descricao;

}
