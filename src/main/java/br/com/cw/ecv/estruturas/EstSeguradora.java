/*
 * Holds an insurer's person type, phone, name, e-mail, document, ativo flag and address. id can be
 * set but has no getter.
 */
package br.com.cw.ecv.estruturas;

public class EstSeguradora {

	/**
	 * A long, unlike EstCliente's int id.
	 */
	private long id;
	private String tipoPessoa;
	private String telefone;
	private String nomeRazao;
	private String email;
	private String documento;
	private int ativo;
	/**
	 * Held by reference; getEndereco returns the stored EstEndereco itself.
	 */
	private EstEndereco endereco;

	public void setId(long id) {
		this.id = id;
	}

	public String getTipoPessoa() {
		return tipoPessoa;
	}

	public void setTipoPessoa(String tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getNomeRazao() {
		return nomeRazao;
	}

	public void setNomeRazao(String nomeRazao) {
		this.nomeRazao = nomeRazao;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public int getAtivo() {
		return ativo;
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
