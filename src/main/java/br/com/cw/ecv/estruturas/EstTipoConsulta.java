package br.com.cw.ecv.estruturas;

/**
 * Query type offered by the back end. valor is the price as text with a dot decimal, e.g. "12.50".
 */
public class EstTipoConsulta {

	private int id;
	private String nome;
	private String info;
	private String valor;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

}
