/*
 * Runs a full-screen CameraX screen whose job is chosen by the numeric "TYPE" extra. In modes 0
 * and 1 it takes frames automatically and sends them for a face check, in mode 2 for plate OCR, in
 * mode 4 it binds video recording, and in the other modes it takes photos from a button or the
 * volume keys. Results leave the screen through static fields: Globais holds the face flags and
 * the OCR result, and FuncoesStaticas.new_imagemCapturada holds the last photo. onCreate reads the
 * extras, then initUI wires the controls, and startCamera rebuilds and rebinds the use cases on
 * every call. onResume starts the frame loop that captureFrane, VerificaBiometria and
 * VerificaPlaca keep running through mHandlerFrame.
 */
package br.com.cw.ecv.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.VideoCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import br.com.cw.ecv.R;
import br.com.cw.ecv.activitys.NewViewImageCaptured;
import br.com.cw.ecv.asynctasks.AsyncFacial;
import br.com.cw.ecv.asynctasks.AsyncFacialCadastro;
import br.com.cw.ecv.asynctasks.AsyncOcrPlaca;
import br.com.cw.ecv.callbacks.ICallBackFacial;
import br.com.cw.ecv.callbacks.ICallBackOCR;
import br.com.cw.ecv.estruturas.EstCoordenadas;
import br.com.cw.ecv.estruturas.EstGlobal.Globais;
import br.com.cw.ecv.estruturas.EstImagem;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.ResutCwOCR;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.Images;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Mode values used below: 0 and 1 run the face loop, 2 runs the plate loop, 4 records video, and
 * any other value shows the photo controls with no loop.
 */
@SuppressLint("RestrictedApi")
public class CwCameraX extends AppCompatActivity {

