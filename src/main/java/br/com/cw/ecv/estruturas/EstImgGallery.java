/*
 * Pairs an image file path with a checked flag; the path has a getter but no setter.
 */
package br.com.cw.ecv.estruturas;

public class EstImgGallery {

	private String pathFile;
	private boolean checked;

	public String getPathFile() {
		return pathFile;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
