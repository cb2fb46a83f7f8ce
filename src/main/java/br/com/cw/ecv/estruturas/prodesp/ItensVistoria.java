/*
 * Describes one inspection item inside a group. It holds its own code, the code of its parent
 * group in grupo_codigo, a description, and two child lists, CondicoesItensVistoria and
 * ModalidadesVistoria. The parent code is only a stored number. Keeping it equal to the owning
 * group's Codigo is left to the code that fills this object.
 */
package br.com.cw.ecv.estruturas.prodesp;

import br.com.cw.ecv.estruturas.banco.Resultado;

import java.util.ArrayList;

public class ItensVistoria extends Resultado {
	
	private long Codigo;
	
	/**
	 * Plain long that defaults to 0 when never set, which cannot be told apart from a real group
	 * code 0.
	 */
	private long grupo_codigo;

	private String Descricao;
	
	private ArrayList<CondicoesItensVistoria> CondicoesItensVistoria;
	
	/**
	 * Null until set. Callers iterating it should expect null as well as an empty list.
	 */
	private ArrayList<ModalidadesVistoria> ModalidadesVistoria;

	public long getCodigo() {
		return Codigo;
	}

	public void setCodigo(long codigo) {
		Codigo = codigo;
	}

	public long getGrupo_codigo() {
		return grupo_codigo;
	}

	public void setGrupo_codigo(long grupo_codigo) {
		this.grupo_codigo = grupo_codigo;
	}

	public String getDescricao() {
		return Descricao;
	}

	public void setDescricao(String descricao) {
		Descricao = descricao;
	}

	public ArrayList<CondicoesItensVistoria> getCondicoesItensVistoria() {
		return CondicoesItensVistoria;
	}

	public void setCondicoesItensVistoria(
			ArrayList<CondicoesItensVistoria> condicoesItensVistoria) {
		CondicoesItensVistoria = condicoesItensVistoria;
	}

	public ArrayList<ModalidadesVistoria> getModalidadesVistoria() {
		return ModalidadesVistoria;
	}

	public void setModalidadesVistoria(
			ArrayList<ModalidadesVistoria> modalidadesVistoria) {
		ModalidadesVistoria = modalidadesVistoria;
	}

}
