// Stand-in for CameraX's camera-view, written for this project: shows the bound Preview's frames, filling the view (centre crop), and gives the current frame as a Bitmap.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;

public class PreviewView extends FrameLayout {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private volatile SurfaceRequest request;

    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
        @Override
        public void onSurfaceRequested(SurfaceRequest surfaceRequest) {
            request = surfaceRequest;
            postInvalidate();
        }
    };

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Preview.SurfaceProvider createSurfaceProvider() {
        return surfaceProvider;
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** A copy of the frame the preview shows now, or null when no bound Preview feeds this view. */
    public Bitmap getBitmap() {
        // No main-thread check is made here, unlike CameraX's PreviewView, whose getBitmap must be
        // called on the main thread.
        SurfaceRequest r = request;
        Bitmap frame = r == null ? null : r.getFrame();
        return frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        SurfaceRequest r = request;
        Bitmap frame = r == null ? null : r.getFrame();
        if (frame == null || getWidth() == 0 || getHeight() == 0) {
            canvas.drawColor(Color.BLACK);
            return;
        }
        float scale = Math.max(getWidth() / (float) frame.getWidth(), getHeight() / (float) frame.getHeight());
        int w = Math.round(getWidth() / scale);
        int h = Math.round(getHeight() / scale);
        int left = (frame.getWidth() - w) / 2;
        int top = (frame.getHeight() - h) / 2;
        canvas.drawBitmap(frame, new Rect(left, top, left + w, top + h), new Rect(0, 0, getWidth(), getHeight()), paint);
    }
}
