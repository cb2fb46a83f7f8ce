/*
 * Single-method completion callback that delivers a MarcaModeloProdesp, with no separate error
 * method.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.prodesp.MarcaModeloProdesp;

public interface ICallBackMarcaModeloProdesp {
    void OnComplete(MarcaModeloProdesp marcaModeloProdesp);
}
