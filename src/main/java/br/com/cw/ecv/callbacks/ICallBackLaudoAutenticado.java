/*
 * Callback that delivers a string parameter named pdfBase64 on success, or an error message.
 */
package br.com.cw.ecv.callbacks;

public interface ICallBackLaudoAutenticado {
    void OnSuccess(String pdfBase64);
    void OnError(String erro);
}
