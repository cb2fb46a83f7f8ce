/*
 * Pairs an int code with its description, both read-only; unset values stay 0 and null.
 */
package br.com.cw.ecv.estruturas.banco;

public class Cor {

    private int cor_codigo;
    private String cor_descricao;

    public int getCor_codigo() {
        return cor_codigo;
    }

    public String getCor_descricao() {
        return cor_descricao;
    }
}
