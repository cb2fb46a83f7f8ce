/*
 * Callback that delivers a list of VistoriaTemp entries on success, or an error message string.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.VistoriaTemp;

import java.util.ArrayList;

public interface ICallBackGetVistorias {
    void onSucess(ArrayList<VistoriaTemp> vistoriasTemp);
    void onError(String erro);
}
