/*
 * Adds one TabelaAuxiliar list to RetornoTabelasProdesp. The getter hands back the stored list
 * itself, which is null until set.
 */
package br.com.cw.ecv.estruturas.prodesp;

import java.util.ArrayList;

public class CarroceriaProdesp extends RetornoTabelasProdesp {
		
	private ArrayList<TabelaAuxiliar> Carrocerias;
	
	public ArrayList<TabelaAuxiliar> getCarrocerias() {
		return Carrocerias;
	}

	public void setCarrocerias(ArrayList<TabelaAuxiliar> carrocerias) {
		this.Carrocerias = carrocerias;
	}
}
