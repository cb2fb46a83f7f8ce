package br.com.cw.ecv.util;

import android.content.Context;
import android.provider.Settings;

public class ClsDevice {

    // The IMEI can't be read by apps on current Android; the ANDROID_ID identifies the device instead.
    public static String GetImeiDevice(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
