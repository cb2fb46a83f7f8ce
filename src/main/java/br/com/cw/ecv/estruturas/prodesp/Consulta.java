/*
 * Extends Resultado with Placa, Renavam, chassi and Municipio values, plus nested Caracteristicas
 * and Proprietario objects. Codigo, Tipo, Renavam and Municipio are primitive longs, each paired
 * with a Specified flag. The String and object fields use null for absent. ConsultaProdesp wraps
 * one Consulta together with an Erro.
 */
package br.com.cw.ecv.estruturas.prodesp;

import br.com.cw.ecv.estruturas.banco.Resultado;

public class Consulta extends Resultado{
	private long Codigo;
	/**
	 * A primitive long cannot be null and defaults to 0, so this flag, not Codigo itself, shows
	 * whether a code was given. Setting either one leaves the other unchanged.
	 */
	private boolean CodigoSpecified;
	private long Tipo;
	private boolean TipoSpecified;
	private String Placa;
	private long Renavam;
	private boolean RenavamSpecified;
	/**
	 * Lowercase, unlike its neighbours; the accessors are getChassi and setChassi.
	 */
	private String chassi;
	private long Municipio;
	private boolean MunicipioSpecified;
	/**
	 * Both nested objects stay null until set, so callers must check for null before reading their
	 * fields.
	 */
	private Caracteristicas Caracteristicas;
	private Proprietario Proprietario;
	public long getCodigo() {
		return Codigo;
	}
	public void setCodigo(long codigo) {
		Codigo = codigo;
	}
	public boolean isCodigoSpecified() {
		return CodigoSpecified;
	}
	public void setCodigoSpecified(boolean codigoSpecified) {
		CodigoSpecified = codigoSpecified;
	}
	public long getTipo() {
		return Tipo;
	}
	public void setTipo(long tipo) {
		Tipo = tipo;
	}
	public boolean isTipoSpecified() {
		return TipoSpecified;
	}
	public void setTipoSpecified(boolean tipoSpecified) {
		TipoSpecified = tipoSpecified;
	}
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
	public boolean isRenavamSpecified() {
		return RenavamSpecified;
	}
	public void setRenavamSpecified(boolean renavamSpecified) {
		RenavamSpecified = renavamSpecified;
	}
	public long getMunicipio() {
		return Municipio;
	}
	public void setMunicipio(long municipio) {
		Municipio = municipio;
	}
	public boolean isMunicipioSpecified() {
		return MunicipioSpecified;
	}
	public void setMunicipioSpecified(boolean municipioSpecified) {
		MunicipioSpecified = municipioSpecified;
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
	public String getChassi() {
		return chassi;
	}
	public void setChassi(String chassi) {
		this.chassi = chassi;
	}
	
	
}
