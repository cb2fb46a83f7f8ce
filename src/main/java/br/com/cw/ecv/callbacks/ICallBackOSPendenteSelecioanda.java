/*
 * Single-method callback that hands over a selected RelatorioOrdeServico, with no error method.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.RelatorioOrdeServico;

public interface ICallBackOSPendenteSelecioanda {
    void OnOsSelecionada(RelatorioOrdeServico relatorioOrdeServico);
}
