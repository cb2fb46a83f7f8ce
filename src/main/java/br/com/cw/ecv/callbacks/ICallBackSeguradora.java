/*
 * Callback that delivers an EstSeguradora on success, or an error message string.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.EstSeguradora;

public interface ICallBackSeguradora {
    void onGetSeguradora(EstSeguradora seguradora);
    void onError(String retErrro);
}
