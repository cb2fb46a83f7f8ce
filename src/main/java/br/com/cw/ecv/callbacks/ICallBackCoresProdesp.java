/*
 * Single-method completion callback that delivers a CoresProdesp, with no separate error method.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.prodesp.CoresProdesp;

public interface ICallBackCoresProdesp {
    void OnComplete(CoresProdesp coresProdesp);
}
