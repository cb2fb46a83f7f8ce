/*
 * Holds a client's document, name, e-mail, phone, person type and address. id and ativo can be set
 * but have no getters.
 */
package br.com.cw.ecv.estruturas;

public class EstCliente {

	private int id;
	private String doc;
	private String nome;
	private String email;
	private String telefone;
	private String tipoPessoa;
	private int ativo;
	/**
	 * Held by reference; getEndereco returns the stored object itself, so edits made through it
	 * show here.
	 */
	private EstEndereco endereco;

	public void setId(int id) {
		this.id = id;
	}

	public String getDoc() {
		return doc;
	}

	public void setDoc(String doc) {
		this.doc = doc;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getTipoPessoa() {
		return tipoPessoa;
	}

	public void setTipoPessoa(String tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}

	public void setAtivo(int ativo) {
		this.ativo = ativo;
	}

	public EstEndereco getEndereco() {
		return endereco;
	}

	public void setEndereco(EstEndereco endereco) {
		this.endereco = endereco;
	}

}
