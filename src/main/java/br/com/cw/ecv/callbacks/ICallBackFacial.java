/*
 * Callback that signals biometric success with no data, or failure with an error message.
 */
package br.com.cw.ecv.callbacks;

public interface ICallBackFacial {
    void OnBiometriaSucess();
    void OnBiometriaError(String erro);
}
