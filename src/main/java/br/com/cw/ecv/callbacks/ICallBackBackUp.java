/*
 * Callback that signals backup completion with no data, or failure with an error message.
 */
package br.com.cw.ecv.callbacks;

public interface ICallBackBackUp {
    void OnBackUpSucess();
    void OnBackUpError(String error);
}
