/*
 * Pairs an int code with its description, both readable and settable. RelatorioOrdeServico carries
 * marcaModelo_descricao as a plain string instead of this type.
 */
package br.com.cw.ecv.estruturas.banco;

public class MarcaModelo {

    private int marcaModelo_codigo;
    private String marcaModelo_descricao;

    public int getMarcaModelo_codigo() {
        return marcaModelo_codigo;
    }

    public void setMarcaModelo_codigo(int marcaModelo_codigo) {
        this.marcaModelo_codigo = marcaModelo_codigo;
    }

    public String getMarcaModelo_descricao() {
        return marcaModelo_descricao;
    }

    public void setMarcaModelo_descricao(String marcaModelo_descricao) {
        this.marcaModelo_descricao = marcaModelo_descricao;
    }
}
