/*
 * Callback that delivers a ResutCwOCR result on completion, or an error message string.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.ResutCwOCR;

public interface ICallBackOCR {
    void OnOCRComplete(ResutCwOCR resutCwOCR);
    void OnOCRErr(String erro);
}
