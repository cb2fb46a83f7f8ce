/*
 * Describes one TipoVeiculo by code, classificacaoVeiculo code and description, all readable and
 * settable. TipoFotoUF links to it through tipoveiculo_codigo, spelled with a lowercase v in both
 * classes.
 */
package br.com.cw.ecv.estruturas.banco;

public class TipoVeiculo {

    private long tipoveiculo_codigo;
    /**
     * Only a code is held here; this record has no classificacao object.
     */
    private long classificacaoVeiculo_codigo;
    private String tipoVeiculo_descricao;

    public long getTipoveiculo_codigo() {
        return tipoveiculo_codigo;
    }

    public void setTipoveiculo_codigo(long tipoveiculo_codigo) {
        this.tipoveiculo_codigo = tipoveiculo_codigo;
    }

    public long getClassificacaoVeiculo_codigo() {
        return classificacaoVeiculo_codigo;
    }

    public void setClassificacaoVeiculo_codigo(long classificacaoVeiculo_codigo) {
        this.classificacaoVeiculo_codigo = classificacaoVeiculo_codigo;
    }

    public String getTipoVeiculo_descricao() {
        return tipoVeiculo_descricao;
    }

    public void setTipoVeiculo_descricao(String tipoVeiculo_descricao) {
        this.tipoVeiculo_descricao = tipoVeiculo_descricao;
    }
}
