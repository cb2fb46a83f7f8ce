/*
 * Single-method callback, invoked with no arguments once recognition succeeds.
 */
package br.com.cw.ecv.callbacks;

public interface ICallBackBiometria {
    void OnReconhecido();
}
