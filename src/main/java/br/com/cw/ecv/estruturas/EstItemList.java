/*
 * Code and description pair with an auxiliary code and description. All four start at 0 or "", so
 * the getters return non-null values unless a setter is given null.
 */
package br.com.cw.ecv.estruturas;

public class EstItemList {

	private long codigo=0;
	private long codigoAux=0;
	private String descricao="";
	private String descricaoAux="";
	
	public EstItemList() {
	}

	public long getCodigo() {
		return codigo;
	}

	public void setCodigo(long codigo) {
		this.codigo = codigo;
	}

	public long getCodigoAux() {
		return codigoAux;
	}

	public void setCodigoAux(long codigoAux) {
		this.codigoAux = codigoAux;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricaoAux() {
		return descricaoAux;
	}

	public void setDescricaoAux(String descricaoAux) {
		this.descricaoAux = descricaoAux;
	}

	
	
	
}
