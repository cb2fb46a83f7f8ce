/*
 * Converts bitmaps to and from Base64 text and files, rotates a picture file in place, and builds
 * a contrast- and brightness-adjusted copy of a bitmap. The methods are static and share no state.
 * The Base64-decoding and file-writing methods catch their exceptions, log the message through
 * FuncoesStaticas.createLog, and return null, an empty string or the unchanged path instead.
 * resize, BitMapToBase64 and changeBitmapContrastBrightness let exceptions through.
 */
package br.com.cw.ecv.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class Images {

    // Scales to exactly w x h (no aspect ratio kept).
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static String BitMapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Always JPEG at quality 100, so any transparency is lost. NO_WRAP below keeps the Base64
        // text on one line with no newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap Base64ToBitmap(String base64) {
        try {
            // A malformed string throws and is caught below. Bytes that are not an image make
            // decodeByteArray return null, so both cases give null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), "Base64ToBitmap");
        }
        return null;
    }

    // Writes the decoded bytes as they are (pictures and videos alike); "" on failure.
    public static String Base64ToFile(String base64, String folder, String name) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            File file = new File(folder, name);
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                // Closing in finally releases the file even when the write throws; that exception
                // still reaches the catch and the method returns an empty string.
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), "Base64ToFile");
        }
        return "";
    }

    public static String BitmapToFile(Bitmap bitmap, String folder, String name) {
        return saveBitmap(bitmap, folder, name, Bitmap.CompressFormat.JPEG, "BitmapToFile");
    }

    public static String BitmapToFilePng(Bitmap bitmap, String folder, String name) {
        return saveBitmap(bitmap, folder, name, Bitmap.CompressFormat.PNG, "BitmapToFilePng");
    }

    private static String saveBitmap(Bitmap bitmap, String folder, String name, Bitmap.CompressFormat format, String method) {
        try {
            File file = new File(folder, name);
            OutputStream out = new FileOutputStream(file);
            boolean ok;
            try {
                ok = bitmap.compress(format, 100, out);
            } finally {
                out.close();
            }
            // A false from compress is turned into an exception after the stream is closed, so it
            // is logged like other failures and gives an empty string.
            if (!ok) {
                throw new Exception("Falha ao comprimir imagem: " + file.getAbsolutePath());
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), method);
        }
        return "";
    }

    /**
     * Turns the picture file by the given degrees (positive = clockwise) and writes it back over
     * the same file, in the format its name says. Returns the path; on failure the file is left as
     * it was and the same path is returned.
     */
    public static String rotationImage(Context context, String path, int degrees) {
        try {
            Bitmap source = BitmapFactory.decodeFile(path);
            if (source == null) {
                throw new Exception("Imagem nao encontrada: " + path);
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // For 90 or 270 degrees, width and height swap: 640x480 becomes 480x640. Other angles
            // give the rotated picture's bounding box.
            Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            // The extension check ignores case: "foto.PNG" stays PNG, while "foto.webp" or a name
            // without an extension is rewritten as JPEG.
            Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            // Encoding into memory first means the file is only opened, and so truncated, after
            // compression has succeeded.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (!rotated.compress(format, 90, buffer)) {
                throw new Exception("Falha ao comprimir imagem: " + path);
            }
            OutputStream out = new FileOutputStream(path);
            try {
                out.write(buffer.toByteArray());
            } finally {
                out.close();
            }
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), "rotationImage");
        }
        return path;
    }

    /**
     * contrast: 1 keeps the picture (0 gives flat grey, above 1 more contrast), applied around
     * mid-grey; brightness: added to each colour channel, -255..255, 0 keeps it.
     */
    public static Bitmap changeBitmapContrastBrightness(Bitmap bitmap, float contrast, float brightness) {
        // Each channel becomes contrast*in + (1-contrast)*128 + brightness, clamped to 0..255.
        // With contrast 2 and brightness 0, translate is -128: 128 stays 128, and 200 becomes 272
        // and clamps to 255.
        float translate = (1 - contrast) * 128 + brightness;
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, translate,
                0, contrast, 0, 0, translate,
                0, 0, contrast, 0, translate,
                0, 0, 0, 1, 0});

        // The source is left untouched; its pixels are drawn through the colour filter into a new
        // ARGB_8888 bitmap of the same size.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
