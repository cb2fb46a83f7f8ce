/*
 * Describes one condition option under an itensVistoria entry. It is identified by its own id and
 * codigo plus the group and item codes it sits under, and it carries a description, a registration
 * date String and an active flag. A separate checked flag sits beside this stored data, and every
 * accessor just reads or writes one field.
 */
package br.com.cw.ecv.estruturas.banco;

public class CondicaoItem {
    //variables
    private long condicaoItem_id;
    /**
     * These two codes match the grupoItensVistoria_codigo and itensVistoria_codigo fields of
     * ClassificacaoAplicavel in name and type.
     */
    private long grupoItensVistoria_codigo;
    private long itensVistoria_codigo;
    private long condicaoItem_codigo;
    private String condicaoItem_descricao;
    /**
     * Kept as an unparsed String, so no date format is enforced.
     */
    private String condicaoItem_dataCadastro;
    /**
     * Defaults to false, so a newly constructed condition reads as inactive until set.
     */
    private boolean condicaoItem_ativo;
    /**
     * Unlike the prefixed fields, this flag is never set by the class itself, so it stays false
     * until setChecked is called.
     */
    private boolean checked;


    public long getCondicaoItem_id() {
        return condicaoItem_id;
    }

    public void setCondicaoItem_id(long condicaoItem_id) {
        this.condicaoItem_id = condicaoItem_id;
    }

    public long getGrupoItensVistoria_codigo() {
        return grupoItensVistoria_codigo;
    }

    public void setGrupoItensVistoria_codigo(long grupoItensVistoria_codigo) {
        this.grupoItensVistoria_codigo = grupoItensVistoria_codigo;
    }

    public long getItensVistoria_codigo() {
        return itensVistoria_codigo;
    }

    public void setItensVistoria_codigo(long itensVistoria_codigo) {
        this.itensVistoria_codigo = itensVistoria_codigo;
    }

    public long getCondicaoItem_codigo() {
        return condicaoItem_codigo;
    }

    public void setCondicaoItem_codigo(long condicaoItem_codigo) {
        this.condicaoItem_codigo = condicaoItem_codigo;
    }

    public String getCondicaoItem_descricao() {
        return condicaoItem_descricao;
    }

    public void setCondicaoItem_descricao(String condicaoItem_descricao) {
        this.condicaoItem_descricao = condicaoItem_descricao;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCondicaoItem_ativo() {
        return condicaoItem_ativo;
    }

    public void setCondicaoItem_ativo(boolean condicaoItem_ativo) {
        this.condicaoItem_ativo = condicaoItem_ativo;
    }

    public String getCondicaoItem_dataCadastro() {
        return condicaoItem_dataCadastro;
    }

    public void setCondicaoItem_dataCadastro(String condicaoItem_dataCadastro) {
        this.condicaoItem_dataCadastro = condicaoItem_dataCadastro;
    }




}
