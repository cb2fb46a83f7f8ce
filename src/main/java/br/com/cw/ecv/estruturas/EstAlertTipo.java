/*
 * Holds a single description, readable through a getter only.
 */
package br.com.cw.ecv.estruturas;

public class EstAlertTipo {

	private String descricao;

	public String getDescricao() {
		return descricao;
	}

}
