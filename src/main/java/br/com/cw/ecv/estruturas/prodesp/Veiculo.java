/*
 * Bundles a vehicle's identifiers (plate, Renavam, chassis and engine numbers), its municipality
 * code and two nested objects, Caracteristicas and Proprietario. Both nested objects start null
 * until set.
 */
package br.com.cw.ecv.estruturas.prodesp;

public class Veiculo {

	/**
	 * Placa do veiculo
	 */
	private String Placa;

	/**
	 * Stored as a long, so leading zeros in the original number are lost. If a fixed-width text
	 * form is needed, it must be padded again.
	 */
	private long Renavam;

	private String Chassi;

	private String Motor;

	/**
	 * Numeric municipality code, the same type as TransferenciaEstadual.MunicipioDestino. It
	 * defaults to 0.
	 */
	private long Municipio;

	private Caracteristicas Caracteristicas;

	private Proprietario Proprietario;

	public String getPlaca() {
		return Placa;
	}

	public void setPlaca(String placa) {
		Placa = placa;
	}

	public long getRenavam() {
		return Renavam;
	}

	public void setRenavam(long renavam) {
		Renavam = renavam;
	}

	public String getChassi() {
		return Chassi;
	}

	public void setChassi(String chassi) {
		Chassi = chassi;
	}

	public String getMotor() {
		return Motor;
	}

	public void setMotor(String motor) {
		Motor = motor;
	}

	public long getMunicipio() {
		return Municipio;
	}

	public void setMunicipio(long municipio) {
		Municipio = municipio;
	}

	public Caracteristicas getCaracteristicas() {
		return Caracteristicas;
	}

	public void setCaracteristicas(Caracteristicas caracteristicas) {
		Caracteristicas = caracteristicas;
	}

	public Proprietario getProprietario() {
		return Proprietario;
	}

	public void setProprietario(Proprietario proprietario) {
		Proprietario = proprietario;
	}
	
}
