package br.com.cw.ecv.estruturas.prodesp;

/**
 * 
 * Classe destinada a representar um dos municipios que sao recebidos via prodesp
 *
 */
public class Municipio {
	
	/**
	 * Nome da cidade
	 */
	private String Nome;  
	
	/**
	 * Uf da cidade
	 */
	private String UF;
	
	/**
	 * Indica se foi inserido valor no campo Codigo
	 */
	private boolean CodigoSpecified;
	
	/**
	 * Codigo do municipio
	 */
	private String Codigo;

	public String getNome() {
		return Nome;
	}

	public void setNome(String nome) {
		Nome = nome;
	}

	public String getUF() {
		return UF;
	}

	/**
	 * The parameter uf differs from the field UF only in case, so no this is needed.
	 */
	public void setUF(String uf) {
		UF = uf;
	}

	/**
	 * The flag is kept by hand. setCodigo does not change it, so callers set it together with
	 * Codigo.
	 */
	public boolean isCodigoSpecified() {
		return CodigoSpecified;
	}

	public void setCodigoSpecified(boolean codigoSpecified) {
		CodigoSpecified = codigoSpecified;
	}

	public String getCodigo() {
		return Codigo;
	}

	public void setCodigo(String codigo) {
		Codigo = codigo;
	}
	
	

}
