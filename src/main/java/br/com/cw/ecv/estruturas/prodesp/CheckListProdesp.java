/*
 * Extends Resultado with a list of GruposItensVistoria. getGruposItensVistorias returns the same
 * list object that was set, so edits made through it change this instance.
 */
package br.com.cw.ecv.estruturas.prodesp;

import br.com.cw.ecv.estruturas.banco.Resultado;

import java.util.ArrayList;

public class CheckListProdesp extends Resultado{
		
	private ArrayList<GruposItensVistoria> GruposItensVistorias;
	
	public ArrayList<GruposItensVistoria> getGruposItensVistorias() {
		return GruposItensVistorias;
	}

	public void setGruposItensVistorias(ArrayList<GruposItensVistoria> gruposItensVistorias) {
		GruposItensVistorias = gruposItensVistorias;
	}
}
