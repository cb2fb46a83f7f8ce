/*
 * Describes one item by id, code, description and active flag, linked to its group through
 * grupoItensVistoria_codigo, the key GrupoItensVistoria uses. The id can only be set, while the
 * code, the group and the description have both accessors.
 */
package br.com.cw.ecv.estruturas.banco;

public class ItensVistoria {

    private long itensVistoria_id;
    private long itensVistoria_codigo;
    private long grupoItensVistoria_codigo;
    private String itensVistoria_descricao;
    /**
     * There is no setter, so an item built in code keeps the default false and reads as inactive.
     */
    private boolean itensVistoria_ativo;

    public void setItensVistoria_id(long itensVistoria_id) {
        this.itensVistoria_id = itensVistoria_id;
    }

    public long getItensVistoria_codigo() {
        return itensVistoria_codigo;
    }

    public void setItensVistoria_codigo(long itensVistoria_codigo) {
        this.itensVistoria_codigo = itensVistoria_codigo;
    }

    public long getGrupoItensVistoria_codigo() {
        return grupoItensVistoria_codigo;
    }

    public void setGrupoItensVistoria_codigo(long grupoItensVistoria_codigo) {
        this.grupoItensVistoria_codigo = grupoItensVistoria_codigo;
    }

    public String getItensVistoria_descricao() {
        return itensVistoria_descricao;
    }

    public void setItensVistoria_descricao(String itensVistoria_descricao) {
        this.itensVistoria_descricao = itensVistoria_descricao;
    }

    public boolean isItensVistoria_ativo() {
        return itensVistoria_ativo;
    }
}
