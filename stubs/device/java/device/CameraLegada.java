// Device stand-in for Robolectric: the legacy android.hardware.Camera hands back the frame of the picture named by camera.frames (camera.frames.front for the front lens) when a photo is taken; Robolectric's own shadow hands back 0 bytes.
package device;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.impl.CameraFrames;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class CameraLegada extends ShadowCamera {

    @RealObject
    private Camera camera;

    /** Like the device: the shutter, then the JPEG on the opening thread's looper; the preview stops. */
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                               Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(getLastOpenedCameraId(), info);
        byte[] frame = CameraFrames.jpeg(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        stopPreview();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shutter != null)
                shutter.onShutter();
            if (jpeg != null)
                jpeg.onPictureTaken(frame, camera);
        });
    }
}
