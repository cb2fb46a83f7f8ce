// Stand-in for CameraX, written for this project: the camera that bindToLifecycle returns, with its control and info.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
