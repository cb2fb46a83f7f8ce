/*
 * Holds an address's street, number, complement, district, postal code and municipality as get/set
 * pairs, with no checks.
 */
package br.com.cw.ecv.estruturas;

/**
 * Address. The complement accessors keep the name "complementp" that every caller uses.
 */
public class EstEndereco {

	private String logradouro;
	private String numero;
	private String complementp;
	private String bairro;
	private String cep;
	/**
	 * Held by reference; getMunicipio returns the stored EstMunicipio itself, not a copy.
	 */
	private EstMunicipio municipio;

	public String getLogradouro() {
		return logradouro;
	}

	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getComplementp() {
		return complementp;
	}

	public void setComplementp(String complementp) {
		this.complementp = complementp;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public EstMunicipio getMunicipio() {
		return municipio;
	}

	public void setMunicipio(EstMunicipio municipio) {
		this.municipio = municipio;
	}

}
