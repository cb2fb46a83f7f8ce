/*
 * Extends RetornoTabelasProdesp with a TabelaAuxiliar list. The list is null until setCombustiveis
 * runs and is returned without copying.
 */
package br.com.cw.ecv.estruturas.prodesp;

import java.util.ArrayList;

public class CombustivelProdesp extends RetornoTabelasProdesp {
		
	private ArrayList<TabelaAuxiliar> Combustiveis;

	public ArrayList<TabelaAuxiliar> getCombustiveis() {
		return Combustiveis;
	}

	public void setCombustiveis(ArrayList<TabelaAuxiliar> combustiveis) {
		Combustiveis = combustiveis;
	}
}
