/*
 * Callback that delivers an OrdemServicoEmitida on success, or an error message string.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.OrdemServicoEmitida;

public interface ICallBackOrdemServico {
    void OnSucess(OrdemServicoEmitida ordemServicoEmitida);
    void OnError(String error);
}
