/*
 * Carries a Sucesso flag and an Erro, with getters that return exactly what their setters stored.
 * Each value and its matching Specified flag are separate fields, so setting one never changes the
 * other.
 */
package br.com.cw.ecv.estruturas.prodesp;

public class AutorizacaoVistoriaResult {
	/**
	 * These three Specified flags have no value field beside them in this class. They start false
	 * and change only through their setters.
	 */
	private boolean maxTentativasEnvioErroSpecified;
	private boolean retificacaoSpecified;
	private boolean bloqueadoAutomaticamenteSpecified;
	private boolean SucessoSpecified;
	private boolean Sucesso;
	private Erro Erro;
	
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
	 * Does not touch SucessoSpecified, which stays false unless it is set on its own.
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
		return Erro;
	}
	public void setErro(Erro erro) {
		Erro = erro;
	}
	
}
