// Stand-in for CameraX, written for this project: the preview use case; while bound it hands its surface provider a request that yields the camera's frames.
package androidx.camera.core;

import androidx.camera.core.impl.StandInCamera;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;
    private SurfaceRequest request;

    private Preview() {
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
        request();
    }

    @Override
    public void onAttach(StandInCamera camera) {
        super.onAttach(camera);
        request();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (request != null)
            request.cancel();
        request = null;
    }

    private void request() {
        if (request != null)
            request.cancel();
        request = null;
        if (surfaceProvider != null && getCamera() != null) {
            request = new SurfaceRequest(getCamera());
            surfaceProvider.onSurfaceRequested(request);
        }
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
