/*
 * Callback that delivers an EstSolicitacao on success, or an error message string.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.EstSolicitacao;

public interface ICallBackWsSolcitacao {
    void onSucess(EstSolicitacao estSolicitacao);
    void onError(String retErrro);
}
