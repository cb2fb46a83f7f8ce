/*
 * Exposes the logged-in company, its UF, both configurations and the user as public static fields.
 * One copy is shared by every caller in the JVM, and any code can replace it.
 */
package br.com.cw.ecv.estruturas;

import br.com.cw.ecv.estruturas.banco.ConfiguracaoGeral;
import br.com.cw.ecv.estruturas.banco.Empresa;
import br.com.cw.ecv.estruturas.banco.Usuario;

public class EstUsuarioLogado {

	public static Empresa empresaAppLogado;
	public static String ufEmpresaLogada = "";
	public static EstConfiguracao configuracao;
	public static ConfiguracaoGeral configuracaoGeral;
	public static Usuario usuarioAppLoggado;
	
	
}
