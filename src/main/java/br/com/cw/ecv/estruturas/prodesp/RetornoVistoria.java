/*
 * Gathers an inspection's return in flat form: report number, status text, success flag, attempt
 * count and the report file. Unlike LaudoSP, which keeps the file as byte[], Arquivo here is a
 * String. There are no Specified flags, so an unset Tentativa simply reads as 0.
 */
package br.com.cw.ecv.estruturas.prodesp;

public class RetornoVistoria{
	
	private String NumeroLaudo;
	
	private String Status;
	
	private boolean Sucesso;
	
	private String Arquivo;
	
	private int Tentativa;

	public boolean isSucesso() {
		return Sucesso;
	}

	public void setSucesso(boolean sucesso) {
		Sucesso = sucesso;
	}

	
	public String getNumeroLaudo() {
		return NumeroLaudo;
	}

	public void setNumeroLaudo(String numeroLaudo) {
		NumeroLaudo = numeroLaudo;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public int getTentativa() {
		return Tentativa;
	}

	public void setTentativa(int tentativa) {
		Tentativa = tentativa;
	}

	/**
	 * Metodo para retornar o pdf do laudo 
	 * @return
	 */
	public String getArquivo() {
		return Arquivo;
	}

	/**
	 * Metodo para atribuir o pdf do laudo
	 * @param arquivo
	 */
	public void setArquivo(String arquivo) {
		Arquivo = arquivo;
	}

}
