/*
 * Pairs a colour code with its description, each readable and settable.
 */
package br.com.cw.ecv.estruturas;

public class EstCor {

	private int codigo;
	private String descricao;

	public int getCodigo() {
		return codigo;
	}

	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

}
