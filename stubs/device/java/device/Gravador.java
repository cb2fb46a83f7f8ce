// Device stand-in for Robolectric: MediaRecorder writes the recording to the output file the app set, when it stops: a Motion-JPEG stream (not an MP4), the camera's picture (camera.frames; camera.frames.front for the front lens) at the video size, once per frame for the time recorded; Robolectric's own shadow writes no file.
package device;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;

import androidx.camera.core.impl.CameraFrames;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

@Implements(MediaRecorder.class)
public class Gravador extends ShadowMediaRecorder {

    private long inicio;

    @Implementation
    protected void start() {
        super.start();
        inicio = SystemClock.uptimeMillis();
    }

    /** Like the device, a recording that can't be written fails here with a RuntimeException. */
    @Implementation
    protected void stop() {
        super.stop();
        // The platform's defaults when the app sets no size or frame rate: 176x144 at 20 fps.
        int largura = getVideoWidth() > 0 ? getVideoWidth() : 176;
        int altura = getVideoHeight() > 0 ? getVideoHeight() : 144;
        int quadrosPorSegundo = getVideoFrameRate() > 0 ? getVideoFrameRate() : 20;
        long quadros = Math.max(1, (SystemClock.uptimeMillis() - inicio) * quadrosPorSegundo / 1000);
        Camera.CameraInfo lente = new Camera.CameraInfo();
        Camera.getCameraInfo(ShadowCamera.getLastOpenedCameraId(), lente);
        Bitmap imagem = CameraFrames.frame(lente.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        byte[] quadro = CameraFrames.encode(Bitmap.createScaledBitmap(imagem, largura, altura, true), 80);
        try (FileOutputStream saida = new FileOutputStream(getOutputPath())) {
            for (long i = 0; i < quadros; i++)
                saida.write(quadro);
        } catch (IOException e) {
            throw new RuntimeException("stop failed.", e);
        }
    }
}
