package br.com.cw.ecv.estruturas;

import br.com.cw.ecv.estruturas.banco.Resultado;

/**
 * Device access request (Gson). The token is kept once the status is "A".
 */
public class SolicitacaoAcesso extends Resultado {

	private String solicitacaoAcesso_status;
	private String solicitacaoAcesso_token;

	public String getSolicitacaoAcesso_status() {
		return solicitacaoAcesso_status;
	}

	public String getSolicitacaoAcesso_token() {
		return solicitacaoAcesso_token;
	}

}
