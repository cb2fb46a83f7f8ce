/*
 * Flat record of one site identified by postoPatio_id, holding project and type ids, legal and
 * trade names, a document number, address parts, municipality code, UF and name, phone,
 * coordinates as text, an active flag and a registration date as text. It extends Resultado, so
 * instances can be passed wherever that type is expected. It adds two fields outside the
 * postoPatio_/Municipio_ naming: a nullable distance and a selection flag. No method validates or
 * converts anything; each accessor reads or writes a single field.
 */
package br.com.cw.ecv.estruturas;

import br.com.cw.ecv.estruturas.banco.Resultado;

public class EstPostoPatio extends Resultado{

	private long postoPatio_id;
	private long projeto_id;
	private long tipoPostoPatio_id;
	private long postoPatio_codigo;
	private String postoPatio_razaoSocial;
	private String postoPatio_fantasia;
	/**
	 * Stored as a long, so any leading zeros of the document number are not kept; callers needing
	 * a fixed width must format it themselves.
	 */
	private long postoPatio_doc;
	private String postoPatio_cep;
	private String postoPatio_endereco;
	private String postoPatio_numero;
	private String postoPatio_complemento;
	private String postoPatio_bairro;
	/**
	 * Capitalised field names; their setters assign without this because the lowercase parameter
	 * names differ from the field names.
	 */
	private long Municipio_Codigo;
	private String postoPatio_telefone;
	/**
	 * Latitude and longitude are kept as Strings, so any numeric use needs parsing by the caller.
	 */
	private String postoPatio_latitude;
	private String postoPatio_longitude;
	/**
	 * Defaults to false until set.
	 */
	private boolean postoPatio_ativo;
	/**
	 * Registration date held as text; no format is enforced here.
	 */
	private String  postoPatio_dataCadastro;
	private String  Municipio_UF;
	private String  Municipio_Nome;

	/**
	 * Boxed Float, so it is null until setDistanceToECV runs; unboxing the getter's result into a
	 * float before then throws NullPointerException.
	 */
	private Float distanceToECV;
	
	public long getPostoPatio_id() {
		return postoPatio_id;
	}
	public void setPostoPatio_id(long postoPatio_id) {
		this.postoPatio_id = postoPatio_id;
	}
	public long getProjeto_id() {
		return projeto_id;
	}
	public void setProjeto_id(long projeto_id) {
		this.projeto_id = projeto_id;
	}
	public long getTipoPostoPatio_id() {
		return tipoPostoPatio_id;
	}
	public void setTipoPostoPatio_id(long tipoPostoPatio_id) {
		this.tipoPostoPatio_id = tipoPostoPatio_id;
	}
	public long getPostoPatio_codigo() {
		return postoPatio_codigo;
	}
	public void setPostoPatio_codigo(long postoPatio_codigo) {
		this.postoPatio_codigo = postoPatio_codigo;
	}
	public String getPostoPatio_razaoSocial() {
		return postoPatio_razaoSocial;
	}
	public void setPostoPatio_razaoSocial(String postoPatio_razaoSocial) {
		this.postoPatio_razaoSocial = postoPatio_razaoSocial;
	}
	public String getPostoPatio_fantasia() {
		return postoPatio_fantasia;
	}
	public void setPostoPatio_fantasia(String postoPatio_fantasia) {
		this.postoPatio_fantasia = postoPatio_fantasia;
	}
	public long getPostoPatio_doc() {
		return postoPatio_doc;
	}
	public void setPostoPatio_doc(long postoPatio_doc) {
		this.postoPatio_doc = postoPatio_doc;
	}
	public String getPostoPatio_cep() {
		return postoPatio_cep;
	}
	public void setPostoPatio_cep(String postoPatio_cep) {
		this.postoPatio_cep = postoPatio_cep;
	}
	public String getPostoPatio_endereco() {
		return postoPatio_endereco;
	}
	public void setPostoPatio_endereco(String postoPatio_endereco) {
		this.postoPatio_endereco = postoPatio_endereco;
	}
	public String getPostoPatio_numero() {
		return postoPatio_numero;
	}
	public void setPostoPatio_numero(String postoPatio_numero) {
		this.postoPatio_numero = postoPatio_numero;
	}
	public String getPostoPatio_complemento() {
		return postoPatio_complemento;
	}
	public void setPostoPatio_complemento(String postoPatio_complemento) {
		this.postoPatio_complemento = postoPatio_complemento;
	}
	public String getPostoPatio_bairro() {
		return postoPatio_bairro;
	}
	public void setPostoPatio_bairro(String postoPatio_bairro) {
		this.postoPatio_bairro = postoPatio_bairro;
	}
	public long getMunicipio_Codigo() {
		return Municipio_Codigo;
	}
	public void setMunicipio_Codigo(long municipio_Codigo) {
		Municipio_Codigo = municipio_Codigo;
	}
	public String getPostoPatio_telefone() {
		return postoPatio_telefone;
	}
	public void setPostoPatio_telefone(String postoPatio_telefone) {
		this.postoPatio_telefone = postoPatio_telefone;
	}
	public String getPostoPatio_latitude() {
		return postoPatio_latitude;
	}
	public void setPostoPatio_latitude(String postoPatio_latitude) {
		this.postoPatio_latitude = postoPatio_latitude;
	}
	public String getPostoPatio_longitude() {
		return postoPatio_longitude;
	}
	public void setPostoPatio_longitude(String postoPatio_longitude) {
		this.postoPatio_longitude = postoPatio_longitude;
	}
	public boolean isPostoPatio_ativo() {
		return postoPatio_ativo;
	}
	public void setPostoPatio_ativo(boolean postoPatio_ativo) {
		this.postoPatio_ativo = postoPatio_ativo;
	}
	public String getPostoPatio_dataCadastro() {
		return postoPatio_dataCadastro;
	}
	public void setPostoPatio_dataCadastro(String postoPatio_dataCadastro) {
		this.postoPatio_dataCadastro = postoPatio_dataCadastro;
	}
	public String getMunicipio_UF() {
		return Municipio_UF;
	}
	public void setMunicipio_UF(String municipio_UF) {
		Municipio_UF = municipio_UF;
	}
	public String getMunicipio_Nome() {
		return Municipio_Nome;
	}
	public void setMunicipio_Nome(String municipio_Nome) {
		Municipio_Nome = municipio_Nome;
	}
	/**
	 * Declared among the accessors but an ordinary instance field defaulting to false; it is
	 * independent of postoPatio_ativo.
	 */
	private boolean selected;
	public Float getDistanceToECV() {
		return distanceToECV;
	}
	public void setDistanceToECV(Float distanceToECV) {
		this.distanceToECV = distanceToECV;
	}
	
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
}
