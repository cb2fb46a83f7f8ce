/*
 * Holds one row of the analysis list as read-only data. Every field is private and has a getter
 * but no setter, so values come from Gson setting the fields by reflection. Any key missing from
 * the JSON leaves its field at the Java default, 0 or null.
 */
package br.com.cw.ecv.estruturas;

/**
 * Row of the analysis list (Gson). laudo_analise: 1 pending, 2 rejected, 3 approved;
 * foto_traseira64 is Base64.
 */
public class RelatorioLaudoTO {

	private long laudoTO_id;
	private String veiculo_placa;
	private String proprietario_nomeRazao;
	private String tipoVistoriaTO_nome;
	private String foto_traseira64;
	private String analise_observacao;
	/**
	 * An int, so when the key is missing this reads as 0, which is none of the three documented
	 * codes.
	 */
	private int laudo_analise;
	private long ordemServico_codigo;
	private long vistoriador_id;

	public long getLaudoTO_id() {
		return laudoTO_id;
	}

	public String getVeiculo_placa() {
		return veiculo_placa;
	}

	public String getProprietario_nomeRazao() {
		return proprietario_nomeRazao;
	}

	public String getTipoVistoriaTO_nome() {
		return tipoVistoriaTO_nome;
	}

	public String getFoto_traseira64() {
		return foto_traseira64;
	}

	public String getAnalise_observacao() {
		return analise_observacao;
	}

	public int getLaudo_analise() {
		return laudo_analise;
	}

	public long getOrdemServico_codigo() {
		return ordemServico_codigo;
	}

	public long getVistoriador_id() {
		return vistoriador_id;
	}

}
