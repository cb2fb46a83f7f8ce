/*
 * Adds a list of TabelaAuxiliar entries, named Marcas, to the success and error fields inherited
 * from RetornoTabelasProdesp.
 */
package br.com.cw.ecv.estruturas.prodesp;

import java.util.ArrayList;

public class MarcaModeloProdesp extends RetornoTabelasProdesp {
	
	private ArrayList<TabelaAuxiliar> Marcas;

	public ArrayList<TabelaAuxiliar> getMarcas() {
		return Marcas;
	}

	public void setMarcas(ArrayList<TabelaAuxiliar> marcas) {
		Marcas = marcas;
	}

}
