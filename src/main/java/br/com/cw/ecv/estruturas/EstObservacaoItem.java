/*
 * Links an observation id and its text to an item id. setDescricaoObservacao takes a parameter
 * named descricao but writes descricaoObservacao.
 */
package br.com.cw.ecv.estruturas;

public class EstObservacaoItem {

	private int idObservacao;
	private int idItem;
	private String descricaoObservacao;
	public int getIdObservacao() {
		return idObservacao;
	}
	public void setIdObservacao(int idObservacao) {
		this.idObservacao = idObservacao;
	}
	public int getIdItem() {
		return idItem;
	}
	public void setIdItem(int idItem) {
		this.idItem = idItem;
	}
	public String getDescricaoObservacao() {
		return descricaoObservacao;
	}
	public void setDescricaoObservacao(String descricao) {
		this.descricaoObservacao = descricao;
	}
	
	
	
}
