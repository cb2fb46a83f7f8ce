/*
 * Holds three long codes named item, group and condition. EnvioFixa and EnvioMovel send these in
 * lists. All three are primitives, so a code that was never set reads 0.
 */
package br.com.cw.ecv.estruturas.prodesp;

public class Condicao {

	private long CodigoItem;
	private long CodigoGrupo;
	private long CodigoCondicao;
	
	public long getCodigoCondicao() {
		return CodigoCondicao;
	}
	public void setCodigoCondicao(long codigoCondicao) {
		CodigoCondicao = codigoCondicao;
	}
	public long getCodigoGrupo() {
		return CodigoGrupo;
	}
	public void setCodigoGrupo(long codigoGrupo) {
		CodigoGrupo = codigoGrupo;
	}
	public long getCodigoItem() {
		return CodigoItem;
	}
	public void setCodigoItem(long codigoItem) {
		CodigoItem = codigoItem;
	}
	
}
