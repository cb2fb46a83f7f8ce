/*
 * Single-method callback that only reports an error message string and declares no success method.
 */
package br.com.cw.ecv.callbacks;

public interface ICallbackPermissions {
    void onError(String ret);
}
