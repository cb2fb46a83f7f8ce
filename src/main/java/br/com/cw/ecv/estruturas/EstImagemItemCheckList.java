/*
 * Groups a list of EstImagem under an item id and a group id. The list is stored and returned by
 * reference and stays null until setImagens is called.
 */
package br.com.cw.ecv.estruturas;

import java.util.ArrayList;

public class EstImagemItemCheckList {

	private int idItem;
	private ArrayList<EstImagem> imagens;
	public int getIdItem() {
		return idItem;
	}
	public void setIdItem(int idItem) {
		this.idItem = idItem;
	}
	public ArrayList<EstImagem> getImagens() {
		return imagens;
	}
	public void setImagens(ArrayList<EstImagem> imagens) {
		this.imagens = imagens;
	}
	
	private int idGrupo;

	public int getIdGrupo() {
		return idGrupo;
	}
	public void setIdGrupo(int idGrupo) {
		this.idGrupo = idGrupo;
	}
	
	
	
}
