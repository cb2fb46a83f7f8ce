/*
 * Holds a login and a password, which can be set but not read back here.
 */
package br.com.cw.ecv.estruturas;

public class EstUsuario {

	private String login;
	private String pwd;

	public void setLogin(String login) {
		this.login = login;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

}
