/*
 * Callback that delivers a list of EstObservacaoItem entries on success, or an error message
 * string.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.EstObservacaoItem;

import java.util.ArrayList;

public interface ICallBackObservacaoItem {
    void OnLista(ArrayList<EstObservacaoItem> arrayList);
    void OnError(String error);
}
