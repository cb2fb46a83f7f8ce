/*
 * Callback that delivers a result string on success, or an error message string.
 */
package br.com.cw.ecv.callbacks;

public interface ICallBackDownloadFromUrl {
    void onSucess(String result);
    void onError(String error);
}
