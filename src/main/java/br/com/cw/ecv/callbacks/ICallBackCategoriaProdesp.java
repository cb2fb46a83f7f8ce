/*
 * Single-method completion callback that delivers a CategoriaProdesp, with no separate error
 * method.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.prodesp.CategoriaProdesp;

public interface ICallBackCategoriaProdesp {
    void OnComplete(CategoriaProdesp categorias);
}
