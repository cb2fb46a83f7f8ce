/*
 * Holds one checklist answer: the group and item codes, the chosen observation id, an optional
 * audio path and free text, the tipo and ativo codes, the group name and its conditions. id, tipo,
 * grupo and condicoes have getters but no setters, and value has a setter but no getter.
 */
package br.com.cw.ecv.estruturas;

import java.util.ArrayList;
import br.com.cw.ecv.estruturas.banco.CondicaoItem;

/**
 * Checklist answer. tipo is 1 ok, 2 not ok, 3 damage, 4 not applicable; ativo is 1 when the
 * answer is set.
 */
public class EstItemCheckList {

	private int id;
	private int codigoGrupo;
	private int codigoItem;
	private int idObservacao;
	private String pathAudio;
	private String textoLivre;
	private int value;
	private int ativo;
	private int tipo;
	private String grupo;
	/**
	 * Starts null, since no initializer or setter assigns it. The getter returns the stored list
	 * itself, so callers that change it change this answer.
	 */
	private ArrayList<CondicaoItem> condicoes;

	public int getId() {
		return id;
	}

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

	public int getIdObservacao() {
		return idObservacao;
	}

	public void setIdObservacao(int idObservacao) {
		this.idObservacao = idObservacao;
	}

	public String getPathAudio() {
		return pathAudio;
	}

	public void setPathAudio(String pathAudio) {
		this.pathAudio = pathAudio;
	}

	public String getTextoLivre() {
		return textoLivre;
	}

	public void setTextoLivre(String textoLivre) {
		this.textoLivre = textoLivre;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getAtivo() {
		return ativo;
	}

	public void setAtivo(int ativo) {
		this.ativo = ativo;
	}

	public int getTipo() {
		return tipo;
	}

	public String getGrupo() {
		return grupo;
	}

	public ArrayList<CondicaoItem> getCondicoes() {
		return condicoes;
	}

}
