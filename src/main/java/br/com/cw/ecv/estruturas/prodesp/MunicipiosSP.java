package br.com.cw.ecv.estruturas.prodesp;

import java.util.ArrayList;

/**
 * Retorno final da lista de municipios
 *
 */
public class MunicipiosSP  extends RetornoTabelasProdesp {
	
	
	/**
	 * Municipios recebidos da Prodesp
	 */
	private ArrayList<Municipio> Municipios;

	/**
	 * Metodo para retornar a lista de municipios
	 * @return O valor de Municipios
	 */
	public ArrayList<Municipio> getMunicipios() {
		// Returns the stored list itself, or null if setMunicipios was never called.
		return Municipios;
	}

	/**
	 * Metodo para atribuir o valor de municipios
	 * @param municipios
	 */
	public void setMunicipios(ArrayList<Municipio> municipios) {
		// The caller's list is kept, not copied.
		Municipios = municipios;
	}
	
	

}
