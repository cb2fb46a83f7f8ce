/*
 * Callback that delivers an InforRetorno on success, or an error message string.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.InforRetorno;

public interface ICallBackVerificaRetorno {
    void OnSucess(InforRetorno inforRetorno);
    void OnError(String error);
}
