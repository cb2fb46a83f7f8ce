/*
 * Single-method completion callback that delivers a CarroceriaProdesp, with no separate error
 * method.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.prodesp.CarroceriaProdesp;

public interface ICallBackCarroceriaProdesp {
    void OnComplete(CarroceriaProdesp carrocerias);
}
