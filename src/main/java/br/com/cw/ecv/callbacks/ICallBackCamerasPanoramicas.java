/*
 * Callback that delivers a list of CamerasPanoramicas on success, or an error message string when
 * the lookup fails.
 */
package br.com.cw.ecv.callbacks;

import br.com.cw.ecv.estruturas.banco.CamerasPanoramicas;

import java.util.ArrayList;

public interface ICallBackCamerasPanoramicas {
    void OnCamerasError(String erro);
    void OnCamerasSucess(ArrayList<CamerasPanoramicas> cameras);
}
