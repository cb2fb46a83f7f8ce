/*
 * Pairs a numeric categoria code with a description String, extending Resultado, through getters
 * and setters that do no checks.
 */
package br.com.cw.ecv.estruturas.banco;

public class Categoria extends Resultado {
    private long categoria_codigo;

    public long getCategoria_codigo() {
        return categoria_codigo;
    }

    public void setCategoria_codigo(long categoria_codigo) {
        this.categoria_codigo = categoria_codigo;
    }

    public String getCategoria_descricao() {
        return categoria_descricao;
    }

    public void setCategoria_descricao(String categoria_descricao) {
        this.categoria_descricao = categoria_descricao;
    }

    /**
     * Placed below its accessors, which Java resolves regardless; it reads null until set.
     */
    private String categoria_descricao;
}
