/*
 * Callback that delivers a BoletoRetorno on success, or an error message string.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.banco.BoletoRetorno;

public interface ICallBackBoletoRetorno {
    void OnSucess(BoletoRetorno boletoRetorno);
    void OnError(String error);
}
