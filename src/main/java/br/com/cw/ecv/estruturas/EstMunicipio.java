/*
 * Holds a municipality's code and name plus a uf string, each with a getter and a setter.
 */
package br.com.cw.ecv.estruturas;

public class EstMunicipio {

	private int codigo;
	private String municipio;
	private String uf;

	public int getCodigo() {
		return codigo;
	}

	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public String getMunicipio() {
		return municipio;
	}

	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

}
