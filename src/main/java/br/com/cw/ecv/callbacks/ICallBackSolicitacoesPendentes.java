/*
 * Callback that delivers a list of EstSolicitacao entries on success, or an error message string.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.EstSolicitacao;

import java.util.ArrayList;

public interface ICallBackSolicitacoesPendentes {
    void OnSucess(ArrayList<EstSolicitacao> array);
    void OnError(String error);
}
