/*
 * Holds one photo slot's id, description, display order, required flag and attached EstImagem.
 * CameraXVideo fills one with description "VIDEO" and id and ordem 0 for the recorded video.
 */
package br.com.cw.ecv.estruturas;

/**
 * Photo type slot of an inspection. image stays null until a photo is attached.
 */
public class EstTipoFoto {

	private int id;
	private String descricao;
	private int ordem;
	/**
	 * False unless set, so a slot counts as optional by default.
	 */
	private boolean obrigatorio;
	private EstImagem image;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public int getOrdem() {
		return ordem;
	}

	public void setOrdem(int ordem) {
		this.ordem = ordem;
	}

	public boolean isObrigatorio() {
		return obrigatorio;
	}

	public void setObrigatorio(boolean obrigatorio) {
		this.obrigatorio = obrigatorio;
	}

	public EstImagem getImage() {
		return image;
	}

	public void setImage(EstImagem image) {
		this.image = image;
	}

}
