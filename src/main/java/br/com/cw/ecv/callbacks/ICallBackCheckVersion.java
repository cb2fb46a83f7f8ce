/*
 * Callback that delivers a Version object on success, or an error message string.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.Version;

public interface ICallBackCheckVersion {
    void OnSucess(Version v);
    void OnError(String err);
}
