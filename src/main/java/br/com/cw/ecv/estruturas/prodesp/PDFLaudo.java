/*
 * Wraps a single string field named Arquivo, null until set, with no decoding or checking.
 */
package br.com.cw.ecv.estruturas.prodesp;

public class PDFLaudo {

	private String Arquivo;

	public String getArquivo() {
		return Arquivo;
	}

	public void setArquivo(String arquivo) {
		Arquivo = arquivo;
	}
	
}
