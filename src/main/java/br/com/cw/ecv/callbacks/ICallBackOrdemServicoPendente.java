/*
 * Callback that delivers a list of RelatorioOrdeServico entries on success, or an error message
 * string on failure.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.RelatorioOrdeServico;

import java.util.ArrayList;

public interface ICallBackOrdemServicoPendente {
    void OnSucess(ArrayList<RelatorioOrdeServico> relatorioOrdeServicos);
    void OnError(String error);
}
