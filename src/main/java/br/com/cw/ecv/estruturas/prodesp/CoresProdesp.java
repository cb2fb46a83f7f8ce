package br.com.cw.ecv.estruturas.prodesp;

import java.util.ArrayList;

public class CoresProdesp extends RetornoTabelasProdesp {
		
	/**
	 * Null until setCores is called. The getter returns the stored list itself, not a copy.
	 */
	private ArrayList<TabelaAuxiliar> Cores;

	public ArrayList<TabelaAuxiliar> getCores() {
		return Cores;
	}

	public void setCores(ArrayList<TabelaAuxiliar> cores) {
		this.Cores = cores;
	}
	
}
