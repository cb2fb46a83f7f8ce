// Stand-in for CameraX, written for this project: a camera's current zoom.
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getLinearZoom();
}
