/*
 * Single-method completion callback that delivers a CombustivelProdesp, with no separate error
 * method.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.prodesp.CombustivelProdesp;

public interface ICallbackCombustivelProdesp {
    void OnComplete(CombustivelProdesp combustivelProdesp);
}
