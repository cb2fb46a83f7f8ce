package br.com.cw.ecv.estruturas.prodesp;

/**
 * Representa o conteudo das tabelas auxiliares retornadas pela Prodesp
 *
 */
public class RetornoTabelasProdesp {
	
	/**
	 * Each Specified flag starts false and changes only through its own setter. No setter in this
	 * class touches any other field.
	 */
	private boolean maxTentativasEnvioErroSpecified;
	
	private boolean retificacaoSpecified;
	
	private boolean bloqueadoAutomaticamenteSpecified;
	
	private boolean SucessoSpecified;
	
	/**
	 * Sucesso defaults to false, so an unset result reads as failure. SucessoSpecified tells that
	 * apart from a real false.
	 */
	private boolean Sucesso;
	
	/**
	 * The field has the same name as its type. Within this class, Erro in an expression means the
	 * field and hides the class for static access.
	 */
	private Erro Erro;

	/**
	 * Metodo para identificar se o parametro maxTentativasEnvioErro foi
	 * preenchido
	 * 
	 * @return O valor de maxTentativasEnvioErroSpecified
	 */
	public boolean isMaxTentativasEnvioErroSpecified() {
		return maxTentativasEnvioErroSpecified;
	}

	/**
	 * Metodo para atribuir se o parametro maxTentativasEnvioErro foi
	 * preenchido
	 * 
	 * @param maxTentativasEnvioErroSpecified
	 */
	public void setMaxTentativasEnvioErroSpecified(
			boolean maxTentativasEnvioErroSpecified) {
		this.maxTentativasEnvioErroSpecified = maxTentativasEnvioErroSpecified;
	}

	/**
	 * Metodo para identificar se o parametro retificacao foi
	 * preenchido
	 * 
	 * @return O valor de retificacaoSpecified
	 */
	public boolean isRetificacaoSpecified() {
		return retificacaoSpecified;
	}

	/**
	 * Metodo para atribuir o valor de retificacaoSpecified
	 * 
	 * @param retificacaoSpecified
	 */
	public void setRetificacaoSpecified(boolean retificacaoSpecified) {
		this.retificacaoSpecified = retificacaoSpecified;
	}

	/**
	 * Metodo para identificar se o parametro bloqueadoAutomaticamente foi
	 * preenchido
	 * 
	 * @return O valor de bloqueadoAutomaticamenteSpecified
	 */
	public boolean isBloqueadoAutomaticamenteSpecified() {
		return bloqueadoAutomaticamenteSpecified;
	}

	/**
	 * Metodo para atribuir o valor de bloqueadoAutomaticamenteSpecified
	 * 
	 * @param bloqueadoAutomaticamenteSpecified
	 */
	public void setBloqueadoAutomaticamenteSpecified(
			boolean bloqueadoAutomaticamenteSpecified) {
		this.bloqueadoAutomaticamenteSpecified = bloqueadoAutomaticamenteSpecified;
	}

	/**
	 * Metodo para identificar se o retorno da Prodesp foi sucesso
	 * 
	 * @return O valor de Sucesso
	 */
	public boolean isSucesso() {
		return Sucesso;
	}

	/**
	 * Metodo para atribuir o valor de Sucesso
	 * 
	 * @param sucesso
	 */
	public void setSucesso(boolean sucesso) {
		Sucesso = sucesso;
	}

	/**
	 * Metodo para identificar se o parametro Sucesso foi
	 * preenchido
	 * 
	 * @return O valor de SucessoSpecified
	 */
	public boolean isSucessoSpecified() {
		return SucessoSpecified;
	}

	/**
	 * Metodo para atribuir se o parametro sucessoSpecified foi
	 * preenchido
	 * 
	 * @param sucessoSpecified
	 */
	public void setSucessoSpecified(boolean sucessoSpecified) {
		SucessoSpecified = sucessoSpecified;
	}

	/**
	 * Metodo para representar o erro retornado pela Prodesp.
	 * 
	 * @return O valor de Erro
	 */
	public Erro getErro() {
		return Erro;
	}

	/**
	 * Metodo para atribuir o valor de erro
	 * @param erro
	 */
	public void setErro(Erro erro) {
		// Stores the given object, null included, and getErro returns it unchanged.
		Erro = erro;
	}
}
