/*
 * Groups one service order with its Proprietario, Veiculo and list of ServicoOs, and adds
 * Resultado's code and description. All four members have getters only, so an instance built in
 * code returns null for each of them.
 */
package br.com.cw.ecv.estruturas.banco;

import java.util.List;

public class OrdemServicoEmitida extends Resultado {

    private OrdemServico ordemServico;
    private Proprietario proprietario;
    private Veiculo veiculo;
    private List<ServicoOs> servicos;

    public OrdemServico getOrdemServico() {
        return ordemServico;
    }

    public Proprietario getProprietario() {
        return proprietario;
    }

    public Veiculo getVeiculo() {
        return veiculo;
    }

    public List<ServicoOs> getServicos() {
        return servicos;
    }

    /** The service order itself, as nested in the back end's reply. */
    public static class OrdemServico {

        /**
         * The order carries both an id and a code; LaudoBanco.setOrdemServico_id takes a long of
         * this id's type, not the code.
         */
        private long ordemServico_id;
        private long ordemServico_codigo;

        public long getOrdemServico_id() {
            return ordemServico_id;
        }

        public long getOrdemServico_codigo() {
            return ordemServico_codigo;
        }
    }
}
