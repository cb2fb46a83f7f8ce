// Stand-in for CameraX, written for this project: base of Preview, ImageCapture and VideoCapture, knowing the camera it is bound to.
package androidx.camera.core;

import androidx.camera.core.impl.StandInCamera;

public abstract class UseCase {
    private StandInCamera camera;

    /** The bound camera, or null while unbound. */
    public StandInCamera getCamera() {
        return camera;
    }

    /** Called by ProcessCameraProvider when it binds this use case to a camera. */
    public void onAttach(StandInCamera camera) {
        this.camera = camera;
    }

    /** Called by ProcessCameraProvider when it unbinds this use case. */
    public void onDetach() {
        this.camera = null;
    }
}
