/*
 * onCreate sets up the views and starts binding the camera asynchronously, and the button does
 * nothing until binding sets videoCapture. startRecording writes a new file in the temp folder,
 * sets isRecording and starts the countdown. The countdown's onFinish stops the recording, which
 * leads to onVideoSaved and then videoGravado, which stores the result. onError instead cancels
 * the timer and restores the button. isRecording blocks keys and repeat presses until either
 * callback clears it.
 */
package br.com.cw.ecv.camera;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.core.VideoCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import br.com.cw.ecv.R;
import br.com.cw.ecv.estruturas.EstCoordenadas;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.EstImagem;
import br.com.cw.ecv.estruturas.EstTipoFoto;
import br.com.cw.ecv.hash.Hash;
import br.com.cw.ecv.util.FuncoesStaticas;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.ArrayList;

/**
 * Records the inspection video with CameraX (Videos_Frag, request 9595): the capture button starts
 * one recording, which stops by itself after 10 s (30 s for the heavy vehicle types); the video
 * then becomes the only entry of FuncoesStaticas.videosCapturadas and the screen closes with
 * RESULT_OK.
 */
@SuppressLint("RestrictedApi")
public class CameraXVideo extends AppCompatActivity {

    private PreviewView viewFinder;
    private ImageButton btCap;
    private TextView tvCount;
    /**
     * Null until startCamera's listener has bound the camera.
     */
    private VideoCapture videoCapture;
    /**
     * Created by ativarCountDown for each recording; onError and onDestroy cancel it.
     */
    private CountDownTimer tmrCountDown;
    /**
     * True from startRecording until the save or error callback runs.
     */
    private boolean isRecording = false;
    /**
     * The current recording's file, set in startRecording and read by videoGravado.
     */
    private String pathVideo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camerax_video);
        // Runs fullscreen and keeps the screen on so the display does not sleep during a
        // recording.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        viewFinder = (PreviewView) findViewById(R.id.viewFinder);
        tvCount = (TextView) findViewById(R.id.lblTimeVideo);
        // The counter stays hidden until a recording starts.
        tvCount.setVisibility(View.GONE);
        btCap = (ImageButton) findViewById(R.id.imgBtCap);
        btCap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to record with until the camera is bound.
                if (!isRecording && videoCapture != null) {
                    startRecording();
                }
            }
        });
        startCamera();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is blocked while a recording is running
        if (isRecording) {
            Toast.makeText(this, "OPS! FAVOR AGURADAR A GRAVAÇÃO FINALIZAR.", Toast.LENGTH_LONG).show();
            // Returning true consumes the key, so Back cannot close the screen in the middle of a
            // recording.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (tmrCountDown != null) {
            // The timer exists only if a recording started. Cancelling it keeps onFinish from
            // calling stopRecording after the screen is gone.
            tmrCountDown.cancel();
        }
        super.onDestroy();
    }

    private void startCamera() {
        // The listener runs on the main executor, so it can touch the views and fields directly.
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                    Preview preview = new Preview.Builder().build();
                    CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
                    // The display rotation at bind time sets the orientation of the recorded
                    // video.
                    VideoCapture video = new VideoCapture.Builder()
                            .setTargetRotation(getWindowManager().getDefaultDisplay().getRotation())
                            .build();
                    // Clears earlier bindings. The camera is tied to this activity's lifecycle, so
                    // it is released along with the activity.
                    cameraProvider.unbindAll();
                    cameraProvider.bindToLifecycle(CameraXVideo.this, cameraSelector, preview, video);
                    preview.setSurfaceProvider(viewFinder.createSurfaceProvider());
                    // Assigned only after binding succeeds; a failure leaves it null, and the
                    // button stays inert.
                    videoCapture = video;
                } catch (Exception e) {
                    ShowMessage(e);
                }
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void startRecording() {
        // System.currentTimeMillis gives each recording its own file name in the temp folder.
        pathVideo = FuncoesStaticas.pathFolderImageTemp + File.separator + "VideoCap_" + System.currentTimeMillis() + ".mp4";
        VideoCapture.OutputFileOptions outputFileOptions = new VideoCapture.OutputFileOptions.Builder(new File(pathVideo)).build();
        videoCapture.startRecording(outputFileOptions, ContextCompat.getMainExecutor(this), new VideoCapture.OnVideoSavedCallback() {
            @Override
            public void onVideoSaved(VideoCapture.OutputFileResults outputFileResults) {
                isRecording = false;
                videoGravado();
            }

            @Override
            public void onError(int videoCaptureError, String message, Throwable cause) {
                isRecording = false;
                // Cancels the timer so its onFinish does not call stopRecording on a recording
                // that already failed.
                tmrCountDown.cancel();
                tvCount.setVisibility(View.GONE);
                btCap.setImageDrawable(ContextCompat.getDrawable(CameraXVideo.this, R.drawable.btcapfoto));
                ShowMessage(new Exception(message));
            }
        });
        isRecording = true;
        btCap.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btreccameraon));
        // The timer, not the button, ends the recording.
        ativarCountDown();
    }

    /** The recorded file as the inspection's video, as CustomCameraVideo records it. */
    private void videoGravado() {
        try {
            // Both the path and the thumbnail point at the video file itself; tipo "V" marks the
            // entry as a video.
            EstImagem img = new EstImagem();
            img.setDescricao("VIDEO");
            img.setPath(pathVideo);
            img.setPathThumbNail(pathVideo);
            img.setTipo("V");
            // Hashed only once the recording is saved, so the file is complete.
            img.setHash(Hash.hashFile(new File(pathVideo), 2));

            EstCoordenadas coordenadas = new EstCoordenadas();
            // Copies the two strings into a new object, so later changes to the global coordinates
            // object leave this one unchanged.
            coordenadas.setLatitude(FuncoesStaticas.coordenadas.getLatitude());
            coordenadas.setLongitude(FuncoesStaticas.coordenadas.getLongitude());
            img.setCoordenadas(coordenadas);

            EstTipoFoto item = new EstTipoFoto();
            item.setDescricao("VIDEO");
            item.setId(0);
            item.setOrdem(0);
            item.setImage(img);

            // Replaces any earlier list, so only the newest video remains.
            FuncoesStaticas.videosCapturadas = new ArrayList<EstTipoFoto>();
            FuncoesStaticas.videosCapturadas.add(item);
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            ShowMessage(e);
        }
    }

    private void ativarCountDown() {
        long maximo_time_segundos;
        // Some vehicle types get a longer recording time
        switch ((int) EstGlobal.Globais.TIPO_VEICULO_CODIGO) {
            case 7: case 8: case 9: case 10: case 11: case 14:
            case 18: case 19: case 20: case 22: case 26:
                maximo_time_segundos = 30;
                break;
            default:
                maximo_time_segundos = 10;
                break;
        }
        // For example, 30 s becomes 30000 ms, counted down in ticks of 1000 ms.
        final long total = 1000 * maximo_time_segundos;
        tvCount.setText("00:00:00");
        tvCount.setVisibility(View.VISIBLE);
        tmrCountDown = new CountDownTimer(total, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time rounded to the nearest second. With 27480 ms left out of 30000,
                // (30000 − 27480 + 500) / 1000 = 3, shown as 00:00:03.
                long segundos = (total - millisUntilFinished + 500) / 1000;
                tvCount.setText(String.format("%02d:%02d:%02d", segundos / 3600, (segundos / 60) % 60, segundos % 60));
            }

            @Override
            public void onFinish() {
                tvCount.setVisibility(View.GONE);
                // Stopping leads to onVideoSaved, which stores the video and closes the screen.
                videoCapture.stopRecording();
            }
        }.start();
    }

    private void ShowMessage(Exception ex) {
        // Always logs the error; the toast is skipped once the screen is closing.
        FuncoesStaticas.createLog(ex.getMessage(), "CameraXVideo");
        if (!isFinishing()) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
