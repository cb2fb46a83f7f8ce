/*
 * Groups one vehicle's characteristics as primitive fields, each with a getter and setter. An
 * instance therefore never holds null: any field not set reads as 0 or 0.0, and that cannot be
 * told apart from a real zero. Consulta carries one of these.
 */
package br.com.cw.ecv.estruturas.prodesp;

public class Caracteristicas {
	/**
	 * These fields are typed long and stored as given, with no check on sign or range.
	 */
	private long Carroceria;
	private long Tipo;
	/**
	 * The years are plain ints, and the setters accept 0 or negative values unchanged.
	 */
	private int AnoFabricacao;
	private int AnoModelo;
	/**
	 * A float keeps about seven significant digits, so large values round: 16777217 stored here
	 * reads back as 16777216.
	 */
	private float CapCarga;
	private long Categoria;
	private int Cilindradas;
	private float CMT;		
	private long Combustivel;
	private long Cor;
	private long Especie;
	private long MarcaModelo;
	/**
	 * These counts are ints, so values above 2147483647 cannot be stored.
	 */
	private int Passageiros;
	private int Potencia;
	private float PTB;
	
	public long getCarroceria() {
		return Carroceria;
	}
	public void setCarroceria(long carroceria) {
		Carroceria = carroceria;
	}
	public long getTipo() {
		return Tipo;
	}
	public void setTipo(long tipo) {
		Tipo = tipo;
	}
	public int getAnoFabricacao() {
		return AnoFabricacao;
	}
	public void setAnoFabricacao(int anoFabricacao) {
		AnoFabricacao = anoFabricacao;
	}
	public int getAnoModelo() {
		return AnoModelo;
	}
	public void setAnoModelo(int anoModelo) {
		AnoModelo = anoModelo;
	}
	public float getCapCarga() {
		return CapCarga;
	}
	public void setCapCarga(float capCarga) {
		CapCarga = capCarga;
	}
	public long getCategoria() {
		return Categoria;
	}
	public void setCategoria(long categoria) {
		Categoria = categoria;
	}
	public int getCilindradas() {
		return Cilindradas;
	}
	public void setCilindradas(int cilindradas) {
		Cilindradas = cilindradas;
	}
	public float getCMT() {
		return CMT;
	}
	public void setCMT(float cmt) {
		CMT = cmt;
	}
	public long getCombustivel() {
		return Combustivel;
	}
	public void setCombustivel(long combustivel) {
		Combustivel = combustivel;
	}
	public long getCor() {
		return Cor;
	}
	public void setCor(long cor) {
		Cor = cor;
	}
	public long getEspecie() {
		return Especie;
	}
	public void setEspecie(long especie) {
		Especie = especie;
	}
	public long getMarcaModelo() {
		return MarcaModelo;
	}
	public void setMarcaModelo(long marcaModelo) {
		MarcaModelo = marcaModelo;
	}
	public int getPassageiros() {
		return Passageiros;
	}
	public void setPassageiros(int passageiros) {
		Passageiros = passageiros;
	}
	public int getPotencia() {
		return Potencia;
	}
	public void setPotencia(int potencia) {
		Potencia = potencia;
	}
	public float getPTB() {
		return PTB;
	}
	public void setPTB(float ptb) {
		PTB = ptb;
	}
}
