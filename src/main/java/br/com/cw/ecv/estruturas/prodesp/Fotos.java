/*
 * Holds one string per photo slot as a mutable bean with no logic. Every setter stores its
 * argument unchanged, and every getter returns the stored reference, so nothing here computes,
 * checks or compares any Md5 value. Six slots (Traseira, Hodometro, Chassi, Motor, Dianteira,
 * Lacre) each have two fields, a plain value and an Md5 companion. CNH, Documento, Etiqueta and
 * Extra01 to Extra15 have only the Md5 field. Each field starts as null, so reading a slot that
 * was never set gives null.
 */
package br.com.cw.ecv.estruturas.prodesp;

/**
 * Classe destinada a representar os MD5 das fotos dos itens 
 *
 */
public class Fotos
{
	/**
	 * Plain value of the Traseira slot. It is set separately from TraseiraMd5, so the two can
	 * disagree, or one can be null while the other is filled.
	 */
	private String Traseira;
	
	/**
	 * Nothing ties this value to Traseira. A caller that changes one has to update the other
	 * itself.
	 */
	private String TraseiraMd5;
	
	private String Hodometro;
	
	private String HodometroMd5;
	
	private String Chassi;
	
	private String ChassiMd5;
	
	private String Motor;
	
	private String MotorMd5;
	
	private String Dianteira;
	
	private String DianteiraMd5;
	
	private String Lacre;
	
	private String LacreMd5;
	
	/**
	 * From here on the slots have only an Md5 field and no plain value, so there is no getCNH or
	 * similar accessor to pair with them.
	 */
	private String CNHMd5;
	
	private String DocumentoMd5;
	
	private String EtiquetaMd5;
	
	/**
	 * Fifteen numbered extra slots follow, Extra01Md5 through Extra15Md5, each with its own getter
	 * and setter. No array or index is used, so adding a slot means adding the field and both
	 * accessors by hand.
	 */
	private String Extra01Md5;
	
	private String Extra02Md5;
	
	private String Extra03Md5;
	
	private String Extra04Md5;
	
	private String Extra05Md5;
	
	private String Extra06Md5;
	
	private String Extra07Md5;
	
	private String Extra08Md5;
	
	private String Extra09Md5;
	
	private String Extra10Md5;
	
	private String Extra11Md5;
	
	private String Extra12Md5;
	
	private String Extra13Md5;
	
	private String Extra14Md5;
	
	private String Extra15Md5;

	/**
	 * Returns null until setTraseira has been called. The same holds for every getter in this
	 * class.
	 */
	public String getTraseira() {
		return Traseira;
	}

	public void setTraseira(String traseira) {
		Traseira = traseira;
	}

	public String getTraseiraMd5() {
		return TraseiraMd5;
	}

	public void setTraseiraMd5(String traseiraMd5) {
		TraseiraMd5 = traseiraMd5;
	}

	public String getHodometro() {
		return Hodometro;
	}

	public void setHodometro(String hodometro) {
		Hodometro = hodometro;
	}

	public String getHodometroMd5() {
		return HodometroMd5;
	}

	public void setHodometroMd5(String hodometroMd5) {
		HodometroMd5 = hodometroMd5;
	}

	public String getChassi() {
		return Chassi;
	}

	public void setChassi(String chassi) {
		Chassi = chassi;
	}

	public String getChassiMd5() {
		return ChassiMd5;
	}

	public void setChassiMd5(String chassiMd5) {
		ChassiMd5 = chassiMd5;
	}

	public String getMotor() {
		return Motor;
	}

	public void setMotor(String motor) {
		Motor = motor;
	}

	public String getMotorMd5() {
		return MotorMd5;
	}

	public void setMotorMd5(String motorMd5) {
		MotorMd5 = motorMd5;
	}

	public String getDianteira() {
		return Dianteira;
	}

	public void setDianteira(String dianteira) {
		Dianteira = dianteira;
	}

	public String getDianteiraMd5() {
		return DianteiraMd5;
	}

