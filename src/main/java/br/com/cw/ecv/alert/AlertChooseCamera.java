/*
 * Shows a dialog with two image buttons for choosing between the device camera and a USB camera.
 * Either button dismisses the dialog first and then calls the matching method on the callback, if
 * one is set. The callback is read at click time, so setCallback may be called before or after
 * message.
 */
package br.com.cw.ecv.alert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackChooseCamera;

public class AlertChooseCamera {

    private AlertDialog.Builder builder = null;
    private AlertDialog alert = null;
    private ICallBackChooseCamera callback;

    public void message(Context _Context, String mensagem) {

        LayoutInflater inflater = (LayoutInflater) _Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.alert_camera_boroscopio_layout, null);

        builder = new AlertDialog.Builder(_Context);
        builder.setView(layout);
        alert = builder.create();

        ImageButton btCameraComum = (ImageButton) layout.findViewById(R.id.alert_bt_camera_comum);
        ImageButton btCameraBoroscopio = (ImageButton) layout.findViewById(R.id.alert_bt_camera_boroscopio);

        btCameraComum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads the alert field when clicked, so it dismisses the dialog from the
                // latest message call.
                alert.dismiss();
                if (callback != null) {
                    callback.onChooseDeviceCamera();
                }
            }
        });

        btCameraBoroscopio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (callback != null) {
                    callback.onChooseUsbCamera();
                }
            }
        });

        alert.show();
    }

    /**
     * Passing null is allowed; clicks then only dismiss the dialog.
     */
    public void setCallback(ICallBackChooseCamera callback) {
        this.callback = callback;
    }
}
