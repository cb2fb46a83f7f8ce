/*
 * Holds an owner's CPFCNPJ and name as plain strings. The document number stays text, so no format
 * or digit check happens here.
 */
package br.com.cw.ecv.estruturas.prodesp;

public class Proprietario {
	
	private String CPFCNPJ;
	
	private String Nome;

	public String getCPFCNPJ() {
		return CPFCNPJ;
	}

	public void setCPFCNPJ(String cPFCNPJ) {
		CPFCNPJ = cPFCNPJ;
	}

	public String getNome() {
		return Nome;
	}

	public void setNome(String nome) {
		Nome = nome;
	}

}
