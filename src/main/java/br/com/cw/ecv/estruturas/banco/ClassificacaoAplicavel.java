/*
 * Holds four longs: its own id, plus a classificacaoVeiculo code, a grupoItensVistoria code and an
 * itensVistoria code. The codes share names and the long type with fields in ClassificacaoVeiculo
 * and CondicaoItem, so values can be compared directly with ==. It does not extend Resultado.
 */
package br.com.cw.ecv.estruturas.banco;

public class ClassificacaoAplicavel {

    /**
     * Zero is the default for every long here, so an unset id cannot be told apart from an
     * explicit 0.
     */
    private long classificacaoAplicavel_id;
    private long classificacaoVeiculo_codigo;
    private long grupoItensVistoria_codigo;
    private long itensVistoria_codigo;

    public long getClassificacaoAplicavel_id() {
        return classificacaoAplicavel_id;
    }

    public void setClassificacaoAplicavel_id(long classificacaoAplicavel_id) {
        this.classificacaoAplicavel_id = classificacaoAplicavel_id;
    }

    public long getClassificacaoVeiculo_codigo() {
        return classificacaoVeiculo_codigo;
    }

    public void setClassificacaoVeiculo_codigo(long classificacaoVeiculo_codigo) {
        this.classificacaoVeiculo_codigo = classificacaoVeiculo_codigo;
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
}
