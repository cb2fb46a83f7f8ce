// Stand-in for CameraX, written for this project: records the bound camera's frames; the file holds the frames' JPEG bytes one after another (a Motion-JPEG stream, not an MP4).
package androidx.camera.core;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.camera.core.impl.CameraFrames;
import androidx.camera.core.impl.StandInCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Records on a daemon thread of its own. Bit rate and target rotation are only stored for
 * toString, and no audio is taken, which CameraX's VideoCapture can record into its file.
 */
public final class VideoCapture extends UseCase {
    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_RECORDING_IN_PROGRESS = 3;
    public static final int ERROR_FILE_IO = 4;
    public static final int ERROR_INVALID_CAMERA = 5;

    /** Longest side of a recorded frame, in pixels. */
    private static final int MAX_FRAME_SIDE = 640;

    private final int videoFrameRate;
    private final int bitRate;
    private final int targetRotation;
    private volatile Thread recorder;

    private VideoCapture(Builder builder) {
        videoFrameRate = builder.videoFrameRate;
        bitRate = builder.bitRate;
        targetRotation = builder.targetRotation;
    }

    /**
     * Appends the camera's current frame to the file at the frame rate until stopRecording (or
     * unbinding); the callback then runs on the executor.
     */
    public void startRecording(final OutputFileOptions outputFileOptions, final Executor executor, final OnVideoSavedCallback callback) {
        final StandInCamera camera = getCamera();
        if (camera == null) {
            fail(executor, callback, ERROR_INVALID_CAMERA, "Not bound to a Camera [" + this + "]", null);
            return;
        }
        if (recorder != null) {
            fail(executor, callback, ERROR_RECORDING_IN_PROGRESS, "It is still in video recording!", null);
            return;
        }
        final FileOutputStream out;
        try {
            out = new FileOutputStream(outputFileOptions.file);
        } catch (IOException e) {
            fail(executor, callback, ERROR_FILE_IO, "Failed to open the file " + outputFileOptions.file, e);
            return;
        }
        // Pacing is a fixed sleep after each write, not timestamps, so encoding and writing time
        // add to it and a second of recording holds fewer frames than the rate. For example, 30
        // fps sleeps 1000 / 30 = 33 ms, and a rate of 0 or less is read as 1 fps (1000 ms).
        final long frameMillis = Math.max(1, 1000 / Math.max(1, videoFrameRate));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap lastFrame = null;
                byte[] jpeg = null;
                IOException failure = null;
                try {
                    while (recorder == Thread.currentThread()) {
                        Bitmap frame = camera.currentFrame();
                        if (frame != lastFrame) {
                            jpeg = CameraFrames.encode(small(frame), 80);
                            lastFrame = frame;
                        }
                        out.write(jpeg);
                        try {
                            Thread.sleep(frameMillis);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                } catch (IOException e) {
                    failure = e;
                } finally {
                    try {
                        out.close();
                    } catch (IOException e) {
                        if (failure == null)
                            failure = e;
                    }
                }
                final IOException error = failure;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null)
                            callback.onError(ERROR_FILE_IO, "Failed to write the video: " + error.getMessage(), error);
                        else
                            callback.onVideoSaved(new OutputFileResults(Uri.fromFile(outputFileOptions.file)));
                    }
                });
            }
        }, "VideoCapture recorder");
        thread.setDaemon(true);
        recorder = thread;
        thread.start();
    }

    public void stopRecording() {
        Thread thread = recorder;
        recorder = null;
        if (thread != null)
            thread.interrupt();
    }

    @Override
    public void onDetach() {
        stopRecording();
        super.onDetach();
    }

    @Override
    public String toString() {
        return "VideoCapture:videoFrameRate=" + videoFrameRate + ",bitRate=" + bitRate + ",targetRotation=" + targetRotation;
    }

    private static Bitmap small(Bitmap frame) {
        int side = Math.max(frame.getWidth(), frame.getHeight());
        if (side <= MAX_FRAME_SIDE)
            return frame;
        float scale = MAX_FRAME_SIDE / (float) side;
        return Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(frame.getWidth() * scale)), Math.max(1, Math.round(frame.getHeight() * scale)), true);
    }

    private static void fail(Executor executor, final OnVideoSavedCallback callback, final int error, final String message, final Throwable cause) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(error, message, cause);
            }
        });
    }

    public interface OnVideoSavedCallback {
        void onVideoSaved(OutputFileResults outputFileResults);

        void onError(int videoCaptureError, String message, Throwable cause);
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
        private int videoFrameRate = 30;
        private int bitRate = 8 * 1024 * 1024;
        private int targetRotation;

        public Builder setVideoFrameRate(int videoFrameRate) {
            this.videoFrameRate = videoFrameRate;
            return this;
        }

        public Builder setBitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        /** Ignored: the lens is the one bindToLifecycle is given. */
        public Builder setCameraSelector(CameraSelector cameraSelector) {
            return this;
        }

        public VideoCapture build() {
            return new VideoCapture(this);
        }
    }
}
