/*
 * Callback that delivers a version string on success, or an error message string.
 */
package br.com.cw.ecv.callbacks;

public interface ICallBackVersao {
    void OnCallBackVersaoSucess(String versao);
    void OnCallBackVersaoError(String error);
}
