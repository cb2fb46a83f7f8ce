/*
 * Plain data holder for one image record: type, description, full and thumbnail paths, hash,
 * capture date as text, and coordinates. It only stores and returns values, with no validation or
 * derived fields.
 */
package br.com.cw.ecv.estruturas;

public class EstImagem {

	/**
	 * Starts every String field as empty so the getters return "" rather than null; coordenadas is
	 * not assigned and stays null.
	 */
	public EstImagem(){
		tipo = "";
		descricao = "";
		path = "";
		pathThumbNail = "";
		hash = "";
		dataCaptura = "";
	}
	
	/**
	 * Leaves hash and dataCaptura empty and coordenadas null. The argument order puts path before
	 * pathThumb, so swapping them at a call site silently swaps the full and thumbnail paths.
	 */
	public EstImagem(String tipo, String descricao, String path, String pathThumb) {
		this.hash = "";
		this.dataCaptura = "";
		this.tipo = tipo;
		this.descricao = descricao;
		this.pathThumbNail = pathThumb;
		this.path = path;
	}
	private String tipo;
	private String descricao;
	private String path;
	private String pathThumbNail;
	private String hash;
	private String dataCaptura;
	
	public String getTipo() {
		return tipo;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getPathThumbNail() {
		return pathThumbNail;
	}
	public void setPathThumbNail(String pathThumbNail) {
		this.pathThumbNail = pathThumbNail;
	}
	public String getHash() {
		return hash;
	}
	public void setHash(String hash) {
		this.hash = hash;
	}
	private EstCoordenadas coordenadas;
	public EstCoordenadas getCoordenadas() {
		return coordenadas;
	}
	public void setCoordenadas(EstCoordenadas coordenadas) {
		this.coordenadas = coordenadas;
	}
	public String getDataCaptura() {
		return dataCaptura;
	}
	public void setDataCaptura(String dataCaptura) {
		this.dataCaptura = dataCaptura;
	}
	
	
	
	
}
