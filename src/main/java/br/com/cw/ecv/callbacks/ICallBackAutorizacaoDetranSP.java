/*
 * Callback that delivers an AutorizacaoVistoriaResult on success, or an error message string on
 * failure.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.prodesp.AutorizacaoVistoriaResult;

public interface ICallBackAutorizacaoDetranSP {
    void OnSucess(AutorizacaoVistoriaResult autorizacaoVistoriaResult);
    void OnError(String error);
}
