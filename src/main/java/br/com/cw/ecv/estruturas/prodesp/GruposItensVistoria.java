/*
 * Describes one group of inspection items: a numeric code, a text description and the list of
 * ItensVistoria under it, alongside the state inherited from Resultado. The list is stored and
 * returned by reference, so changes made through the getter show in this object.
 */
package br.com.cw.ecv.estruturas.prodesp;

import br.com.cw.ecv.estruturas.banco.Resultado;

import java.util.ArrayList;

public class GruposItensVistoria extends Resultado {
	
	private long Codigo;
	
	private String Descricao;
	
	private ArrayList<ItensVistoria> ItensVistoria;

	public long getCodigo() {
		return Codigo;
	}

	public void setCodigo(long codigo) {
		Codigo = codigo;
	}

	public String getDescricao() {
		return Descricao;
	}

	public void setDescricao(String descricao) {
		Descricao = descricao;
	}

	public ArrayList<ItensVistoria> getItensVistoria() {
		return ItensVistoria;
	}

	public void setItensVistoria(ArrayList<ItensVistoria> itensVistoria) {
		ItensVistoria = itensVistoria;
	}

}
