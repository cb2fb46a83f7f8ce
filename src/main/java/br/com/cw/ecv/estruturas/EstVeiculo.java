/*
 * Describes one vehicle: identifiers (id, query code, plate, renavam, chassi), odometer as text,
 * manufacture and model years, colour, municipality, make/model, type, species, fuel, several
 * engine-number fields, alerts and a tracker number. It is a passive holder whose getters return
 * exactly what the setters stored. Its String defaults differ: most start as "", while placa and
 * hodometro start null, which matters to code that calls methods on them.
 */
package br.com.cw.ecv.estruturas;

import br.com.cw.ecv.estruturas.banco.Especie;
import br.com.cw.ecv.estruturas.banco.MarcaModelo;
import br.com.cw.ecv.estruturas.banco.Municipio;
import br.com.cw.ecv.estruturas.banco.TipoVeiculo;

public class EstVeiculo {

	private int id;
	/**
	 * Starts at 0 explicitly, the same as an int's default.
	 */
	private int codigoConsulta = 0;
	private String placa;
	private String renavam = "";
	private String chassi = "";
	/**
	 * Odometer kept as a String, so it is not parsed or range-checked here.
	 */
	private String hodometro;
	/**
	 * Years default to 0 until set; no check ties anoModelo to anoFabricacao.
	 */
	private int anoFabricacao;
	private int anoModelo;
	private EstCor cor;
	/**
	 * Municipio, MarcaModelo, TipoVeiculo and Especie come from the banco package, while cor and
	 * combustivel use Est types.
	 */
	private Municipio municipio;
	private MarcaModelo marcaModelo;
	private TipoVeiculo tipo;
	private Especie especie;
	/**
	 * Four engine-number fields kept side by side; each starts empty and none is derived from
	 * another.
	 */
	private String motor_numero = "";
	private String motor_denatran = "";
	private String motor_detran = "";
	private String motor_coletado = "";
	private EstCombustivel combustivel;
	
	/**
	 * Explicitly null, so callers of getAlertas must handle a vehicle with no alerts set.
	 */
	private EstAlertaVeiculo alertas = null;
	/**
	 * Starts empty, like the engine fields.
	 */
	private String numeroRastreador = "";
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getPlaca() {
		return placa;
	}
	public void setPlaca(String placa) {
		this.placa = placa;
	}
	public String getHodometro() {
		return hodometro;
	}
	public void setHodometro(String hodometro) {
		this.hodometro = hodometro;
	}
	public int getAnoFabricacao() {
		return anoFabricacao;
	}
	public void setAnoFabricacao(int anoFabricacao) {
		this.anoFabricacao = anoFabricacao;
	}
	public int getAnoModelo() {
		return anoModelo;
	}
	public void setAnoModelo(int anoModelo) {
		this.anoModelo = anoModelo;
	}
	public MarcaModelo getMarcaModelo() {
		return marcaModelo;
	}
	public void setMarcaModelo(MarcaModelo marcaModelo) {
		this.marcaModelo = marcaModelo;
	}
	public Especie getEspecie() {
		return especie;
	}
	public void setEspecie(Especie especie) {
		this.especie = especie;
	}
	public TipoVeiculo getTipo() {
		return tipo;
	}
	public void setTipo(TipoVeiculo tipo) {
		this.tipo = tipo;
	}
	public EstCombustivel getCombustivel() {
		return combustivel;
	}
	public void setCombustivel(EstCombustivel combustivel) {
		this.combustivel = combustivel;
	}
	public EstCor getCor() {
		return cor;
	}
	public void setCor(EstCor cor) {
		this.cor = cor;
	}
	public int getCodigoConsulta() {
		return codigoConsulta;
	}
	public void setCodigoConsulta(int codigoConsulta) {
		this.codigoConsulta = codigoConsulta;
	}
	public String getRenavam() {
		return renavam;
	}
	public void setRenavam(String renavam) {
		this.renavam = renavam;
	}
	public String getChassi() {
		return chassi;
	}
	public void setChassi(String chassi) {
		this.chassi = chassi;
	}
	public EstAlertaVeiculo getAlertas() {
		return alertas;
	}
	public void setAlertas(EstAlertaVeiculo alertas) {
		this.alertas = alertas;
	}
	public String getMotor_numero() {
		return motor_numero;
	}
	public void setMotor_numero(String motor_numero) {
		this.motor_numero = motor_numero;
	}
	public String getMotor_denatran() {
		return motor_denatran;
	}
	public void setMotor_denatran(String motor_denatran) {
		this.motor_denatran = motor_denatran;
	}
	public String getMotor_detran() {
		return motor_detran;
	}
	public void setMotor_detran(String motor_detran) {
		this.motor_detran = motor_detran;
	}
	public Municipio getMunicipio() {
		return municipio;
	}
	public void setMunicipio(Municipio municipio) {
		this.municipio = municipio;
	}
	
	public String getMotor_coletado() {
		return motor_coletado;
	}
	public void setMotor_coletado(String motor_coletado) {
		this.motor_coletado = motor_coletado;
	}
	public String getNumeroRastreador() {
		return numeroRastreador;
	}
	public void setNumeroRastreador(String numeroRastreador) {
		this.numeroRastreador = numeroRastreador;
	}
	
	
	
	
}
