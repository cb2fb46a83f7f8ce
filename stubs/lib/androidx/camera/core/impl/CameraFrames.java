// Stand-in for CameraX, written for this project: the camera's picture, read from the file named by camera.frames (camera.frames.front for the front lens) or generated.
package androidx.camera.core.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class CameraFrames {
    public static final String PROPERTY = "camera.frames";
    public static final String PROPERTY_FRONT = "camera.frames.front";

    private static String cachedKey;
    private static Bitmap cachedFrame;

    private CameraFrames() {
    }

    /** The picture file for the lens, or null when none is set (or it does not exist). */
    public static File file(boolean front) {
        String path = front ? System.getProperty(PROPERTY_FRONT) : null;
        if (path == null || path.isEmpty())
            path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty())
            return null;
        File file = new File(path);
        return file.isFile() ? file : null;
    }

    /** The lens's frame; the same decoded bitmap is handed out while the file is unchanged, so don't recycle it. */
    public static synchronized Bitmap frame(boolean front) {
        File file = file(front);
        String key = file == null ? "generated:" + front : file.getAbsolutePath() + ":" + file.lastModified() + ":" + file.length();
        if (!key.equals(cachedKey) || cachedFrame == null) {
            Bitmap bitmap = file == null ? null : decode(file);
            cachedFrame = bitmap != null ? bitmap : generated(front);
            cachedKey = key;
        }
        return cachedFrame;
    }

    private static Bitmap decode(File file) {
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        }
    }

    /** The frame as JPEG: the file's own bytes when it is a JPEG, else the frame encoded. */
    public static byte[] jpeg(boolean front) {
        File file = file(front);
        if (file != null) {
            try {
                byte[] bytes = Files.readAllBytes(file.toPath());
                if (bytes.length > 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8)
                    return bytes;
            } catch (IOException e) {
                // fall back to encoding the decoded (or generated) frame
            }
        }
        return encode(frame(front), 95);
    }

    public static byte[] encode(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /** A plain 640x480 grey picture with a rectangle drawn in the middle. */
    private static Bitmap generated(boolean front) {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(128, 128, 128));
        Paint paint = new Paint();
        paint.setColor(front ? Color.rgb(200, 170, 150) : Color.rgb(60, 60, 60));
        canvas.drawRect(160, 120, 480, 360, paint);
        return bitmap;
    }
}
