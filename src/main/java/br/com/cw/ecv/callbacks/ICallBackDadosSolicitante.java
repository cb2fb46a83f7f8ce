/*
 * Callback that delivers a Proprietario on success, or an error message string.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.banco.Proprietario;

public interface ICallBackDadosSolicitante {
    void onSucess(Proprietario proprietario);
    void onError(String error);
}
