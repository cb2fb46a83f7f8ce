/*
 * Bundles, under Resultado, an Acesso, a Veiculo, a Condicao list, a Vistoria, a
 * TransferenciaEstadual, Fotos and an AssinaturaDigital string. EnvioMovel carries the same parts
 * and adds NumeroLaudo, Lacre and three Blank strings, but it does not extend Resultado.
 */
package br.com.cw.ecv.estruturas.prodesp;

import br.com.cw.ecv.estruturas.banco.Resultado;

import java.util.ArrayList;

public class EnvioFixa extends Resultado {

	private String AssinaturaDigital;
	private Acesso Acesso;
	private Veiculo Veiculo;
	/**
	 * Stored and returned by reference, so changes made to the list after setCondicoes show up
	 * here.
	 */
	private ArrayList<Condicao> Condicoes;
	private Vistoria Vistoria;
	/**
	 * The accessors here are getTransferenciaEstadual and setTransferenciaEstadual, while
	 * EnvioMovel names the same type getTransferencia.
	 */
	private TransferenciaEstadual TransferenciaEstadual;
	private Fotos Fotos;
			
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

	public TransferenciaEstadual getTransferenciaEstadual() {
		return TransferenciaEstadual;
	}

	public void setTransferenciaEstadual(TransferenciaEstadual transferenciaEstadual) {
		TransferenciaEstadual = transferenciaEstadual;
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
