/*
 * Holds a numeric Codigo, a CodigoSpecified flag and a Descricao. Because Codigo is a primitive
 * long that defaults to 0, the flag is what shows whether a code was given.
 */
package br.com.cw.ecv.estruturas.prodesp;

public class Erro {
	private long Codigo;
	private boolean CodigoSpecified;
	private String Descricao;
	
	public long getCodigo() {
		return Codigo;
	}
	public void setCodigo(long codigo) {
		Codigo = codigo;
	}
	public boolean isCodigoSpecified() {
		return CodigoSpecified;
	}
	public void setCodigoSpecified(boolean codigoSpecified) {
		CodigoSpecified = codigoSpecified;
	}
	public String getDescricao() {
		return Descricao;
	}
	public void setDescricao(String descricao) {
		Descricao = descricao;
	}
}
