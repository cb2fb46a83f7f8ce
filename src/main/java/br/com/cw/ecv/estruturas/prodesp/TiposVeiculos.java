/*
 * Describes one vehicle type, the deepest level of the inspection tree, with no child list. It
 * carries its own code, the group, item and modality codes of its ancestors, and a description.
 * The three parent codes are independent longs that default to 0 and are not checked against the
 * owning ModalidadesVistoria.
 */
package br.com.cw.ecv.estruturas.prodesp;

import br.com.cw.ecv.estruturas.banco.Resultado;

public class TiposVeiculos extends Resultado {
	
	private long Codigo;
	
	private long grupo_codigo;
	
	private long item_codigo;
	
	private long modalidade_codigo;
	
	private String Descricao;

	public long getCodigo() {
		return Codigo;
	}

	public void setCodigo(long codigo) {
		Codigo = codigo;
	}

	public long getGrupo_codigo() {
		return grupo_codigo;
	}

	public void setGrupo_codigo(long grupo_codigo) {
		this.grupo_codigo = grupo_codigo;
	}

	public long getItem_codigo() {
		return item_codigo;
	}

	public void setItem_codigo(long item_codigo) {
		this.item_codigo = item_codigo;
	}

	public long getModalidade_codigo() {
		return modalidade_codigo;
	}

	public void setModalidade_codigo(long modalidade_codigo) {
		this.modalidade_codigo = modalidade_codigo;
	}

	public String getDescricao() {
		return Descricao;
	}

	public void setDescricao(String descricao) {
		Descricao = descricao;
	}

}
