/*
 * Aggregates one inspection: vehicle, insured party, insurer and request, three lists (checklist
 * images, checklist items, general images), user id, integer flags, elapsed minutes, a result note
 * and a signature string. All members are stored and returned by reference without checks. The
 * lists are null until set, and mutating a returned list changes this object's contents.
 */
package br.com.cw.ecv.estruturas;

import java.util.ArrayList;

public class EstVistoria {

	
	/**
	 * sync, comSolicitacao and aprovado are plain ints defaulting to 0; nothing here restricts
	 * their values.
	 */
	private int sync;
	private int id;
	private EstVeiculo veiculo;
	private EstSegurado segurado;
	private EstSeguradora seguradora;
	private EstSolicitacao solicitacao;
	/**
	 * imgchecklist pairs images with group and item codes via EstImgChk, separate from imagens,
	 * which holds EstImagem records.
	 */
	private ArrayList<EstImgChk> imgchecklist;
	private ArrayList<EstItemCheckList> checkLlist;
	private ArrayList<EstImagem> imagens;
	private int idUsuario;
	private int comSolicitacao;
	private int aprovado;
	/**
	 * Whole minutes as an int, 0 until set.
	 */
	private int totalMinutos; 
	private String observacaoResultado;
	
	public EstSolicitacao getSolicitacao() {
		return solicitacao;
	}
	public void setSolicitacao(EstSolicitacao estSolicitacao) {
		this.solicitacao = estSolicitacao;
	}
	public EstSegurado getSegurado() {
		return segurado;
	}
	public void setSegurado(EstSegurado segurado) {
		this.segurado = segurado;
	}
	
	public EstVeiculo getVeiculo() {
		return veiculo;
	}
	public void setVeiculo(EstVeiculo veiculo) {
		this.veiculo = veiculo;
	}
	/**
	 * @return the imagens
	 */
	public ArrayList<EstImagem> getImagens() {
		return imagens;
	}
	/**
	 * @param imagens the imagens to set
	 */
	public void setImagens(ArrayList<EstImagem> imagens) {
		this.imagens = imagens;
	}
	/**
	 * Declared between accessors but an ordinary field; it is null until setAssinaturaCliente
	 * runs.
	 */
	private String assinaturaCliente;
	
	public ArrayList<EstItemCheckList> getCheckLlist() {
		return checkLlist;
	}
	public void setCheckLlist(ArrayList<EstItemCheckList> checkLlist) {
		this.checkLlist = checkLlist;
	}
	
	public String getAssinaturaCliente() {
		return assinaturaCliente;
	}
	public void setAssinaturaCliente(String assinaturaCliente) {
		this.assinaturaCliente = assinaturaCliente;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIdUsuario() {
		return idUsuario;
	}
	public void setIdUsuario(int idUsuario) {
		this.idUsuario = idUsuario;
	}
	public int getComSolicitacao() {
		return comSolicitacao;
	}
	public void setComSolicitacao(int comSolicitacao) {
		this.comSolicitacao = comSolicitacao;
	}
	public int getSync() {
		return sync;
	}
	public void setSync(int sync) {
		this.sync = sync;
	}
	public ArrayList<EstImgChk> getImgchecklist() {
		return imgchecklist;
	}
	public void setImgchecklist(ArrayList<EstImgChk> imgchecklist) {
		this.imgchecklist = imgchecklist;
	}
	public int getAprovado() {
		return aprovado;
	}
	public void setAprovado(int aprovado) {
		this.aprovado = aprovado;
	}
	public int getTotalMinutos() {
		return totalMinutos;
	}
	public void setTotalMinutos(int totalMinutos) {
		this.totalMinutos = totalMinutos;
	}
	public String getObservacaoResultado() {
		return observacaoResultado;
	}
	/**
	 * The parameter is named observacaoFinal, yet it sets observacaoResultado, which
	 * getObservacaoResultado reads back.
	 */
	public void setObservacaoResultado(String observacaoFinal) {
		this.observacaoResultado = observacaoFinal;
	}
	public EstSeguradora getSeguradora() {
		return seguradora;
	}
	public void setSeguradora(EstSeguradora seguradora) {
		this.seguradora = seguradora;
	}
	
	
	
	
}
