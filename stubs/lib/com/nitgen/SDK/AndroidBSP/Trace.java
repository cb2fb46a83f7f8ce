// Stand-in for the NITGEN NBioBSP Android SDK, written for this project: the SDK's debug trace, written to the Android log.
package com.nitgen.SDK.AndroidBSP;

import android.util.Log;

public class Trace {
    private static final String TAG = "NBioBSP";

    private Trace() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
