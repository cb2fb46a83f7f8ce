/*
 * Extends Resultado with the same Sucesso, Erro and Specified fields as AutorizacaoVistoriaResult,
 * each stored and returned unchanged. Sucesso and SucessoSpecified are independent fields that
 * both start false.
 */
package br.com.cw.ecv.estruturas.prodesp;

import br.com.cw.ecv.estruturas.banco.Resultado;

public class ConsultaVeiculo extends Resultado{
	private boolean maxTentativasEnvioErroSpecified;
	private boolean retificacaoSpecified;
	private boolean bloqueadoAutomaticamenteSpecified;
	private boolean SucessoSpecified;
	private boolean Sucesso;
	/**
	 * Named lowercase erro, unlike the capitalised Erro field in the similar result classes. The
	 * accessors are still getErro and setErro.
	 */
	private Erro erro;
	
	public boolean isMaxTentativasEnvioErroSpecified() {
		return maxTentativasEnvioErroSpecified;
	}
	public void setMaxTentativasEnvioErroSpecified(boolean maxTentativasEnvioErroSpecified) {
		this.maxTentativasEnvioErroSpecified = maxTentativasEnvioErroSpecified;
	}
	public boolean isRetificacaoSpecified() {
		return retificacaoSpecified;
	}
	public void setRetificacaoSpecified(boolean retificacaoSpecified) {
		this.retificacaoSpecified = retificacaoSpecified;
	}
	public boolean isBloqueadoAutomaticamenteSpecified() {
		return bloqueadoAutomaticamenteSpecified;
	}
	public void setBloqueadoAutomaticamenteSpecified(boolean bloqueadoAutomaticamenteSpecified) {
		this.bloqueadoAutomaticamenteSpecified = bloqueadoAutomaticamenteSpecified;
	}
	public boolean isSucesso() {
		return Sucesso;
	}
	/**
	 * Does not touch SucessoSpecified, so a caller that sets only this leaves that flag false.
	 */
	public void setSucesso(boolean sucesso) {
		Sucesso = sucesso;
	}
	public boolean isSucessoSpecified() {
		return SucessoSpecified;
	}
	public void setSucessoSpecified(boolean sucessoSpecified) {
		SucessoSpecified = sucessoSpecified;
	}
	public Erro getErro() {
		return erro;
	}
	public void setErro(Erro erro) {
		this.erro = erro;
	}
	
}
