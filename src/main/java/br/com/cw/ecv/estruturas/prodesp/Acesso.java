/*
 * Plain mutable holder for an Empresa string, a Sistema string and a Localizacao. Each getter
 * returns whatever its setter last stored, or null before any set.
 */
package br.com.cw.ecv.estruturas.prodesp;

public class Acesso {
	private String Empresa;
	private String Sistema;
	private Localizacao Localizacao;

	public String getEmpresa() {
		return Empresa;
	}
	public void setEmpresa(String empresa) {
		Empresa = empresa;
	}
	public String getSistema() {
		return Sistema;
	}
	public void setSistema(String sistema) {
		Sistema = sistema;
	}
	public Localizacao getLocalizacao() {
		return Localizacao;
	}
	public void setLocalizacao(Localizacao localizacao) {
		Localizacao = localizacao;
	}
}
