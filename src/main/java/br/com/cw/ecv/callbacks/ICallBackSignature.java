/*
 * Callback that delivers a SolicitacaoSign on success, or an error message string.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.banco.SolicitacaoSign;

public interface ICallBackSignature {
    void OnSignatureSucess(SolicitacaoSign solicitacaoSign);
    void OnSignatureError(String error);
}
