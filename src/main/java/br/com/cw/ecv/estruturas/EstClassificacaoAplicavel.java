/*
 * Mutable triple of int codes for classification, item and group, each with a plain getter and
 * setter. Unset codes read as 0, because int fields default to zero and no constructor sets them.
 */
package br.com.cw.ecv.estruturas;

public class EstClassificacaoAplicavel {

	private int classificacaoCodigo;
	private int itemCodigo;
	private int grupoCodigo;


	public int getClassificacaoCodigo() {
		return classificacaoCodigo;
	}

	public void setClassificacaoCodigo(int classificacaoCodigo) {
		this.classificacaoCodigo = classificacaoCodigo;
	}

	public int getGrupoCodigo() {
		return grupoCodigo;
	}

	public void setGrupoCodigo(int grupoCodigo) {
		this.grupoCodigo = grupoCodigo;
	}

	public int getItemCodigo() {
		return itemCodigo;
	}

	public void setItemCodigo(int itemCodigo) {
		this.itemCodigo = itemCodigo;
	}
}
