/*
 * Describes a group by code, description and active flag. ItensVistoria points to a group through
 * a field of the same name and type, grupoItensVistoria_codigo.
 */
package br.com.cw.ecv.estruturas.banco;

public class GrupoItensVistoria {

    private long grupoItensVistoria_codigo;
    private String grupoItensVistoria_descricao;
    /**
     * There is no setter, so a group built only through the setters keeps the default false and
     * reads as inactive.
     */
    private boolean grupoItensVistoria_ativo;

    public long getGrupoItensVistoria_codigo() {
        return grupoItensVistoria_codigo;
    }

    public void setGrupoItensVistoria_codigo(long grupoItensVistoria_codigo) {
        this.grupoItensVistoria_codigo = grupoItensVistoria_codigo;
    }

    public String getGrupoItensVistoria_descricao() {
        return grupoItensVistoria_descricao;
    }

    public void setGrupoItensVistoria_descricao(String grupoItensVistoria_descricao) {
        this.grupoItensVistoria_descricao = grupoItensVistoria_descricao;
    }

    public boolean isGrupoItensVistoria_ativo() {
        return grupoItensVistoria_ativo;
    }
}
