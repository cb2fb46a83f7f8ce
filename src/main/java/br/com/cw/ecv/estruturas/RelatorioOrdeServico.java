/*
 * Holds one pending service order row as read-only data filled by Gson, with 0 or null wherever a
 * key is missing.
 */
package br.com.cw.ecv.estruturas;

/**
 * Row of the pending service order list (Gson).
 */
public class RelatorioOrdeServico {

	/**
	 * Both the id and the code are carried; RelatorioLaudoTO carries only ordemServico_codigo for
	 * its order.
	 */
	private long ordemServico_id;
	private long ordemServico_codigo;
	private String veiculo_placa;
	private String proprietario_nomeRazao;
	private String marcaModelo_descricao;

	public long getOrdemServico_id() {
		return ordemServico_id;
	}

	public long getOrdemServico_codigo() {
		return ordemServico_codigo;
	}

	public String getVeiculo_placa() {
		return veiculo_placa;
	}

	public String getProprietario_nomeRazao() {
		return proprietario_nomeRazao;
	}

	public String getMarcaModelo_descricao() {
		return marcaModelo_descricao;
	}

}
