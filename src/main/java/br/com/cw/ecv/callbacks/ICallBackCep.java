/*
 * Callback that delivers an EstEndereco address on success, or an error message string.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.EstEndereco;

public interface ICallBackCep {
    void onSucess(EstEndereco end);
    void onError(String error);
}
