/*
 * Gathers what makes up one request: an int code, the EstCliente, EstTipoVistoria, free-text
 * observation, EstVeiculo, EstSeguradora and EstEmpresa. Each is stored by reference with no
 * checks, so all references are null and codigo is 0 until set.
 */
package br.com.cw.ecv.estruturas;

public class EstSolicitacao {

	
	private int codigo;
	private EstCliente cliente;
	private EstTipoVistoria tipo;
	private String observacao;
	private EstVeiculo veiculo;
	private EstSeguradora seguradora;
	private EstEmpresa empresa;
	
	public EstSolicitacao(){
		
	}
	public int getCodigo() {
		return codigo;
	}
	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}
	public EstCliente getCliente() {
		return cliente;
	}
	public void setCliente(EstCliente cliente) {
		this.cliente = cliente;
	}
	public EstTipoVistoria getTipo() {
		return tipo;
	}
	public void setTipo(EstTipoVistoria tipo) {
		this.tipo = tipo;
	}
	public String getObservacao() {
		return observacao;
	}
	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
	public EstVeiculo getVeiculo() {
		return veiculo;
	}
	public void setVeiculo(EstVeiculo veiculo) {
		this.veiculo = veiculo;
	}
	public EstSeguradora getSeguradora() {
		return seguradora;
	}
	/**
	 * The parameter name differs from the field, but it writes seguradora, the same value
	 * getSeguradora returns.
	 */
	public void setSeguradora(EstSeguradora estSeguradora) {
		this.seguradora = estSeguradora;
	}
	public EstEmpresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(EstEmpresa empresa) {
		this.empresa = empresa;
	}
	
	
	
}
