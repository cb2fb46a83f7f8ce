/*
 * Single-method completion callback that delivers a ConsultaProdesp, with no separate error
 * method.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.prodesp.ConsultaProdesp;

public interface ICallBackConsultaVeiculoProdesp {
    void OnComplete(ConsultaProdesp consultaProdesp);
}
