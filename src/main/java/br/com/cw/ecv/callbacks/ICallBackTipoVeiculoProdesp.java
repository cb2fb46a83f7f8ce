/*
 * Single-method completion callback that delivers a TipoProdesp, with no separate error method.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.prodesp.TipoProdesp;

public interface ICallBackTipoVeiculoProdesp {
    void OnComplete(TipoProdesp tipoProdesp);
}
