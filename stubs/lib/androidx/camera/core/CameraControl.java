// Stand-in for CameraX, written for this project: zoom and torch control of a bound camera.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    /** Fails (IllegalArgumentException) outside the range the camera's zoom state gives. */
    ListenableFuture<Void> setZoomRatio(float ratio);

    /** 0 is the smallest zoom ratio, 1 the largest. */
    ListenableFuture<Void> setLinearZoom(float linearZoom);

    /** Fails on a lens without a flash unit. */
    ListenableFuture<Void> enableTorch(boolean torch);
}
