/*
 * Single-method callback that hands over a captured image as an Android Bitmap.
 */
package br.com.cw.ecv.callbacks;

import android.graphics.Bitmap;

public interface ICallBackImageCapture {
    void OnImageCaoture(Bitmap bitmap);
}
