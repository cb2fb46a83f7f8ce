/*
 * Captures the window of the activity held in EstGlobal.Globais.myContextGlobal and returns it as
 * a Base64 string of the bitmap produced by FuncoesStaticas.CompressBitmap, or an empty string if
 * any step fails.
 */
package br.com.cw.ecv.app;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.util.FuncoesStaticas;

import java.util.Date;

public class ScreenShot {

    public static String TakeScreenShot(){
        String stringBitMap = "";

        Date now = new Date();

        try {
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now.toString() + ".jpg";

            // create bitmap screen capture
            View v = ((AppCompatActivity)EstGlobal.Globais.myContextGlobal).getWindow().getDecorView().getRootView();
            // The drawing cache must be enabled for getDrawingCache to return the rendered view;
            // the bitmap is created from it while it is enabled, then the cache is turned off
            // again.
            v.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);

            stringBitMap = FuncoesStaticas.BitMapToBase64(FuncoesStaticas.CompressBitmap(bitmap));

        } catch (Throwable e) {
        }

        // Empty when the global context is not an AppCompatActivity, when no cache bitmap is
        // produced, or when anything else throws, because the catch takes every Throwable.
        return stringBitMap;

    }

}
