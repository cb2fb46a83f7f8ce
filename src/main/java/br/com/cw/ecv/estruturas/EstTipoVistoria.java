/*
 * Holds an inspection type's code, name and description; the description has a getter but no
 * setter.
 */
package br.com.cw.ecv.estruturas;

public class EstTipoVistoria {

	private int codigo;
	private String nome;
	private String descricao;

	public int getCodigo() {
		return codigo;
	}

	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDescricao() {
		return descricao;
	}

}
