// Stand-in for CameraX, written for this project: one lens of the camera device; gives its frames (zoom applied), zoom and torch.
package androidx.camera.core.impl;

import android.graphics.Bitmap;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.TorchState;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

public final class StandInCamera implements Camera, CameraControl, CameraInfo {
    private static final float MIN_ZOOM = 1f;
    /**
     * The zoom range is fixed at 1 to 8 here, while CameraX reads a camera's minimum and maximum
     * zoom ratio from the device's camera characteristics.
     */
    private static final float MAX_ZOOM = 8f;

    private final int lensFacing;
    private final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>(zoom(MIN_ZOOM));
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);
    private volatile float zoomRatio = MIN_ZOOM;
    private boolean open;

    public StandInCamera(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public int getLensFacing() {
        return lensFacing;
    }

    public boolean isFront() {
        return lensFacing == CameraSelector.LENS_FACING_FRONT;
    }

    /** Opened when a use case is bound; closing turns the torch off and resets the zoom. */
    public void setOpen(boolean open) {
        this.open = open;
        if (!open) {
            zoomRatio = MIN_ZOOM;
            publish(zoomState, zoom(MIN_ZOOM));
            publish(torchState, TorchState.OFF);
        }
    }

    /** What the lens sees now: the frame picture, its middle enlarged by the zoom ratio. */
    public Bitmap currentFrame() {
        Bitmap frame = CameraFrames.frame(isFront());
        float ratio = zoomRatio;
        if (ratio <= MIN_ZOOM)
            return frame;
        int w = Math.max(1, Math.round(frame.getWidth() / ratio));
        int h = Math.max(1, Math.round(frame.getHeight() / ratio));
        Bitmap middle = Bitmap.createBitmap(frame, (frame.getWidth() - w) / 2, (frame.getHeight() - h) / 2, w, h);
        return Bitmap.createScaledBitmap(middle, frame.getWidth(), frame.getHeight(), true);
    }

    /** The current frame as JPEG bytes (the picture file's own bytes when it is a JPEG and nothing is zoomed). */
    public byte[] currentJpeg() {
        if (zoomRatio <= MIN_ZOOM)
            return CameraFrames.jpeg(isFront());
        return CameraFrames.encode(currentFrame(), 95);
    }

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        if (!open)
            return DoneFuture.failed(new IllegalStateException("Camera is not active."));
        if (ratio < MIN_ZOOM || ratio > MAX_ZOOM)
            return DoneFuture.failed(new IllegalArgumentException("Requested zoomRatio " + ratio + " is not within valid range [" + MIN_ZOOM + " , " + MAX_ZOOM + "]"));
        zoomRatio = ratio;
        publish(zoomState, zoom(ratio));
        return DoneFuture.of(null);
    }

    @Override
    public ListenableFuture<Void> setLinearZoom(float linearZoom) {
        if (linearZoom < 0f || linearZoom > 1f)
            return DoneFuture.failed(new IllegalArgumentException("Requested linearZoom " + linearZoom + " is not within valid range [0..1]"));
        return setZoomRatio(MIN_ZOOM + linearZoom * (MAX_ZOOM - MIN_ZOOM));
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean torch) {
        if (!open)
            return DoneFuture.failed(new IllegalStateException("Camera is not active."));
        if (!hasFlashUnit())
            return DoneFuture.failed(new IllegalStateException("No flash unit"));
        publish(torchState, torch ? TorchState.ON : TorchState.OFF);
        return DoneFuture.of(null);
    }

    @Override
    public boolean hasFlashUnit() {
        // Only the back lens has a flash here, whatever the device is; CameraX reports a flash
        // unit from the camera's own characteristics.
        return !isFront();
    }

    @Override
    public LiveData<ZoomState> getZoomState() {
        return zoomState;
    }

    @Override
    public LiveData<Integer> getTorchState() {
        return torchState;
    }

    private static <T> void publish(MutableLiveData<T> data, T value) {
        if (Looper.getMainLooper() != null && Looper.getMainLooper().getThread() == Thread.currentThread())
            data.setValue(value);
        else
            data.postValue(value);
    }

    private static ZoomState zoom(final float ratio) {
        return new ZoomState() {
            @Override
            public float getZoomRatio() {
                return ratio;
            }

            @Override
            public float getLinearZoom() {
                return (ratio - MIN_ZOOM) / (MAX_ZOOM - MIN_ZOOM);
            }
        };
    }
}
