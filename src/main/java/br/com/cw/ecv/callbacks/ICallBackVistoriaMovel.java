/*
 * Callback that either confirms with an int solicitante id or reports a close with no data.
 */
package br.com.cw.ecv.callbacks;

public interface ICallBackVistoriaMovel {
    void OnConfirme(int idSolicitante);
    void OnClose();
}
