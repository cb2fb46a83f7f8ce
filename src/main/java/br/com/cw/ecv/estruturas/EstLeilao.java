/*
 * Bundles a vehicle, its images, an EstResultadoLeilao result, a minute count and the Usuario
 * involved into one object. It performs no logic, and every reference stays null, and totalMinutos
 * 0, until its setter runs.
 */
package br.com.cw.ecv.estruturas;

import br.com.cw.ecv.estruturas.banco.Usuario;

import java.util.ArrayList;

public class EstLeilao {

	public EstLeilao(){
		
	}
	
	private EstVeiculo veiculo;
	/**
	 * Held by reference, so changes made to the list returned by getImagens are seen by every
	 * holder of this object.
	 */
	private ArrayList<EstImagem> imagens;
	private EstResultadoLeilao resultado;
	private int totalMinutos;
	private Usuario usuario;
	
	
	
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
	public EstResultadoLeilao getResultado() {
		return resultado;
	}
	public void setResultado(EstResultadoLeilao resultado) {
		this.resultado = resultado;
	}
	public int getTotalMinutos() {
		return totalMinutos;
	}
	public void setTotalMinutos(int totalMinutos) {
		this.totalMinutos = totalMinutos;
	}
	public Usuario getUsuario() {
		return usuario;
	}
	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}
	
	
	
	
}
