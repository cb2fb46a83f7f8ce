/*
 * Extends RetornoTabelasProdesp with one TabelaAuxiliar list. The list is returned by reference
 * and is null until setCategorias runs.
 */
package br.com.cw.ecv.estruturas.prodesp;

import java.util.ArrayList;

public class CategoriaProdesp extends RetornoTabelasProdesp {
		
	private ArrayList<TabelaAuxiliar> Categorias;

	public ArrayList<TabelaAuxiliar> getCategorias() {
		return Categorias;
	}

	public void setCategorias(ArrayList<TabelaAuxiliar> categorias) {
		Categorias = categorias;
	}
}
