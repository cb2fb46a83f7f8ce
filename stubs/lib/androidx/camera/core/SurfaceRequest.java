// Stand-in for CameraX, written for this project: a bound Preview's request to a surface provider; in place of a Surface it hands out the camera's current frame.
package androidx.camera.core;

import android.graphics.Bitmap;

import androidx.camera.core.impl.StandInCamera;

public final class SurfaceRequest {
    private volatile StandInCamera camera;

    SurfaceRequest(StandInCamera camera) {
        this.camera = camera;
    }

    /** The frame the camera shows now, or null once the preview is unbound (do not recycle it). */
    public Bitmap getFrame() {
        StandInCamera c = camera;
        return c == null ? null : c.currentFrame();
    }

    void cancel() {
        camera = null;
    }
}
