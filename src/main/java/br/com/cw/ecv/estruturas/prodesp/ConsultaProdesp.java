package br.com.cw.ecv.estruturas.prodesp;

/**
 * Both fields start null and are independent, so setting one never clears the other.
 */
public class ConsultaProdesp {

	private Consulta Consulta;
	private Erro Erro;
		
	/**
	 * @return the consulta
	 */
	public Consulta getConsulta() {
		return Consulta;
	}
	/**
	 * @param Consulta the consulta to set
	 */
	public void setConsulta(Consulta Consulta) {
		this.Consulta = Consulta;
	}
	/**
	 * @return the erro
	 */
	public Erro getErro() {
		return Erro;
	}
	/**
	 * @param Erro the erro to set
	 */
	public void setErro(Erro Erro) {
		this.Erro = Erro;
	}
	
}
