/*
 * Callback that delivers a list of RelatorioLaudoTO entries on success, or an error message string
 * on failure.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.RelatorioLaudoTO;

import java.util.ArrayList;

public interface ICallBackVistoriasAnalise {
    void OnVistoriaSucess(ArrayList<RelatorioLaudoTO> relatorioLaudoTOS);
    void OnVistoriaError(String error);
}
