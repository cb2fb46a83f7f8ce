/*
 * Single-method callback that reports the outcome of a validation as a boolean.
 */
package br.com.cw.ecv.callbacks;

public interface ICallBackValidacao {
    void OnResult(boolean isValido);
}
