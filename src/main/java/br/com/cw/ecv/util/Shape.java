/*
 * The constructor does all the work: it draws a shader-filled circle into a new square bitmap and
 * sets it on the ImageView. On failure the message is logged and the view is left as it was.
 */
package br.com.cw.ecv.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

/**
 * Shows the bitmap cut to a circle in the ImageView: the centre square of the picture, with the
 * corners transparent.
 */
public class Shape {

    public Shape(Bitmap bitmap, ImageView imageView) {
        try {
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // Shifts the shader so the centre square lands at the origin: 800x600 gives size 600
            // and an offset of -100, 0.
            matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            Canvas canvas = new Canvas(round);
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);

            imageView.setImageBitmap(round);
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), "Shape");
        }
    }
}
