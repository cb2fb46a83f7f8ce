/*
 * Callback that reports which camera source was chosen: the device camera or a USB camera.
 */
package br.com.cw.ecv.callbacks;

public interface ICallBackChooseCamera {
    void onChooseDeviceCamera();
    void onChooseUsbCamera();
}
