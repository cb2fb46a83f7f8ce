package br.com.cw.ecv.estruturas;

import android.graphics.Bitmap;

/**
 * Representa um bitmap para armazenar a assinatura capturada.
 */
public class BitmapAssinatura {

    /**
     * A single static slot shared by the whole process. Each new capture replaces the previous
     * bitmap.
     */
    public static Bitmap assinaturaCapturada;
}
