package br.com.cw.ecv.estruturas;

/**
 * Auction result. sucata is 1 for scrap and stays 0 otherwise.
 */
public class EstResultadoLeilao {

	private String avaliacao;
	private String observacao;
	private int sucata;

	public void setAvaliacao(String avaliacao) {
		this.avaliacao = avaliacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public void setSucata(int sucata) {
		this.sucata = sucata;
	}

}