	public void setDianteiraMd5(String dianteiraMd5) {
		DianteiraMd5 = dianteiraMd5;
	}

	public String getLacre() {
		return Lacre;
	}

	public void setLacre(String lacre) {
		Lacre = lacre;
	}

	public String getLacreMd5() {
		return LacreMd5;
	}

	public void setLacreMd5(String lacreMd5) {
		LacreMd5 = lacreMd5;
	}

	/**
	 * The getter keeps the field's uppercase CNH spelling, while the setter's parameter is the
	 * lowercase cnhMd5.
	 */
	public String getCNHMd5() {
		return CNHMd5;
	}

	public void setCNHMd5(String cnhMd5) {
		CNHMd5 = cnhMd5;
	}

	public String getDocumentoMd5() {
		return DocumentoMd5;
	}

	public void setDocumentoMd5(String documentoMd5) {
		DocumentoMd5 = documentoMd5;
	}

	public String getEtiquetaMd5() {
		return EtiquetaMd5;
	}

	public void setEtiquetaMd5(String etiquetaMd5) {
		EtiquetaMd5 = etiquetaMd5;
	}

	public String getExtra01Md5() {
		return Extra01Md5;
	}

	public void setExtra01Md5(String extra01Md5) {
		Extra01Md5 = extra01Md5;
	}

	public String getExtra02Md5() {
		return Extra02Md5;
	}

	public void setExtra02Md5(String extra02Md5) {
		Extra02Md5 = extra02Md5;
	}

	public String getExtra03Md5() {
		return Extra03Md5;
	}

	public void setExtra03Md5(String extra03Md5) {
		Extra03Md5 = extra03Md5;
	}

	public String getExtra04Md5() {
		return Extra04Md5;
	}

	public void setExtra04Md5(String extra04Md5) {
		Extra04Md5 = extra04Md5;
	}

	public String getExtra05Md5() {
		return Extra05Md5;
	}

	public void setExtra05Md5(String extra05Md5) {
		Extra05Md5 = extra05Md5;
	}

	public String getExtra06Md5() {
		return Extra06Md5;
	}

	public void setExtra06Md5(String extra06Md5) {
		Extra06Md5 = extra06Md5;
	}

	public String getExtra07Md5() {
		return Extra07Md5;
	}

	public void setExtra07Md5(String extra07Md5) {
		Extra07Md5 = extra07Md5;
	}

	public String getExtra08Md5() {
		return Extra08Md5;
	}

	public void setExtra08Md5(String extra08Md5) {
		Extra08Md5 = extra08Md5;
	}

	public String getExtra09Md5() {
		return Extra09Md5;
	}

	public void setExtra09Md5(String extra09Md5) {
		Extra09Md5 = extra09Md5;
	}

	public String getExtra10Md5() {
		return Extra10Md5;
	}

	public void setExtra10Md5(String extra10Md5) {
		Extra10Md5 = extra10Md5;
	}

	public String getExtra11Md5() {
		return Extra11Md5;
	}

	public void setExtra11Md5(String extra11Md5) {
		Extra11Md5 = extra11Md5;
	}

	public String getExtra12Md5() {
		return Extra12Md5;
	}

	public void setExtra12Md5(String extra12Md5) {
		Extra12Md5 = extra12Md5;
	}

	public String getExtra13Md5() {
		return Extra13Md5;
	}

	public void setExtra13Md5(String extra13Md5) {
		Extra13Md5 = extra13Md5;
	}

	public String getExtra14Md5() {
		return Extra14Md5;
	}

	public void setExtra14Md5(String extra14Md5) {
		Extra14Md5 = extra14Md5;
	}

	public String getExtra15Md5() {
		return Extra15Md5;
	}

	/**
	 * The numbered slots end at 15. No accessor takes a slot number, so code that loops over
	 * extras must call each getter by name.
	 */
	public void setExtra15Md5(String extra15Md5) {
		Extra15Md5 = extra15Md5;
	}
	
	
	
}
