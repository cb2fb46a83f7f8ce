/*
 * Extends RetornoTabelasProdesp with one TabelaAuxiliar list, kept by reference and null until
 * setEspecies runs.
 */
package br.com.cw.ecv.estruturas.prodesp;

import java.util.ArrayList;

public class EspecieProdesp extends RetornoTabelasProdesp {
		
	private ArrayList<TabelaAuxiliar> Especies;

	public ArrayList<TabelaAuxiliar> getEspecies() {
		return Especies;
	}

	public void setEspecies(ArrayList<TabelaAuxiliar> especies) {
		Especies = especies;
	}
}
