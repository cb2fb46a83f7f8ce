package br.com.cw.ecv.estruturas.prodesp;

/**
 * Representa a estrutura basica de todas tabelas auxiliares da prodesp
 * 
 * 
 */
public class TabelaAuxiliar {

	private long Codigo;

	/**
	 * Codigo is a long and reads 0 when unset, so this flag is the only way to tell a missing code
	 * from 0. setCodigo does not set it.
	 */
	private boolean CodigoSpecified;

	private String Descricao;

	private long GrupoTipo;

	/**
	 * The same rule applies to GrupoTipo. This flag is set separately and stays false until
	 * setGrupoTipoSpecified is called.
	 */
	private boolean GrupoTipoSpecified;

	/**
	 * This field has no Specified flag. Being a String, it is null when unset.
	 */
	private String DescricaoMarca;
	
	
	/**
	 * Metodo Destinado a retornar o codigo
	 * @return O valor de Codigo
	 */
	public long getCodigo() {
		return Codigo;
	}

	/**
	 * Metodo para atribuir o codigo
	 * @param codigo
	 */
	public void setCodigo(long codigo) {
		Codigo = codigo;
	}
	
	/**
	 * Metodo para verificar se o codigo foi atribuido.
	 * @return O valor de CodigoSpecified
	 */
	public boolean isCodigoSpecified() {
		return CodigoSpecified;
	}

	/**
	 * Metodo para atribuir o valor de CodigoSpecified
	 * @param codigoSpecified
	 */
	public void setCodigoSpecified(boolean codigoSpecified) {
		CodigoSpecified = codigoSpecified;
	}

	/**
	 * Metodo destinado a retornar o valor de Descricao
	 * @return o valor de Descricao
	 */
	public String getDescricao() {
		return Descricao;
	}

	/**
	 * Metodo para atribuir o valor de Descricao
	 * @param descricao
	 */
	public void setDescricao(String descricao) {
		Descricao = descricao;
	}

	/**
	 * Metodo para retornar o valor de GrupoTipo
	 * @return O valor de GrupoTipo
	 */
	public long getGrupoTipo() {
		return GrupoTipo;
	}

	/**
	 * Metodo para atribuir o valor de GrupoTipo
	 * @param grupoTipo
	 */
	public void setGrupoTipo(long grupoTipo) {
		GrupoTipo = grupoTipo;
	}

	/**
	 * Metodo para Verificar se o valor de GrupoTipo foi preenchido no sistema
	 * @return O valor de GrupoTipoSpecified
	 */
	public boolean isGrupoTipoSpecified() {
		return GrupoTipoSpecified;
	}

	/**
	 * Metodo para atribuir o valor de GrupoTipoSpecified
	 * @param grupoTipoSpecified
	 */
	public void setGrupoTipoSpecified(boolean grupoTipoSpecified) {
		GrupoTipoSpecified = grupoTipoSpecified;
	}

	/**
	 * Metodo para retornar o valor da descricao da marca do veiculo
	 * @return O valor de DescricaoMarca
	 */
	public String getDescricaoMarca() {
		return DescricaoMarca;
	}

	/**
	 * Metodo para atribuir o valor de DescricaoMarca
	 * @param descricaoMarca
	 */
	public void setDescricaoMarca(String descricaoMarca) {
		DescricaoMarca = descricaoMarca;
	}

}
