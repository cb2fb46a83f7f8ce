/*
 * Records audio with Android's MediaRecorder into a timestamped file in a shared temp folder, and
 * reports results through an optional callback. startRecord builds and starts a new recorder.
 * After that, stopRecord finishes the recording and passes the file path to onStoped, or
 * discarteAudio stops it and deletes the file. The recorder and the path are instance state shared
 * by these calls, so either finishing call expects a prior startRecord.
 */
package br.com.cw.ecv.util;

import android.media.MediaRecorder;

import br.com.cw.ecv.callbacks.ICallBackRecordAudio;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordAudio {
    private MediaRecorder mediaRecorder;
    private String pathFileAudio = "";
    private ICallBackRecordAudio callback;

    public RecordAudio() {
    }

    /**
     * Failures in setup, prepare or start are not thrown: the recorder is released, the path is
     * cleared and onError gets the exception message.
     */
    public void startRecord() {
        try {
            this.MediaRecorderReady();
            this.mediaRecorder.prepare();
            this.mediaRecorder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            this.releaseRecorder();
            this.pathFileAudio = "";
            if (this.callback != null) {
                this.callback.onError(e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.releaseRecorder();
            this.pathFileAudio = "";
            if (this.callback != null) {
                this.callback.onError(e.getMessage());
            }
        }

    }

    public void stopRecord() {
        try {
            // If stop throws, the recorder is still released, but the exception propagates and
            // onStoped is not called.
            this.mediaRecorder.stop();
        } finally {
            this.releaseRecorder();
        }
        if (this.callback != null) {
            this.callback.onStoped(this.pathFileAudio);
        }

    }

    private void MediaRecorderReady() {
        this.mediaRecorder = new MediaRecorder();
        this.mediaRecorder.setAudioSource(1);
        this.mediaRecorder.setOutputFormat(1);
        this.mediaRecorder.setAudioEncoder(3);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String folderAudioTemp = FuncoesStaticas.pathFolderAudioTemp;
        // The name is the folder, aud_vist_, a 14-digit yyyyMMddHHmmss timestamp and .3gp.
        this.pathFileAudio = folderAudioTemp + "/aud_vist_" + simpleDateFormat.format(new Date()) + ".3gp";
        this.mediaRecorder.setOutputFile(this.pathFileAudio);
    }

    private void releaseRecorder() {
        if (this.mediaRecorder != null) {
            this.mediaRecorder.release();
        }
    }

    public void setCallback(ICallBackRecordAudio callback) {
        this.callback = callback;
    }

    /**
     * A stop failure is reported to onError, yet release and file deletion still run in finally.
     */
    public void discarteAudio() {
        try {
            this.mediaRecorder.stop();
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onError(e.getMessage());
            }
        } finally {
            this.releaseRecorder();
            File file = new File(this.pathFileAudio);
            if (file.exists()) {
                file.delete();
            }
        }

    }
}
