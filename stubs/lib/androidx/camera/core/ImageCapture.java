// Stand-in for CameraX, written for this project: takes the bound camera's current frame as a JPEG, into a file or in memory.
package androidx.camera.core;

import android.net.Uri;

import androidx.camera.core.impl.StandInCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/**
 * The picture is always the bound camera's current JPEG as it stands: flash mode, capture mode,
 * target rotation and aspect ratio are only stored (read back by getFlashMode and toString).
 * Unlike CameraX, no flash fires, and the picture is neither rotated nor fitted to the asked
 * ratio.
 */
public final class ImageCapture extends UseCase {
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_INVALID_CAMERA = 4;

    private final int flashMode;
    private final int captureMode;
    private final int targetRotation;
    private final int targetAspectRatio;

    private ImageCapture(Builder builder) {
        flashMode = builder.flashMode;
        captureMode = builder.captureMode;
        targetRotation = builder.targetRotation;
        targetAspectRatio = builder.targetAspectRatio;
    }

    public int getFlashMode() {
        return flashMode;
    }

    /** Writes the frame to the file, then reports on the executor. */
    public void takePicture(final OutputFileOptions outputFileOptions, Executor executor, final OnImageSavedCallback callback) {
        final StandInCamera camera = getCamera();
        if (camera == null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onError(new ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a valid Camera [" + ImageCapture.this + "]", null));
                }
            });
            return;
        }
        ImageCaptureException failure = null;
        // The file is written on the calling thread before takePicture returns, where CameraX
        // saves in the background; only the callback goes through the executor.
        try (FileOutputStream out = new FileOutputStream(outputFileOptions.file)) {
            out.write(camera.currentJpeg());
        } catch (IOException e) {
            failure = new ImageCaptureException(ERROR_FILE_IO, "Failed to write or close the file", e);
        }
        final ImageCaptureException error = failure;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (error != null)
                    callback.onError(error);
                else
                    callback.onImageSaved(new OutputFileResults(Uri.fromFile(outputFileOptions.file)));
            }
        });
    }

    /** Hands the frame over as an ImageProxy (JPEG in plane 0) on the executor. */
    public void takePicture(Executor executor, final OnImageCapturedCallback callback) {
        final StandInCamera camera = getCamera();
        if (camera == null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onError(new ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a valid Camera [" + ImageCapture.this + "]", null));
                }
            });
            return;
        }
        // The JPEG is also taken on the calling thread, and the ImageProxy handed over offers only
        // its planes, not CameraX's size, format or image info.
        final byte[] jpeg = camera.currentJpeg();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onCaptureSuccess(new JpegImage(jpeg));
            }
        });
    }

    @Override
    public String toString() {
        return "ImageCapture:flashMode=" + flashMode + ",captureMode=" + captureMode + ",targetRotation=" + targetRotation + ",targetAspectRatio=" + targetAspectRatio;
    }

    private static final class JpegImage implements ImageProxy {
        private final byte[] jpeg;
        private boolean closed;

        JpegImage(byte[] jpeg) {
            this.jpeg = jpeg;
        }

        @Override
        public synchronized void close() {
            closed = true;
        }

        @Override
        public synchronized PlaneProxy[] getPlanes() {
            if (closed)
                throw new IllegalStateException("Image is already closed");
            final ByteBuffer buffer = ByteBuffer.wrap(jpeg).asReadOnlyBuffer();
            return new PlaneProxy[]{new PlaneProxy() {
                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            }};
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public abstract static class OnImageCapturedCallback {
        /** Closes the image; an override that reads it calls this last. */
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class OutputFileOptions {
        private final File file;

        private OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Builder {
        private int flashMode = FLASH_MODE_OFF;
        private int captureMode = CAPTURE_MODE_MINIMIZE_LATENCY;
        private int targetRotation;
        private int targetAspectRatio = AspectRatio.RATIO_4_3;

        public Builder setFlashMode(int flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        public Builder setCaptureMode(int captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            this.targetAspectRatio = aspectRatio;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(this);
        }
    }
}
