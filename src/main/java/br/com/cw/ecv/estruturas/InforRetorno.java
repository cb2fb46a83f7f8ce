package br.com.cw.ecv.estruturas;

import java.util.List;
import br.com.cw.ecv.estruturas.banco.Resultado;

/**
 * Reply of VerificaRetorno (Gson): whether the vehicle is a return, and the lines to show.
 */
public class InforRetorno extends Resultado {

	private boolean retorno;
	private List<String> infos;

	public boolean isRetorno() {
		return retorno;
	}

	public List<String> getInfos() {
		return infos;
	}

}
