/*
 * Callback that delivers a downloaded File on success, or an error message string.
 */
package br.com.cw.ecv.callbacks;

import java.io.File;

public interface ICallBackFileDownload {
    void OnSucess(File file);
    void OnError(String msgErro);
}
