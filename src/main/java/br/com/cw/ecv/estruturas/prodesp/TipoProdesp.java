/*
 * Same shape as MarcaModeloProdesp, but its TabelaAuxiliar list is named Tipos. The success and
 * error fields come from RetornoTabelasProdesp.
 */
package br.com.cw.ecv.estruturas.prodesp;

import java.util.ArrayList;

public class TipoProdesp extends RetornoTabelasProdesp {
	
	private ArrayList<TabelaAuxiliar> Tipos;

	public ArrayList<TabelaAuxiliar> getTipos() {
		return Tipos;
	}

	public void setTipos(ArrayList<TabelaAuxiliar> tipos) {
		Tipos = tipos;
	}

}
