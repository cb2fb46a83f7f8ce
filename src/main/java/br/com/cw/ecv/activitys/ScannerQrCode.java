/*
 * Reads a code from the camera with the Mobile Vision BarcodeDetector, or else takes the text
 * typed into a token field. From that text it cuts a number and asks ExecutorValidaPermissao to
 * validate it. The screen closes when validation succeeds and SharedPreferencesHelper holds a
 * non-empty token. Otherwise it shows a Toast and waits for the next attempt. The isRunning flag
 * is shared between detection frames and validation callbacks, so only one validation runs at a
 * time. The camera is rebuilt on every resume and released on every pause.
 */
package br.com.cw.ecv.activitys;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import br.com.cw.ecv.Executores.ExecutorValidaPermissao;
import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackValidacao;
import br.com.cw.ecv.util.SharedPreferencesHelper;
import br.com.cw.ecv.webservice.WebService;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

public class ScannerQrCode extends AppCompatActivity {

    SurfaceView surfaceView;
    TextView txtBarcodeValue;
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    private ImageButton btnClose;
    private Context context = null;
    private LinearLayout layInfo;
    private Vibrator vibrator;
    /**
     * True while a validation is in flight or after one has succeeded; new frames start a
     * validation only while it is false, and failures set it back to false so the next frame can
     * retry.
     */
    private boolean isRunning;
    private EditText edtToken =     null;
    /**
     * Holds the value of the most recent scanned code; it is overwritten on every posted frame,
     * even while a validation is running.
     */
    String intentData = "";
    private  WebService service = null;
    /**
     * Set only by a successful validation callback, together with finish().
     */
    private boolean isValdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_scanner_layout);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        initViews();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Each pause releases the camera source, and onResume builds a new detector and source
        // instead of reusing these.
        cameraSource.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh detector and camera source are created on every resume, with the detection
        // processor and surface callback attached to them.
        initialiseDetectorsAndSources();
        // Covers a surface that already exists when the activity resumes; the callback added
        // during setup starts the camera for a surface created later.
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                cameraSource.start(surfaceView.getHolder());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    private void initViews() {
        layInfo = (LinearLayout)findViewById(R.id.scan_lay_info);
        txtBarcodeValue = (TextView)findViewById(R.id.txtBarcodeValue);
        surfaceView = (SurfaceView)findViewById(R.id.surfaceViewScan);
        btnClose = (ImageButton) findViewById(R.id.scan_btnimg_close);
        edtToken = (EditText) findViewById(R.id.qrcode_edt_token);
        txtBarcodeValue.setVisibility(View.GONE);
        context = this;
        isRunning = false;
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeScan();
            }
        });
    }
    private void closeScan(){
        finish();
    }
    private void initialiseDetectorsAndSources() {

        // ALL_FORMATS accepts any barcode type, not only QR codes; only the token parsing decides
        // whether a value is usable.
        barcodeDetector = new BarcodeDetector.Builder(ScannerQrCode.this)
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();

        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setRequestedPreviewSize(1920, 1080)
                .setAutoFocusEnabled(true)
                .build();

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    if (ActivityCompat.checkSelfPermission(ScannerQrCode.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(surfaceView.getHolder());
                    } else {
                        // Without permission the camera is not started here; the system prompt is
                        // raised with request code 201.
                        ActivityCompat.requestPermissions(ScannerQrCode.this, new
                                String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION );
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Stopping on surface destruction keeps the camera from drawing into a surface
                // that no longer exists; release happens separately in onPause.
                cameraSource.stop();
            }
        });


        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();

                // Frames with at least one code take the scan path, and frames with none fall
                // through to the typed-token path.
                if (barcodes.size() != 0) {
                    // receiveDetections is called off the main thread, so the scan handling,
                    // including Toasts and finish(), is posted to the TextView's thread.
                    txtBarcodeValue.post(new Runnable() {    // Use the post method of the TextView
                        public void run() {

                            // Only the first entry in the SparseArray is used when a frame holds
                            // several codes.
                            intentData = barcodes.valueAt(0).displayValue.toString();
                            // The guard is set before validation starts, so frames that arrive
                            // while a validation is pending only update intentData.
                            if(!isRunning){
                                isRunning = true;
                                try{
                                    VibratePhone();
                                    // The token is the text from index 10 up to the first "Arc",
                                    // and it must parse as a long. For "abcdefghij12345Arc" this
                                    // is substring(10, 15), which is "12345". A shorter text, a
                                    // missing "Arc" or non-digits throw, and the exception is
                                    // logged and the guard cleared.
                                    String token = intentData.substring(10, intentData.indexOf("Arc"));
                                    // The parsed long is the only value passed to the validation.
                                    ExecutorValidaPermissao validacao = new ExecutorValidaPermissao(context, Long.parseLong(token));
                                    validacao.SetCallBack(new ICallBackValidacao() {
                                        @Override
                                        public void OnResult(boolean validacao) {
                                            // A false result reports that the request failed and
                                            // clears the guard, so the next frame with a code
                                            // tries again.
                                            if(!validacao){
                                                Toast.makeText(context, "Ocorreu um problema ao gerar solicitação de liberação.", Toast.LENGTH_LONG).show();
                                                isRunning = false;
                                            }else{
                                                // A validation that passed while the stored token is
                                                // still empty means the request is waiting for
                                                // administrator approval, so the screen stays open
                                                // and the guard is cleared.
                                                if(SharedPreferencesHelper.getToken(context).equals("")){
                                                    Toast.makeText(context, "Sua solicitação esta aguardando a liberação do administrador do sistema.", Toast.LENGTH_LONG).show();
                                                    isRunning = false;
                                                    return;
                                                }
                                                // The guard stays set after success, so frames
                                                // received before the activity closes start no new
                                                // validation.
                                                isRunning = true;
                                                isValdate = true;
                                                finish();
                                            }
                                        }
                                    });
                                    validacao.Execute();
                                }catch(Exception e){
                                    e.printStackTrace();
                                    // Any exception, including a failed substring or parse, lets
                                    // the next frame with a code try again.
                                    isRunning = false;
                                }finally {
                                    // The check is still running here: a success closes the screen from its callback.
                                    if(isValdate){
                                      finish();
                                    }
                                }
                            }
                        }
                    });

                }else{
                    // Runs for frames with no code when the token field is not empty and no
                    // validation is running. The token is cut from the field's text as from a
                    // scanned one.
                    if(!isRunning && !edtToken.getText().toString().equals("")) {
                        // The guard is raised before parsing; when the field's text is too short,
                        // lacks "Arc" or is not numeric, the exception clears it, and the next
                        // frame without a code tries the same text again.
                        isRunning = true;
                        try {
                        String token = edtToken.getText().toString().substring(10, edtToken.getText().toString().indexOf("Arc"));
                        ExecutorValidaPermissao validacao = new ExecutorValidaPermissao(context, Long.parseLong(token));
                        validacao.SetCallBack(new ICallBackValidacao() {
                            @Override
                            public void OnResult(boolean validacao) {
                                // The outcomes match the scan path: a failure or an empty stored
                                // token shows a Toast and clears the guard, and success closes the
                                // screen.
                                if(!validacao){
                                    Toast.makeText(context, "Ocorreu um problema ao gerar solicitação de liberação.", Toast.LENGTH_LONG).show();
                                    isRunning = false;
                                }else{
                                    if(SharedPreferencesHelper.getToken(context).equals("")){
                                        Toast.makeText(context, "Sua solicitação esta aguardando a liberação do administrador do sistema.", Toast.LENGTH_LONG).show();
                                        isRunning = false;
                                        return;
                                    }
                                    isRunning = true;
                                    isValdate = true;
                                    finish();
                                }
                            }
                        });
                        validacao.Execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                            isRunning = false;
                        }
                    }
                }
            }
        });

    }
    private void VibratePhone(){
        // A 100 ms vibration at default strength; API 26 and later need a VibrationEffect, and
        // older versions use the duration-only call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //deprecated in API 26
            vibrator.vibrate(100);
        }
    }
}
