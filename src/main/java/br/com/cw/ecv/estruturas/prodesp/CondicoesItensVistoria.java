/*
 * Extends Resultado with one entry: a Codigo, a Descricao, a checked flag, and group and item
 * codes.
 */
package br.com.cw.ecv.estruturas.prodesp;

import br.com.cw.ecv.estruturas.banco.Resultado;

public class CondicoesItensVistoria extends Resultado{

	private long Codigo;
	private String Descricao;
	/**
	 * Defaults to false; only setChecked changes it.
	 */
	private boolean checked;
	/**
	 * The underscore names carry into the accessors, getGrupo_codigo and getItem_codigo, so
	 * renaming the fields changes those method names too.
	 */
	private long grupo_codigo;
	private long item_codigo;
	
	public long getCodigo() {
		return Codigo;
	}
	public void setCodigo(long codigo) {
		this.Codigo = codigo;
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
		this.Descricao = descricao;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
