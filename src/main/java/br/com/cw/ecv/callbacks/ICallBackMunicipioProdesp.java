/*
 * Single-method completion callback that delivers a MunicipiosSP, with no separate error method.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.prodesp.MunicipiosSP;

public interface ICallBackMunicipioProdesp {
    void OnComplete(MunicipiosSP municipiosSPArray);
}
