/*
 * Holds a vehicle type code, description and classification code.
 */
package br.com.cw.ecv.estruturas;

public class EstTipoVeiculo {

	private long codigo;
	private String descricao;
	private long codigoClassificacao;
	
	public long getCodigo() {
		return codigo;
	}
	/**
	 * Takes an int that is widened to the long field, while getCodigo returns long;
	 * setCodigoClassificacao, by contrast, takes a long.
	 */
	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public long getCodigoClassificacao() {
		return codigoClassificacao;
	}
	public void setCodigoClassificacao(long codigoClassificacao) {
		this.codigoClassificacao = codigoClassificacao;
	}
	
	
}
