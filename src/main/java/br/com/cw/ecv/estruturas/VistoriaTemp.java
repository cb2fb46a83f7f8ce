/*
 * Holds one locally stored inspection as mutable strings, with setters for every field so a row
 * can be copied field by field. Ids are text, so comparing them as strings puts "10" before "9";
 * parse them before any ordering.
 */
package br.com.cw.ecv.estruturas;

/**
 * Row of tblVistoriaTemp. Ids are numeric text, imagemVistoria_imagem is Base64 and vistoria_json
 * holds the inspection JSON itself (read from the file whose path the table stores).
 */
public class VistoriaTemp {

	private String vistoria_id;
	private String veiculo_placa;
	private String proprietario_nomeRazao;
	/**
	 * This is text here, but a long in IniciaisProprietario and an int in LaudoEmitido, so moving
	 * it between those types needs parsing.
	 */
	private String tipoVistoriaTO_id;
	private String imagemVistoria_imagem;
	private String vistoria_json;
	private String vistoria_video;

	public String getVistoria_id() {
		return vistoria_id;
	}

	public void setVistoria_id(String vistoria_id) {
		this.vistoria_id = vistoria_id;
	}

	public String getVeiculo_placa() {
		return veiculo_placa;
	}

	public void setVeiculo_placa(String veiculo_placa) {
		this.veiculo_placa = veiculo_placa;
	}

	public String getProprietario_nomeRazao() {
		return proprietario_nomeRazao;
	}

	public void setProprietario_nomeRazao(String proprietario_nomeRazao) {
		this.proprietario_nomeRazao = proprietario_nomeRazao;
	}

	public String getTipoVistoriaTO_id() {
		return tipoVistoriaTO_id;
	}

	public void setTipoVistoriaTO_id(String tipoVistoriaTO_id) {
		this.tipoVistoriaTO_id = tipoVistoriaTO_id;
	}

	public String getImagemVistoria_imagem() {
		return imagemVistoria_imagem;
	}

	public void setImagemVistoria_imagem(String imagemVistoria_imagem) {
		this.imagemVistoria_imagem = imagemVistoria_imagem;
	}

	public String getVistoria_json() {
		return vistoria_json;
	}

	public void setVistoria_json(String vistoria_json) {
		this.vistoria_json = vistoria_json;
	}

	public void setVistoria_video(String vistoria_video) {
		this.vistoria_video = vistoria_video;
	}

}
