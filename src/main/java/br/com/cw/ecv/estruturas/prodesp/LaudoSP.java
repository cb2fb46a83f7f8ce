/*
 * Carries one report alongside the fields inherited from Erro: its raw file bytes, its number, a
 * status text and an attempt count.
 */
package br.com.cw.ecv.estruturas.prodesp;

public class LaudoSP extends Erro {
	
	private byte[] Arquivo;
	
	private String Numero;
	
	private String  Status;
	
	private int Tentativas;
	
	/**
	 * Companion flag for Tentativas. Because an int defaults to 0, this boolean is what separates
	 * a real zero count from one never filled. Setting either field leaves the other unchanged.
	 */
	private boolean TentativasSpecified;

	public String getNumero() {
		return Numero;
	}

	public void setNumero(String numero) {
		Numero = numero;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public int getTentativas() {
		return Tentativas;
	}

	public void setTentativas(int tentativas) {
		Tentativas = tentativas;
	}

	public boolean isTentativasSpecified() {
		return TentativasSpecified;
	}

	public void setTentativasSpecified(boolean tentativasSpecified) {
		TentativasSpecified = tentativasSpecified;
	}

	/**
	 * Returns the same array that was stored, so writing into it changes this object's content.
	 */
	public byte[] getArquivo() {
		return Arquivo;
	}

	public void setArquivo(byte[] arquivo) {
		Arquivo = arquivo;
	}

}
