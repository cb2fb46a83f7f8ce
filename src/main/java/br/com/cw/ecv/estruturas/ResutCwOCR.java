package br.com.cw.ecv.estruturas;

/**
 * One plate read by the OCR service (Gson). template is the plate image in Base64.
 */
public class ResutCwOCR {

	private Placa placa;
	private String template;

	public Placa getPlaca() {
		return placa;
	}

	public String getTemplate() {
		return template;
	}

	/** The "placa" object of the OCR reply. */
	public static class Placa {

		private String characters;

		public String getCharacters() {
			return characters;
		}

	}
}
