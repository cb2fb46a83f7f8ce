/*
 * Callback that delivers a LaudoEmitido on success, or an error message string.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.banco.LaudoEmitido;

public interface ICallBackGetRelatorioWs {
    void OnLaudoSucess(LaudoEmitido laudoEmitido);
    void OnLaudoError(String error);
}
