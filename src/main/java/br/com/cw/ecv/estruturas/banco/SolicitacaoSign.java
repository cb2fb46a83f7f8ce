/*
 * Carries a situacao string and empresa and usuario ids, plus Resultado's code and description.
 * The ids can only be set, while the situacao can be both set and read.
 */
package br.com.cw.ecv.estruturas.banco;

public class SolicitacaoSign extends Resultado {

    private String solicitacaoSign_situacao;
    private long empresa_id;
    private long usuario_id;

    public String getSolicitacaoSign_situacao() {
        return solicitacaoSign_situacao;
    }

    public void setSolicitacaoSign_situacao(String solicitacaoSign_situacao) {
        this.solicitacaoSign_situacao = solicitacaoSign_situacao;
    }

    public void setEmpresa_id(long empresa_id) {
        this.empresa_id = empresa_id;
    }

    public void setUsuario_id(long usuario_id) {
        this.usuario_id = usuario_id;
    }
}
