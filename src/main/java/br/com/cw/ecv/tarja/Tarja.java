package br.com.cw.ecv.tarja;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The tarja: a band with the date/time and the app name added below a photo. The band's height
 * depends only on the width, so removeTarja finds the same band on a stamped photo.
 */
public class Tarja {

    private static final String APP = "SisECV";

    private static int alturaTarja(int largura) {
        return Math.max(24, largura / 16);
    }

    /** A copy of the photo with the band added at the bottom. */
    public static Bitmap addTarja(Bitmap foto) {
        int altura = alturaTarja(foto.getWidth());
        Bitmap tarjada = Bitmap.createBitmap(foto.getWidth(), foto.getHeight() + altura, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tarjada);
        canvas.drawBitmap(foto, 0, 0, null);

        Paint fundo = new Paint();
        fundo.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawRect(0, foto.getHeight(), foto.getWidth(), tarjada.getHeight(), fundo);

        Paint texto = new Paint(Paint.ANTI_ALIAS_FLAG);
        texto.setColor(Color.WHITE);
        texto.setTextSize(altura * 0.55f);
        float margem = altura * 0.3f;
        float base = foto.getHeight() + altura * 0.72f;
        canvas.drawText(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date()), margem, base, texto);
        texto.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(APP, foto.getWidth() - margem, base, texto);
        return tarjada;
    }

    /** The photo without the band addTarja added. */
    public static Bitmap removeTarja(Bitmap tarjada) {
        return Bitmap.createBitmap(tarjada, 0, 0, tarjada.getWidth(), tarjada.getHeight() - alturaTarja(tarjada.getWidth()));
    }
}