    /**
     * Rebuilt by setImageCapture on each startCamera call when not in video mode; it stays null
     * until the first bind, so capture and captureFrane return early before then.
     */
    private ImageCapture imageCapture;
    private CameraControl cameraControl;
    private Preview preview;
    private CameraInfo cameraInfo;
    private CameraSelector cameraSelector;
    private Camera camera;
    private ProcessCameraProvider cameraProvider;
    private ImageButton btCap, btFlash, btlanterna;
    private PreviewView viewFinder;
    private HorizontalScrollView layHorizontalView;
    private static String TAG = "CwCameraX";
    private LinearLayout laycontrols, layFace, layImagens, layScroll;
    private ScaleGestureDetector mScaleGestureDetector;
    private boolean isBackLens = true;
    /**
     * The one image shown in the thumbnail strip and opened by openImagem.
     */
    private EstImagem arquivosCap;
    /**
     * Request code for the image viewer; a result with this code rebuilds the strip.
     */
    private static int RESQUESTCOD = 9999;
    private VideoCapture videoCapture;
    private boolean isRecording = false;
    /**
     * Parsed from the "TYPE" extra; see the class comment for the mode values.
     */
    private int TYPE_MODE = 0;
    private TextView lblInfo;
    /**
     * "FRONT" selects the front lens; any other value selects the back lens.
     */
    private String TYPE_LEN = "BACK";
    /**
     * "C" sends frames to the face registration task; any other value sends them to the face
     * verification task.
     */
    private String TYPE_BIO = "R";
    /**
     * 0 makes a face success set the first authentication flag, 1 makes it set the final flag.
     */
    private int STATE_BIO = 0;
    /**
     * Created on the main thread with the activity, so frame runnables posted here run on the UI
     * thread; pause, destroy and the back key clear it.
     */
    private Handler mHandlerFrame = new Handler();
    private boolean isFlash = false;
    private boolean isTorch = false;
    /**
     * Read only when setImageCapture builds the use case, so a change takes effect on the next
     * startCamera call.
     */
    private int flashMode = 0;
    /**
     * Set when a frame is handed to a check; the error callbacks set it back to false before the
     * loop is posted again.
     */
    private boolean isBioRunning = false;
    private boolean safeCapture = false;
    /**
     * Set only for mode 4; it makes startCamera bind VideoCapture instead of ImageCapture.
     */
    private boolean isVideo = false;
    private Context myContext = null;
    /**
     * Created on the first shutter sound and released in onDestroy.
     */
    private MediaActionSound mSound = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_camera2);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.BLACK));
        getWindow().setStatusBarColor(getResources().getColor(R.color.BLACK));
        myContext = this;
        Intent intent = getIntent();
        // Integer.parseInt throws NumberFormatException when the extra is missing or not numeric,
        // and the same holds for "FINAL" below.
        TYPE_MODE = Integer.parseInt(intent.getStringExtra("TYPE"));
        // Must not be null, because initUI calls equals on it.
        TYPE_LEN = intent.getStringExtra("LENS");
        TYPE_BIO = intent.getStringExtra("TIPO");
        STATE_BIO = Integer.parseInt(intent.getStringExtra("FINAL"));
        // The flash starts off every time the activity is created.
        flashMode = ImageCapture.FLASH_MODE_OFF;
        // Runs after the extras are read, because it branches on TYPE_MODE and TYPE_LEN.
        initUI();
    }

    protected void onResume() {
        super.onResume();
        // On the first launch this call and the one initUI schedules both bind the camera; each
        // call unbinds everything first, so the second bind replaces the first.
        startCamera();
        // The frame loop starts 3 s after resume, and only in modes 0 to 2. Each run takes one
        // frame; only error callbacks and an empty plate post the runnable again, so the loop
        // keeps going until a check succeeds.
        mHandlerFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TYPE_MODE == 0 || TYPE_MODE == 1 || TYPE_MODE == 2)
                    mHandlerFrame.post(mRunnableGetFrame);
            }
        }, 3000);
        // Restores the thumbnail strip from the static last image, if there is one.
        reloadImagens();
    }

    @Override
    protected void onPause() {
        // Dropping the pending frame runnables stops a capture from being started while the
        // activity is paused.
        mHandlerFrame.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mHandlerFrame.removeCallbacks(mRunnableGetFrame);
        if (mSound != null)
            mSound.release();
        cameraProvider.unbindAll();
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key stops the frame loop and releases the camera before the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mHandlerFrame.removeCallbacks(mRunnableGetFrame);
            cameraProvider.unbindAll();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Both volume keys act as a shutter and are consumed, so the system volume does not
        // change. safeCapture blocks repeat presses and is cleared when a photo capture
        // ends. The action is not checked, so the down and up events of a press both reach this
        // code.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (!safeCapture) {
                    capture();
                    safeCapture = true;
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (!safeCapture) {
                    capture();
                    safeCapture = true;
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the viewer closes, the strip is rebuilt from FuncoesStaticas.new_imagemCapturada,
        // which openImagem set before starting it.
        if (requestCode == RESQUESTCOD) {
            reloadImagens();
        }
    }

    /**
     * Finds the views, hides controls for the current mode, wires the buttons and schedules the
     * first camera start.
     */
    private void initUI() {
        viewFinder = (PreviewView) findViewById(R.id.viewFinder);
        btCap = (ImageButton) findViewById(R.id.imgBtCap);
        btFlash = (ImageButton) findViewById(R.id.imgBtFlash);
        btlanterna = (ImageButton) findViewById(R.id.imgBtLanterna);
        lblInfo = (TextView) findViewById(R.id.cunstomcamera_lblinfo2);
        layFace = findViewById(R.id.camerax_layface);
        laycontrols = findViewById(R.id.camerax_laycontrols);
        layImagens = findViewById(R.id.layImagensVideoCap);
        layScroll = findViewById(R.id.layScrollImagens);
        layHorizontalView = findViewById(R.id.camera_horizontal_view_scroll);
        lblInfo.setVisibility(View.GONE);
        layFace.setVisibility(View.GONE);
        // Modes 0 to 2 hide the manual controls because frames are taken automatically; mode 4
        // hides the photo buttons and switches binding to video; other modes keep every control.
        switch (TYPE_MODE) {
            case 0:
                laycontrols.setVisibility(View.GONE);
                break;
            case 1:
                laycontrols.setVisibility(View.GONE);
                break;
            case 2:
                laycontrols.setVisibility(View.GONE);
                break;
            case 4:
                btCap.setVisibility(View.GONE);
                btFlash.setVisibility(View.GONE);
                btlanterna.setVisibility(View.GONE);
                isVideo = true;
                break;
        }

        // The face overlay is shown only for the front lens in modes 0 and 1.
        if (TYPE_LEN.equals("FRONT")) {
            isBackLens = false;
            if (TYPE_MODE == 0 || TYPE_MODE == 1) {
                layFace.setVisibility(View.VISIBLE);
            }
        } else {
            isBackLens = true;
        }
        btCap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });

        // The next mode comes from the bound use case, not from flashMode: off goes to on, on to
        // auto, auto to off. For example, with the use case at OFF, flashMode becomes ON and the
        // icon changes; startCamera then rebuilds imageCapture with ON, so the next press reads ON
        // and picks AUTO.
        btFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFlash = !isFlash;
                if (imageCapture != null) {
                    switch (imageCapture.getFlashMode()) {
                        case ImageCapture.FLASH_MODE_OFF:
                            flashMode = ImageCapture.FLASH_MODE_ON;
                            btFlash.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.flashcameraon));
                            break;
                        case ImageCapture.FLASH_MODE_ON:
                            flashMode = ImageCapture.FLASH_MODE_AUTO;
                            btFlash.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.flashcameraauto));
                            break;
                        case ImageCapture.FLASH_MODE_AUTO:
                            flashMode = ImageCapture.FLASH_MODE_OFF;
                            btFlash.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.flashcameraoff));
                            break;
                    }
                }
                startCamera();
            }
        });

        // Turning the torch on also resets flashMode and its icon to off; the use case keeps its
        // old flash mode until startCamera next rebuilds it.
        btlanterna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isTorch) {
                    if (camera.getCameraControl() != null)
                        camera.getCameraControl().enableTorch(true);
                    isTorch = true;
                    btlanterna.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.lanternaron));
                    flashMode = ImageCapture.FLASH_MODE_OFF;
                    btFlash.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.flashcameraoff));
                } else {
                    camera.getCameraControl().enableTorch(false);
                    isTorch = false;
                    btlanterna.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.lanternaroff));
                }

            }
        });
        // setImageCapture and setVideoCapture read viewFinder.getDisplay(), which is null until
        // the view is attached to a window; an exception there is caught in startCamera and only
        // printed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startCamera();
            }
        }, 1000);

    }

    /**
     * Gets the process camera provider asynchronously and, once it is ready, binds a preview plus
     * either ImageCapture or VideoCapture to this activity's lifecycle.
     */
    void startCamera() {
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // The listener runs on the main executor, so the views and fields it touches are used on
        // the UI thread.
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    cameraProvider = cameraProviderFuture.get();
                    preview = new Preview.Builder().build();
                    cameraSelector = new CameraSelector.Builder().requireLensFacing(isBackLens ? CameraSelector.LENS_FACING_BACK : CameraSelector.LENS_FACING_FRONT).build();
                    // The use cases are new objects on each call, so everything bound before is
                    // removed before the new set is bound.
                    cameraProvider.unbindAll();
                    if (!isVideo) {
                        setImageCapture();
                        camera = cameraProvider.bindToLifecycle((LifecycleOwner) CwCameraX.this, cameraSelector, preview, imageCapture);
                    } else {
                        setVideoCapture();
                        camera = cameraProvider.bindToLifecycle((LifecycleOwner) CwCameraX.this, cameraSelector, preview, videoCapture);
                    }
                    // The preview surface is attached after binding; setUpZoom attaches it again.
                    preview.setSurfaceProvider(viewFinder.createSurfaceProvider());
                    // A new binding does not keep the torch state, so isTorch is applied again
                    // when the camera has a flash unit.
                    if (camera.getCameraInfo().hasFlashUnit())
                        camera.getCameraControl().enableTorch(isTorch);
                    setUpZoom();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Saves a full photo to a temp file, decodes it, resizes and rotates it by the display
     * rotation, writes it back to the same path as JPEG quality 60, saves a thumbnail and shows it
     * in the strip.
     */
    void capture() {
        if (imageCapture == null)
            return;
        try {
            File file = createImageFileName();
            ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(file).build();
            imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
                @Override
                public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                    Log.e(TAG, Uri.fromFile(file).toString());
                    shootSound();
                    Bitmap bitmap;
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    // Rotation 0: resize with 480, 640, then rotate 90 degrees, or 0 when the
                    // manufacturer name contains MOTOROLA. Rotation 90: no turn, then resize with
                    // 640, 480. Rotation 270: rotate -180, then resize with 640, 480. Rotation 180
                    // matches no branch and keeps the decoded size and orientation.
                    if (viewFinder.getDisplay().getRotation() == Surface.ROTATION_0) {
                        bitmap = Images.resize(bitmap, 480, 640);
                        if (Build.MANUFACTURER.toUpperCase().indexOf("MOTOROLA") != -1) {
                            bitmap = RotateBitmap(bitmap, 0f);
                        } else {
                            bitmap = RotateBitmap(bitmap, 90f);
                        }
                    } else if (viewFinder.getDisplay().getRotation() == Surface.ROTATION_90) {
                        bitmap = RotateBitmap(bitmap, 0f);
                        bitmap = Images.resize(bitmap, 640, 480);
                    } else if (viewFinder.getDisplay().getRotation() == Surface.ROTATION_270) {
                        bitmap = RotateBitmap(bitmap, -180f);
                        bitmap = Images.resize(bitmap, 640, 480);
                    }
                    // The original file is removed and the same path is created again, so the
                    // final file holds only the processed bitmap.
                    file.delete();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
                    byte[] byte_arr = bytes.toByteArray();
                    // Try-with-resources closes the stream on every path; a write failure clears
                    // safeCapture and skips the thumbnail.
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        fos.write(byte_arr);
                        fos.flush();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        safeCapture = false;
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        safeCapture = false;
                        return;
                    }
                    // The record has type "FOTO", an empty description, the rewritten file and a
                    // thumbnail path created by FuncoesStaticas.
                    EstImagem imagem = new EstImagem("FOTO", "", file.getAbsolutePath(), FuncoesStaticas.saveThumbnailImageDevice(file.getAbsolutePath(), myContext));
                    addFotoImageView(imagem);
                    // Cleared only after the strip is updated, so a volume key press cannot start
                    // another capture while this one is being processed.
                    safeCapture = false;
                }

                @Override
                public void onError(@NonNull ImageCaptureException error) {
                    Log.e(TAG, error.getLocalizedMessage());
                    safeCapture = false;
                }
            });
        } catch (
                IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts recording to a temp .mp4 through the bound VideoCapture; both callbacks run on the
     * main thread, show a toast and clear isRecording.
     */
    void recordVideo() {
        try {
            File file = createVideoFileName();

            VideoCapture.OutputFileOptions outputFileOptions =
                    new VideoCapture.OutputFileOptions.Builder(file).build();

            videoCapture.startRecording(outputFileOptions, ContextCompat.getMainExecutor(this), new VideoCapture.OnVideoSavedCallback() {
                @Override
                public void onVideoSaved(@NonNull VideoCapture.OutputFileResults outputFileResults) {
                    Toast.makeText(getApplicationContext(), outputFileResults.toString(), Toast.LENGTH_SHORT).show();
                    isRecording = false;
                }

                @Override
                public void onError(int videoCaptureError, @NonNull String message, @Nullable Throwable cause) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    isRecording = false;
                }
            });
            // Set right after the start call returns, not when the first frame is written.
            isRecording = true;
        } catch (
                IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Ends the current recording; onVideoSaved or onError on the recordVideo callback then runs.
     */
    private void stopVideo() {
        videoCapture.stopRecording();
    }


    ///
// FRAME CAPTURE
    ///

    private void captureFrane() {
        // Takes one frame into memory with no file, turns it into a bitmap and hands it to the
        // check for the current mode.
        if (imageCapture == null)
            return;
        imageCapture.takePicture(ContextCompat.getMainExecutor(this), new ImageCapture.OnImageCapturedCallback() {
            @Override
            public void onCaptureSuccess(@NonNull ImageProxy image) {
                Bitmap bitmap = imageProxyToBitmap(image);
                if (bitmap != null) {
                    // If the bitmap is null, or the mode is not 0 to 2, nothing posts the runnable
                    // again and the loop stops.
                    if (TYPE_MODE == 0 || TYPE_MODE == 1) {
                        isBioRunning = true;
                        VerificaBiometria(bitmap);
                    } else if (TYPE_MODE == 2) {
                        isBioRunning = true;
                        VerificaPlaca(bitmap);
                    }
                }
                // The base implementation closes the ImageProxy, which frees the image for later
                // captures.
                super.onCaptureSuccess(image);
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                super.onError(exception);
                // Retries only while the activity is resumed, so a capture error after a pause
                // does not restart the loop.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                    mHandlerFrame.post(mRunnableGetFrame);
            }
        });
    }

    /**
     * A single shared instance, so removeCallbacks in the lifecycle and key handlers can cancel
     * every pending post of it.
     */
    private Runnable mRunnableGetFrame = new Runnable() {
        @Override
        public void run() {
            captureFrane();
        }
    };

    /**
     * ImageCapture gives JPEG frames in one plane, so the whole of plane 0 is decoded as a JPEG.
     * Face modes keep a portrait frame and turn a landscape one by -90 degrees, then resize with
     * 151, 270; for example a 1920x1080 frame becomes 1080x1920 before the resize. The plate mode
     * resizes with 640, 480. Both then pass through CompressBitmap.
     */
    private Bitmap imageProxyToBitmap(ImageProxy image) {
        Bitmap bitmap = null;
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (TYPE_MODE == 0 || TYPE_MODE == 1) {
            if (bitmap.getWidth() < bitmap.getHeight()) { // testar em outros aparelhos
                bitmap = Images.resize(bitmap, 151, 270);
                bitmap = FuncoesStaticas.CompressBitmap(bitmap);
            } else {
                bitmap = RotateBitmap(bitmap, -90f);
                bitmap = Images.resize(bitmap, 151, 270);
                bitmap = FuncoesStaticas.CompressBitmap(bitmap);
            }
        } else if (TYPE_MODE == 2) {
            bitmap = Images.resize(bitmap, 640, 480);
            bitmap = RotateBitmap(bitmap, 0f);
            bitmap = FuncoesStaticas.CompressBitmap(bitmap);
        }
        return bitmap;
    }

    /**
     * The sound object is created on the first shot and reused for later ones.
     */
    public void shootSound() {
        if (mSound == null)
            mSound = new MediaActionSound();
        mSound.play(MediaActionSound.SHUTTER_CLICK);
    }

    // ZOOM
    private void setUpZoom() {

        // Zoom reads and writes through the camera bound last, so startCamera must call this again
        // after every rebind.
        cameraControl = camera.getCameraControl();
        cameraInfo = camera.getCameraInfo();
        preview.setSurfaceProvider(viewFinder.createSurfaceProvider());

        mScaleGestureDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {

                // Pinch zoom multiplies the current ratio by the gesture's scale factor: a ratio
                // of 2.0 with a factor of 1.1 asks for 2.2.
                float currentZoomRatio = cameraInfo.getZoomState().getValue().getZoomRatio();

                float delta = detector.getScaleFactor();

                Log.e("VALUE ZOOM", String.valueOf(currentZoomRatio * delta));
                cameraControl.setZoomRatio(currentZoomRatio * delta);
                Log.e("SET VALUE ZOOM", String.valueOf(cameraInfo.getZoomState().getValue().getZoomRatio()));
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        });

        // Returning true consumes every touch on the preview, so only the scale detector sees
        // them.
        viewFinder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mScaleGestureDetector.onTouchEvent(event);
                Log.e("VIEW", event.toString());
                return true;
            }
        });
    }


    /**
     * createTempFile adds a unique part after the "VIDEO_<timestamp>_" prefix, so two files made
     * in the same second do not collide; it throws IOException when the temp folder does not
     * exist.
     */
    private File createVideoFileName() throws
            IOException {
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new
                Date());
        String name = "VIDEO_" + timestamp + "_";
        File storageDir = new File(FuncoesStaticas.pathFolderImageTemp);

        File videoFile = File.createTempFile(name, ".mp4", storageDir);
        return videoFile;
    }

    /**
     * Same naming scheme as the video files, with an "IMG_" prefix and a .jpg suffix.
     */
    private File createImageFileName() throws
            IOException {
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new
                Date());
        String name = "IMG_" + timestamp + "_";
        File storageDir = new File(FuncoesStaticas.pathFolderImageTemp);

        File imageFile = File.createTempFile(name, ".jpg", storageDir);
        return imageFile;
    }

    /**
     * Builds the photo use case with the current flashMode, low-latency capture, a 16:9 ratio and
     * the display's current rotation.
     */
    private void setImageCapture() {
        int rotation = Surface.ROTATION_0;
        if (viewFinder.getDisplay().getRotation() == Surface.ROTATION_90) {
            rotation = Surface.ROTATION_90;
        }
        imageCapture = new ImageCapture
                .Builder()
                .setFlashMode(flashMode)
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setTargetRotation(viewFinder.getDisplay().getRotation())
                .setTargetAspectRatio(AspectRatio.RATIO_16_9)
                .build();
    }

    /**
     * Builds the video use case at 30 frames per second and 1,000,000 bits per second for the
     * selected lens.
     */
    private void setVideoCapture() {
        videoCapture = new VideoCapture.Builder()
                .setVideoFrameRate(30)
                .setCameraSelector(cameraSelector)
                .setBitRate(1000000)
                .setTargetRotation(viewFinder.getDisplay().getRotation())
                .build();

    }

    /**
     * Rotates about the origin with filtering on; a 90 or -90 degree turn swaps width and height,
     * and createBitmap translates the result so it starts at 0,0.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Sends the frame as Base64 to the face verification task, or to the registration task when
     * TYPE_BIO is "C".
     */
    private void VerificaBiometria(Bitmap frame) {
        try {
            if (!TYPE_BIO.equals("C")) {
                AsyncFacial facial = new AsyncFacial(getApplicationContext(), Images.BitMapToBase64(frame));
                facial.setCallback(new ICallBackFacial() {
                    @Override
                    public void OnBiometriaSucess() {
                        isBioRunning = true;
                        // Finishes only when the flag for the current step is still open: step 0
                        // needs the first flag unset, step 1 needs it already set. Any other
                        // combination finishes nothing and posts no new frame.
                        if (!Globais.BIOMETRIA_FACIAL_AUTENTICADA && STATE_BIO == 0) {
                            Globais.BIOMETRIA_FACIAL_AUTENTICADA = true;
                            mHandlerFrame.removeCallbacks(mRunnableGetFrame);
                            cameraProvider.unbindAll();
                            finish();
                        } else if (Globais.BIOMETRIA_FACIAL_AUTENTICADA && STATE_BIO == 1) {
                            Globais.BIOMETRIA_FACIAL_AUTENTICADA_FINAL = true;
                            mHandlerFrame.removeCallbacks(mRunnableGetFrame);
                            cameraProvider.unbindAll();
                            finish();
                        }
                    }

                    @Override
                    public void OnBiometriaError(String err) {
                        // Clears the flag for this step only when isBioRunning is already false at
                        // this point.
                        if (!isBioRunning) {
                            if (STATE_BIO == 0) {
                                Globais.BIOMETRIA_FACIAL_AUTENTICADA = false;
                            } else {
                                Globais.BIOMETRIA_FACIAL_AUTENTICADA_FINAL = false;
                            }
                        }
                        isBioRunning = false;
                        // An error posts another frame, so the loop keeps trying until the check
                        // succeeds.
                        mHandlerFrame.post(mRunnableGetFrame);
                    }
                });
                facial.execute();

            } else {

                // Registration mode: a success closes the screen, and an error requests another
                // frame.
                AsyncFacialCadastro cadastro = new AsyncFacialCadastro(getApplicationContext(), Images.BitMapToBase64(frame));
                cadastro.setCallback(new ICallBackFacial() {
                    @Override
                    public void OnBiometriaSucess() {
                        finish();
                    }

                    @Override
                    public void OnBiometriaError(String err) {
                        isBioRunning = false;
                        mHandlerFrame.post(mRunnableGetFrame);
                    }
                });
                cadastro.execute();
            }
        } catch (Exception e) {
            // The anonymous class's enclosing method gives the name "VerificaBiometria" for the
            // log entry.
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }


    /**
     * Sends the frame as Base64 to the plate OCR task; the first non-empty reading is stored in
     * Globais.PLACA_OCR and ends the screen.
     */
    private void VerificaPlaca(Bitmap placa) {
        try {
            AsyncOcrPlaca ocr = new AsyncOcrPlaca(getApplicationContext(), FuncoesStaticas.BitMapToBase64(placa));
            ocr.setCallback(new ICallBackOCR() {
                @Override
                public void OnOCRComplete(ResutCwOCR result) {
                    if (!result.getPlaca().getCharacters().equals("")) {
                        isBioRunning = true;
                        Globais.PLACA_OCR = result;
                        // The screen closes one second later; in that second isBioRunning stays
                        // true and no frame is posted.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mHandlerFrame.removeCallbacks(mRunnableGetFrame);
                                cameraProvider.unbindAll();
                                finish();
                            }
                        }, 1000);

                    } else {
                        // While finishing, isBioRunning keeps its value, but the next frame is
                        // still posted.
                        if (!isFinishing())
                            isBioRunning = false;
                        // No plate read: the loop requests another frame.
                        mHandlerFrame.post(mRunnableGetFrame);
                    }
                }

                @Override
                public void OnOCRErr(String erro) {
                    if (!isFinishing())
                        isBioRunning = false;
                    mHandlerFrame.post(mRunnableGetFrame);
                }
            });
            ocr.execute();
        } catch (Exception e) {

        }
    }


    ////
    // IMAGENS CAPTURADAS
    ///
    private void reloadImagens() {
        // FuncoesStaticas.new_imagemCapturada holds the last image across screens. When it is null
        // the strip is cleared and hidden. Otherwise it is taken, cleared and passed to
        // addFotoImageView, which stores it again.
        try {
            if (FuncoesStaticas.new_imagemCapturada == null) {
                layImagens.removeAllViews();
                layHorizontalView.setVisibility(View.GONE);
                layImagens.removeAllViews();
                return;
            }
            EstImagem est = FuncoesStaticas.new_imagemCapturada;
            FuncoesStaticas.new_imagemCapturada = null;
            EstImagem temp = null;
            arquivosCap = temp;
            layImagens.removeAllViews();
            addFotoImageView(est);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the record, stamps the current time as dd/MM/yyyy HH:mm:ss, adds the stored
     * coordinates when the configuration asks for them, and publishes it as arquivosCap and as the
     * static last image.
     */
    private void addFotoImageView(EstImagem imageCapture) {
        try {
            EstImagem img = new EstImagem(imageCapture.getTipo(), imageCapture.getDescricao(), imageCapture.getPath(), imageCapture.getPathThumbNail());
            img.setDataCaptura(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
            if (EstUsuarioLogado.configuracao != null) {
                if (EstUsuarioLogado.configuracao.getCoordenadas() != 0) {
                    EstCoordenadas coordenadas = new EstCoordenadas();
                    coordenadas.setLatitude(FuncoesStaticas.coordenadas.getLatitude());
                    coordenadas.setLongitude(FuncoesStaticas.coordenadas.getLongitude());
                    img.setCoordenadas(coordenadas);
                }
            }
            arquivosCap = img;
            FuncoesStaticas.new_imagemCapturada = img;

            Bitmap bitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 8 decodes the thumbnail at one eighth of each side: 800x600 becomes
            // 100x75.
            options.inSampleSize = 8;
            bitmap = BitmapFactory.decodeFile(imageCapture.getPathThumbNail(), options);
            final ImageView myImage = new ImageButton(this);
            myImage.setImageBitmap(bitmap);
            myImage.setBackground(getResources().getDrawable(R.drawable.nada));
            myImage.setScaleType(ImageView.ScaleType.FIT_XY);
            myImage.setLayoutParams(new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.MATCH_PARENT));
            // Every thumbnail gets tag 1, and openImagem receives it as the viewer index.
            myImage.setTag(1);
            myImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) myImage.getTag();
                    openImagem(tag);
                }
            });
            // The strip is emptied before the new view is added, so it holds at most one image.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layImagens.removeAllViews();
                    layImagens.addView(myImage);
                    layHorizontalView.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Publishes the image's path, the index and the record through FuncoesStaticas fields before
     * starting the viewer; onActivityResult rebuilds the strip when it returns.
     */
    private void openImagem(int indexPathFileImageView) {
        try {
            FuncoesStaticas.pathFileImageView = arquivosCap.getPath();
            FuncoesStaticas.indexPathFileImageView = indexPathFileImageView;
            FuncoesStaticas.new_imagemCapturada = arquivosCap;
            Intent intent = new Intent(this,NewViewImageCaptured.class);
            startActivityForResult(intent, RESQUESTCOD);

        } catch (Exception e) {
        }
    }

}
