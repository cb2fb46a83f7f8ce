/*
 * Callback that signals login success with no data, or an error message string.
 */
package br.com.cw.ecv.callbacks;

public interface ICallBackWebService {
    void onLoginSucess();
    void onError(String retErrro);
}
