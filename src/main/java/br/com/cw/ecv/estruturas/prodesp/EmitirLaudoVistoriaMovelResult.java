/*
 * Carries the same Sucesso, Erro and Specified fields as AutorizacaoVistoriaResult, plus a
 * PDFLaudo, and every getter returns exactly the stored value. Unlike ConsultaVeiculo, it does not
 * extend Resultado.
 */
package br.com.cw.ecv.estruturas.prodesp;

public class EmitirLaudoVistoriaMovelResult {
	private boolean maxTentativasEnvioErroSpecified;
	private boolean retificacaoSpecified;
	private boolean bloqueadoAutomaticamenteSpecified;
	private boolean SucessoSpecified;
	private boolean Sucesso;
	private Erro Erro;
	/**
	 * Null until setPDFLaudo runs. Nothing in this class ties it to Sucesso, so it may be null
	 * whether Sucesso is true or false.
	 */
	private PDFLaudo PDFLaudo;
	
	public PDFLaudo getPDFLaudo() {
		return PDFLaudo;
	}
	public void setPDFLaudo(PDFLaudo laudo) {
		PDFLaudo = laudo;
	}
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
	 * Sucesso and SucessoSpecified both start false and change only through their own setters.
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
