/*
 * Groups five Strings (NumeroLaudo, Lacre and three Blank values) with an Acesso, a Veiculo, a
 * Condicao list, a Vistoria, a TransferenciaEstadual, an AssinaturaDigital string and Fotos. It
 * carries the same nested objects as EnvioFixa but stands alone rather than extending Resultado.
 * Every field is an object reference, so each reads null until its setter runs.
 */
package br.com.cw.ecv.estruturas.prodesp;

import java.util.ArrayList;

public class EnvioMovel {
	private String NumeroLaudo;
	private String Lacre;
	/**
	 * The three Blank strings are stored as given. Nothing here requires BlankOpcional to be set
	 * when the other two are.
	 */
	private String BlankDianteiro;
	private String BlankTraseiro;
	private String BlankOpcional;
	private Acesso Acesso;
	private Veiculo Veiculo;	
	/**
	 * The list is kept by reference, not copied.
	 */
	private ArrayList<Condicao> Condicoes;
	private Vistoria Vistoria;
	/**
	 * The field and its accessors are named Transferencia here, unlike EnvioFixa's
	 * TransferenciaEstadual.
	 */
	private TransferenciaEstadual Transferencia;
	private String AssinaturaDigital;
	private Fotos Fotos;
	
	public String getNumeroLaudo() {
		return NumeroLaudo;
	}

	public void setNumeroLaudo(String numeroLaudo) {
		NumeroLaudo = numeroLaudo;
	}

	public String getLacre() {
		return Lacre;
	}

	public void setLacre(String lacre) {
		Lacre = lacre;
	}

	public String getBlankDianteiro() {
		return BlankDianteiro;
	}

	public void setBlankDianteiro(String blankDianteiro) {
		BlankDianteiro = blankDianteiro;
	}

	public String getBlankTraseiro() {
		return BlankTraseiro;
	}

	public void setBlankTraseiro(String blankTraseiro) {
		BlankTraseiro = blankTraseiro;
	}

	public String getBlankOpcional() {
		return BlankOpcional;
	}

	public void setBlankOpcional(String blankOpcional) {
		BlankOpcional = blankOpcional;
	}

	public Veiculo getVeiculo() {
		return Veiculo;
	}

	public void setVeiculo(Veiculo veiculo) {
		Veiculo = veiculo;
	}
	
	public ArrayList<Condicao> getCondicoes() {
		return Condicoes;
	}

	public void setCondicoes(ArrayList<Condicao> condicoes) {
		Condicoes = condicoes;
	}

	public Vistoria getVistoria() {
		return Vistoria;
	}

	public void setVistoria(Vistoria vistoria) {
		Vistoria = vistoria;
	}

	public TransferenciaEstadual getTransferencia() {
		return Transferencia;
	}

	public void setTransferencia(TransferenciaEstadual transferencia) {
		Transferencia = transferencia;
	}

	public String getAssinaturaDigital() {
		return AssinaturaDigital;
	}

	public void setAssinaturaDigital(String assinaturaDigital) {
		AssinaturaDigital = assinaturaDigital;
	}

	public Fotos getFotos() {
		return Fotos;
	}

	public void setFotos(Fotos fotos) {
		Fotos = fotos;
	}

	public Acesso getAcesso() {
		return Acesso;
	}

	public void setAcesso(Acesso acesso) {
		Acesso = acesso;
	}


}
