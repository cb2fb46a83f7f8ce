/*
 * Holds a vehicle classification with both an id and a separate codigo, plus a description, and
 * extends Resultado.
 */
package br.com.cw.ecv.estruturas.banco;

public class ClassificacaoVeiculo extends Resultado {

    /**
     * The id and codigo are distinct fields. ClassificacaoAplicavel carries a
     * classificacaoVeiculo_codigo and no id, so matching against it uses
     * getClassificacaoVeiculo_codigo.
     */
    private long classificacaoVeiculo_id;

    public long getClassificacaoVeiculo_id() {
        return classificacaoVeiculo_id;
    }

    public void setClassificacaoVeiculo_id(long classificacaoVeiculo_id) {
        this.classificacaoVeiculo_id = classificacaoVeiculo_id;
    }

    public long getClassificacaoVeiculo_codigo() {
        return classificacaoVeiculo_codigo;
    }

    public void setClassificacaoVeiculo_codigo(long classificacaoVeiculo_codigo) {
        this.classificacaoVeiculo_codigo = classificacaoVeiculo_codigo;
    }

    public String getClassificacaoVeiculo_descricao() {
        return classificacaoVeiculo_descricao;
    }

    public void setClassificacaoVeiculo_descricao(String classificacaoVeiculo_descricao) {
        this.classificacaoVeiculo_descricao = classificacaoVeiculo_descricao;
    }

    /**
     * Declared after the accessors; codigo reads 0 and the description reads null until set.
     */
    private long classificacaoVeiculo_codigo;
    private String classificacaoVeiculo_descricao;
}
