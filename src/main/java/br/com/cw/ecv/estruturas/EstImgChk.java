/*
 * Links a single image string to a checklist entry through a group code and an item code; the
 * codes default to 0 and img to null until set.
 */
package br.com.cw.ecv.estruturas;

public class EstImgChk {

	public EstImgChk() {
	}
	
	private int codigoGrupo;
	private int codigoItem;
	private String img;
	public int getCodigoGrupo() {
		return codigoGrupo;
	}
	public void setCodigoGrupo(int codigoGrupo) {
		this.codigoGrupo = codigoGrupo;
	}
	public int getCodigoItem() {
		return codigoItem;
	}
	public void setCodigoItem(int codigoItem) {
		this.codigoItem = codigoItem;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	
	

}
