/*
 * Carries the parts of a service order reply as Gson fills them: the order numbers in the nested
 * OrdemServico, the owner, the list of services and the vehicle. Every field is read-only through
 * getters, with no setters.
 */
package br.com.cw.ecv.estruturas;

import java.util.List;
import br.com.cw.ecv.estruturas.banco.Proprietario;
import br.com.cw.ecv.estruturas.banco.Resultado;
import br.com.cw.ecv.estruturas.banco.ServicoOs;
import br.com.cw.ecv.estruturas.banco.Veiculo;

/**
 * Service order returned by GetOrdemServicoByEmpresaCodigo[Placa] (Gson).
 */
public class OrdemServicoEmitida extends Resultado {

	private OrdemServico ordemServico;
	private Proprietario proprietario;
	private List<ServicoOs> servicos;
	private Veiculo veiculo;

	/**
	 * Gson leaves a field null when the reply lacks its key, so each getter here can return null.
	 */
	public OrdemServico getOrdemServico() {
		return ordemServico;
	}

	public Proprietario getProprietario() {
		return proprietario;
	}

	public List<ServicoOs> getServicos() {
		return servicos;
	}

	public Veiculo getVeiculo() {
		return veiculo;
	}

	/** The "ordemServico" object of the reply. */
	public static class OrdemServico {

		/**
		 * Gson maps keys to field names by default, so these prefixed names must match the reply's
		 * keys exactly.
		 */
		private long ordemServico_id;
		private long ordemServico_codigo;
		private long ordemServico_anoProcesso;
		private long ordemServico_numeroLaudo;

		public long getOrdemServico_id() {
			return ordemServico_id;
		}

		public long getOrdemServico_codigo() {
			return ordemServico_codigo;
		}

		public long getOrdemServico_anoProcesso() {
			return ordemServico_anoProcesso;
		}

		public long getOrdemServico_numeroLaudo() {
			return ordemServico_numeroLaudo;
		}

	}
}
