/*
 * Result of sending a report. It extends Erro and also has a separate Erro field, a LaudoSP, a
 * Sucesso flag and four Specified flags. The flags have the same names as those in
 * RetornoTabelasProdesp but are not inherited from it. Each Specified boolean only records whether
 * its value was filled. All start false, and none is updated by another field's setter.
 */
package br.com.cw.ecv.estruturas.prodesp;

public class ResultadoEnvioLaudo extends Erro {
	
	/**
	 * Separate from the fields this object inherits from Erro. getErro below returns this field,
	 * so a caller can find error data in either place.
	 */
	private Erro erro;
	
	private LaudoSP Laudo;
	
	private boolean maxTentativasEnvioErroSpecified;
	
	private boolean retificacaoSpecified;
	
	private boolean bloqueadoAutomaticamenteSpecified;
	
	private boolean SucessoSpecified;
	
	/**
	 * Starts false, and setSucesso leaves SucessoSpecified untouched. A false here with
	 * SucessoSpecified also false only means no value was given.
	 */
	private boolean Sucesso;

	public LaudoSP getLaudo() {
		return Laudo;
	}

	public void setLaudo(LaudoSP laudo) {
		Laudo = laudo;
	}

	public boolean isMaxTentativasEnvioErroSpecified() {
		return maxTentativasEnvioErroSpecified;
	}

	public void setMaxTentativasEnvioErroSpecified(
			boolean maxTentativasEnvioErroSpecified) {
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

	public void setBloqueadoAutomaticamenteSpecified(
			boolean bloqueadoAutomaticamenteSpecified) {
		this.bloqueadoAutomaticamenteSpecified = bloqueadoAutomaticamenteSpecified;
	}

	public boolean isSucesso() {
		return Sucesso;
	}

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
