/*
 * Holds the data for a transfer: five identifiers kept as strings (front, rear and optional blank,
 * plus seal and optional seal) and the destination municipality as a numeric code.
 */
package br.com.cw.ecv.estruturas.prodesp;

public class TransferenciaEstadual {
	
	private String BlankDianteiro;
	
	private String BlankOpcional;
	
	/**
	 * The optional fields have no Specified flag, so null is the only sign they were left out.
	 */
	private String LacreOpcional;
	
	private String Lacre;
	
	private String BlankTraseiro;
	
	/**
	 * Numeric code, unlike Municipio.Codigo, which is a String. A value taken from a Municipio
	 * must be converted before setMunicipioDestino, and an unset field reads as 0.
	 */
	private long MunicipioDestino;

	public String getBlankDianteiro() {
		return BlankDianteiro;
	}

	public void setBlankDianteiro(String blankDianteiro) {
		BlankDianteiro = blankDianteiro;
	}

	public String getBlankOpcional() {
		return BlankOpcional;
	}

	public void setBlankOpcional(String blankOpcional) {
		BlankOpcional = blankOpcional;
	}

	public String getLacreOpcional() {
		return LacreOpcional;
	}

	public void setLacreOpcional(String lacreOpcional) {
		LacreOpcional = lacreOpcional;
	}

	public String getLacre() {
		return Lacre;
	}

	public void setLacre(String lacre) {
		Lacre = lacre;
	}

	public String getBlankTraseiro() {
		return BlankTraseiro;
	}

	public void setBlankTraseiro(String blankTraseiro) {
		BlankTraseiro = blankTraseiro;
	}

	public long getMunicipioDestino() {
		return MunicipioDestino;
	}

	public void setMunicipioDestino(long municipioDestino) {
		MunicipioDestino = municipioDestino;
	}

}
