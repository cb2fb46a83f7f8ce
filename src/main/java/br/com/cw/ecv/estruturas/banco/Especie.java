/*
 * Pairs an int code with its description, each with a getter and setter, so the record can be
 * built in code as well as read.
 */
package br.com.cw.ecv.estruturas.banco;

public class Especie {

    private int especie_codigo;
    private String especie_descricao;

    public int getEspecie_codigo() {
        return especie_codigo;
    }

    public void setEspecie_codigo(int especie_codigo) {
        this.especie_codigo = especie_codigo;
    }

    public String getEspecie_descricao() {
        return especie_descricao;
    }

    public void setEspecie_descricao(String especie_descricao) {
        this.especie_descricao = especie_descricao;
    }
}
