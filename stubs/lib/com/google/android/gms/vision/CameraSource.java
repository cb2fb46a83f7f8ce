// Stand-in for Google Play services Vision, written for this project: a back camera whose frames (the picture named by camera.frames, else a generated one) go to the detector on a background thread every 100 ms.
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class CameraSource {
    private static final long FRAME_INTERVAL_MS = 100;

    private final Detector<?> detector;
    private volatile Thread frameThread;

    private CameraSource(Builder builder) {
        detector = builder.detector;
    }

    /** Shows the frames on the holder's surface (when it can be drawn on) and feeds them to the detector until stop. */
    public CameraSource start(final SurfaceHolder surfaceHolder) throws IOException {
        synchronized (this) {
            if (frameThread != null)
                return this;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap picture = picture();
                    while (frameThread == Thread.currentThread()) {
                        draw(surfaceHolder, picture);
                        detector.receiveFrame(new Frame.Builder().setBitmap(picture).build());
                        try {
                            Thread.sleep(FRAME_INTERVAL_MS);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }, "CameraSource frames");
            thread.setDaemon(true);
            frameThread = thread;
            thread.start();
        }
        return this;
    }

    public void stop() {
        Thread thread;
        synchronized (this) {
            thread = frameThread;
            frameThread = null;
        }
        if (thread != null)
            thread.interrupt();
    }

    public void release() {
        stop();
    }

    private static void draw(SurfaceHolder holder, Bitmap picture) {
        if (holder == null || holder.getSurface() == null || !holder.getSurface().isValid())
            return;
        Canvas canvas = holder.lockCanvas();
        if (canvas == null)
            return;
        try {
            canvas.drawBitmap(picture, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /** The camera's picture: the file named by the camera.frames property, else a grey picture with a rectangle. */
    private static Bitmap picture() {
        String path = System.getProperty("camera.frames");
        if (path != null && !path.isEmpty()) {
            try {
                byte[] bytes = Files.readAllBytes(new File(path).toPath());
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null)
                    return bitmap;
            } catch (IOException e) {
                // no readable picture: the generated one below
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(128, 128, 128));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(60, 60, 60));
        canvas.drawRect(160, 120, 480, 360, paint);
        return bitmap;
    }

    public static class Builder {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            if (context == null)
                throw new IllegalArgumentException("No context supplied.");
            if (detector == null)
                throw new IllegalArgumentException("No detector supplied.");
            this.detector = detector;
        }

        /** Accepted; the frames keep the picture's own size. */
        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        /** Accepted; a still picture needs no focusing. */
        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(this);
        }
    }
}
