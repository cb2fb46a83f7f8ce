/*
 * Describes one TipoFotoUF entry: its id, nome, descricao, required flag, UF, sigla and the
 * tipoveiculo_codigo it applies to, each with a getter and a setter. tipoveiculo_codigo has the
 * same name and type as the key of TipoVeiculo, so entries can be matched by vehicle type code and
 * UF.
 */
package br.com.cw.ecv.estruturas.banco;

public class TipoFotoUF {

    private long tipoFotoUF_id;
    private String tipoFotoUF_nome;
    private String tipoFotoUF_descricao;
    /**
     * Defaults to false, so an entry whose flag is never set counts as not required.
     */
    private boolean tipoFotoUF_required;
    /**
     * Free text; a match made with String.equals is case-sensitive, so "sp" does not equal "SP".
     */
    private String tipoFotoUF_UF;
    private String tipoFotoUF_sigla;
    private long tipoveiculo_codigo;

    public long getTipoFotoUF_id() {
        return tipoFotoUF_id;
    }

    public void setTipoFotoUF_id(long tipoFotoUF_id) {
        this.tipoFotoUF_id = tipoFotoUF_id;
    }

    public String getTipoFotoUF_nome() {
        return tipoFotoUF_nome;
    }

    public void setTipoFotoUF_nome(String tipoFotoUF_nome) {
        this.tipoFotoUF_nome = tipoFotoUF_nome;
    }

    public String getTipoFotoUF_descricao() {
        return tipoFotoUF_descricao;
    }

    public void setTipoFotoUF_descricao(String tipoFotoUF_descricao) {
        this.tipoFotoUF_descricao = tipoFotoUF_descricao;
    }

    public boolean isTipoFotoUF_required() {
        return tipoFotoUF_required;
    }

    public void setTipoFotoUF_required(boolean tipoFotoUF_required) {
        this.tipoFotoUF_required = tipoFotoUF_required;
    }

    public String getTipoFotoUF_UF() {
        return tipoFotoUF_UF;
    }

    public void setTipoFotoUF_UF(String tipoFotoUF_UF) {
        this.tipoFotoUF_UF = tipoFotoUF_UF;
    }

    public String getTipoFotoUF_sigla() {
        return tipoFotoUF_sigla;
    }

    public void setTipoFotoUF_sigla(String tipoFotoUF_sigla) {
        this.tipoFotoUF_sigla = tipoFotoUF_sigla;
    }

    public long getTipoveiculo_codigo() {
        return tipoveiculo_codigo;
    }

    public void setTipoveiculo_codigo(long tipoveiculo_codigo) {
        this.tipoveiculo_codigo = tipoveiculo_codigo;
    }
}
