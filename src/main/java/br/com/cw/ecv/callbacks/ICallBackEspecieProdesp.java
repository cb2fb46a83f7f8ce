/*
 * Single-method completion callback that delivers an EspecieProdesp, with no separate error
 * method.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.prodesp.EspecieProdesp;

public interface ICallBackEspecieProdesp {
    void OnComplete(EspecieProdesp especies);
}
