/*
 * General-purpose callback that delivers a long result on success, or an error message string.
 */
package br.com.cw.ecv.callbacks;

public interface ICallBackGeral {
    void onSucess(long retorno);
    void onError(String erro);
}
