/*
 * Holds the inspection's own data: a query number, the mileage, a flag for inaccessible numbering,
 * free-text notes, the inspector and the date.
 */
package br.com.cw.ecv.estruturas.prodesp;

public class Vistoria {
	
	private long Consulta;
	
	/**
	 * Plain long with no lower-bound check. 0 is both the default and a possible reading.
	 */
	private long Kilometragem;
	
	private boolean NumeracaoInacessivel;
	
	private String Observacoes;
	
	private String Vistoriador;
	
	/**
	 * Kept as a String, so no date format is parsed or checked here. The caller decides the text
	 * layout.
	 */
	private String DataVistoria;

	public String getVistoriador() {
		return Vistoriador;
	}

	public void setVistoriador(String vistoriador) {
		Vistoriador = vistoriador;
	}

	public String getDataVistoria() {
		return DataVistoria;
	}

	public void setDataVistoria(String dataVistoria) {
		DataVistoria = dataVistoria;
	}

	public long getConsulta() {
		return Consulta;
	}

	public void setConsulta(long consulta) {
		Consulta = consulta;
	}

	public long getKilometragem() {
		return Kilometragem;
	}

	public void setKilometragem(long kilometragem) {
		Kilometragem = kilometragem;
	}

	public boolean isNumeracaoInacessivel() {
		return NumeracaoInacessivel;
	}

	public void setNumeracaoInacessivel(boolean numeracaoInacessivel) {
		NumeracaoInacessivel = numeracaoInacessivel;
	}

	public String getObservacoes() {
		return Observacoes;
	}

	public void setObservacoes(String observacoes) {
		Observacoes = observacoes;
	}

}
