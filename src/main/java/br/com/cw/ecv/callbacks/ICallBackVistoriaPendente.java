/*
 * Callback that delivers a list of EstVistoria entries as pending items, or an error message
 * string.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.EstVistoria;

import java.util.ArrayList;

public interface ICallBackVistoriaPendente {
    void onVistoriaPendentes(ArrayList<EstVistoria> lista);
    void onError(String erro);
}
