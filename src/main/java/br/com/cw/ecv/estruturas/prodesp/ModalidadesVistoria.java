/*
 * Describes one inspection modality, the level below a group and an item. It stores its own code,
 * the codes of its group and item as plain longs, a description and the list of TiposVeiculos
 * under it. The two parent codes are never checked against any object and stay 0 unless set.
 */
package br.com.cw.ecv.estruturas.prodesp;

import br.com.cw.ecv.estruturas.banco.Resultado;

import java.util.ArrayList;

public class ModalidadesVistoria extends Resultado {
	
	private long Codigo;
	
	private long grupo_codigo;
	
	private long item_codigo;
	
	private String Descricao;
	
	/**
	 * Null until set. Each entry carries its own copies of the group, item and modality codes,
	 * which are not synchronised with this object.
	 */
	private ArrayList<TiposVeiculos> TiposVeiculos;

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

	public String getDescricao() {
		return Descricao;
	}

	public void setDescricao(String descricao) {
		Descricao = descricao;
	}

	public ArrayList<TiposVeiculos> getTiposVeiculos() {
		return TiposVeiculos;
	}

	public void setTiposVeiculos(ArrayList<TiposVeiculos> tiposVeiculos) {
		TiposVeiculos = tiposVeiculos;
	}

}
