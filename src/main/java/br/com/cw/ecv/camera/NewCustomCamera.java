/*
 * Shows a live preview from the legacy android.hardware.Camera API on a SurfaceView, takes one
 * photo at a time, saves it as a JPEG in a temp folder and shows it as a single thumbnail that
 * opens a viewer screen. The surface callbacks open the camera and apply its settings through
 * setParametrosCamera. The capture button, a long press on the preview and the volume keys all
 * reach Capture, whose JPEG lands in mPictureCallback. That callback rotates the image by the
 * orientation code the OrientationEventListener keeps, writes it and hands an EstImagem to
 * addFotoImageView. The current image and the user settings are shared with other screens through
 * the static fields of FuncoesStaticas and EstUsuarioLogado.configuracao.
 */
package br.com.cw.ecv.camera;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import br.com.cw.ecv.R;
import br.com.cw.ecv.activitys.NewViewImageCaptured;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.camerazoom.SimpleZoomHandler;
import br.com.cw.ecv.camerazoom.SimpleZoomHandlerBuilder;
import br.com.cw.ecv.estruturas.EstCoordenadas;
import br.com.cw.ecv.estruturas.EstImagem;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.hash.Hash;
import br.com.cw.ecv.util.Clear;
import br.com.cw.ecv.util.FuncoesStaticas;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The camera's lifetime follows the preview surface: it is opened in surfaceCreated, configured in
 * surfaceChanged and released in surfaceDestroyed (or earlier by CloseCamera).
 */
public class NewCustomCamera extends AppCompatActivity implements SurfaceHolder.Callback {
	private Alert alert = null;
	private final String tag = "VideoServer";
	private Context MyContext = null;
	private AppCompatActivity myContextCamera = null;
	/**
	 * Set to true once setParametrosCamera has started the preview. surfaceChanged uses it to stop
	 * the preview before reconfiguring, and surfaceDestroyed clears it.
	 */
	boolean camCondition = false;
	/**
	 * Read by setParametrosCamera for the "camera-id" parameter and the display angle, and by
	 * onPictureTaken to pick a rotation table. 0 selects the first table, and any other value
	 * selects the second.
	 */
	private int cameraTipo = 0;
	private boolean flashCamera = false;
	/**
	 * Orientation code read by onPictureTaken. The orientation listener writes "1" to "4", and
	 * getRoatationAngle also writes "0" to "3" from the display rotation.
	 */
	private String myOrientation = "0";
	/**
	 * Only touched by CloseCamera, which stops and releases it when it is non-null.
	 */
	private MediaRecorder myRecorder = null;
	/**
	 * While true, surfaceChanged leaves the preview running and setParametrosCamera does not
	 * restart it.
	 */
	private boolean isRecording = false; //indica se esta ou não gravando um vídeo
	private String pathVideo= "";
	private TextView tvCount;
	private CountDownTimer tmrCountDown = null;
	private LinearLayout layImagens = null,layScroll = null;
	/**
	 * Lets only one takePicture be in flight at a time. It is cleared when a capture starts and
	 * set back to true at the end of onPictureTaken, or when Capture fails.
	 */
	private boolean safeCapture = true;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Camera camera; //Classe para obter acesso a camera
	private ArrayList<EstImagem> arquivosCap; //lista das imagens capturadas
	private ImageButton btFlash,btSwitchCamera,btCap,btlanterna,btnZoonIn,btnZoonOut; //botões de controle da camera
	private int shutterSound = 0; //tom
	private SoundPool soundPool = null; //controle do som
	private HorizontalScrollView layHorizontalView; //scrollView das miniaturas
	private String tipoFotoSelecionado = "";
	private static final String FORMATB = "%02d:%02d:%02d";
	private static final String FORMAT = "%02d";
	/**
	 * Request code for the viewer screen. onActivityResult reloads the thumbnail only for this
	 * code.
	 */
	private static int RESQUESTCOD = 9999;
	private boolean isLanternaOn = false;
	private boolean isZoom;
	private TextView lblInfo;
	/**
	 * Zoom index moved one step per tick of runnable. currentInOut chooses the direction: 1 steps
	 * up and 0 steps down.
	 */
	private int currentZoom = 0;
	private int currentInOut = 0;
	private final Handler handler = new Handler();
	/**
	 * Guards the zoom runnable so that repeated ACTION_MOVE events keep a single self-reposting
	 * chain instead of stacking several.
	 */
	private boolean isZoomRepeating = false;
	private OrientationEventListener myOrientationEventListener = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_camera);
		// Full screen with the screen kept on while the camera screen is open.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		try {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			builder.detectFileUriExposure();
			Clear.freeMemory();
			// If the intent has no extras, getExtras() returns null and the exception jumps to the
			// catch below, which skips the rest of the setup. The value is passed on to the viewer
			// in openImagem.
			tipoFotoSelecionado = getIntent().getExtras().getString("TIPOFOTO");
			MyContext = this;
			myContextCamera = this;
			layImagens = (LinearLayout)findViewById(R.id.layImagensVideoCap);
			layScroll = (LinearLayout)findViewById(R.id.layScrollImagens);
			layHorizontalView = (HorizontalScrollView)findViewById(R.id.camera_horizontal_view_scroll);
			lblInfo = (TextView)findViewById(R.id.cunstomcamera_lblinfo);
			// The thumbnail strip and the info label stay hidden until there is an image to show.
			layHorizontalView.setVisibility(View.GONE);
			lblInfo.setVisibility(View.GONE);
			surfaceView = (SurfaceView) findViewById(R.id.mySurfaceView);
			surfaceHolder = surfaceView.getHolder();
			// Only registers for surface events; the camera is opened in surfaceCreated, not here.
			surfaceHolder.addCallback(this);
			// Push buffers were required for camera preview surfaces on old Android versions;
			// newer versions ignore the setting.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			surfaceView.setClickable(true);
			alert = new Alert();
			tvCount = (TextView)findViewById(R.id.lblTimeVideo);
			tvCount.setVisibility(View.GONE);

			btFlash = (ImageButton)findViewById(R.id.imgBtFlash);
			btFlash.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Flips the flash flag and its icon, then reapplies every camera parameter.
					// setParametrosCamera gives the torch priority over flash.
					if(!flashCamera) {
						flashCamera = true;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								btFlash.setImageDrawable(ContextCompat.getDrawable(MyContext, R.drawable.bolt_on));
							}
						});

					}else{
						flashCamera = false;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								btFlash.setImageDrawable(ContextCompat.getDrawable(MyContext, R.drawable.bolt));
							}
						});

					}
					setParametrosCamera();
				}
			});

			btCap = (ImageButton)findViewById(R.id.imgBtCap);
			btCap.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						// The button stays disabled until the finally block of mPictureCallback
						// or a failed Capture turns it back on, even when safeCapture blocks this
						// capture.
						btCap.setEnabled(false);
						if(safeCapture) {
							safeCapture = false;
							Capture();
						}
					}catch(Exception ex){
						FuncoesStaticas.createLog(ex.getMessage(), new Object(){

						}.getClass().getEnclosingMethod().getName());
						ShowAlert(ex);
					}
				}
			});

			// One-stream pool. The click sound loads asynchronously, and its id is played by
			// onPictureTaken.
			soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
			shutterSound = soundPool.load(MyContext, R.raw.cmera_click, 0);

			btlanterna = (ImageButton)findViewById(R.id.imgBtLanterna);
			btlanterna.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Toggles the torch. Either way, flash is turned off and its icon reset, so
					// the torch and flash-on are never both requested.
					if(!isLanternaOn) {
						btlanterna.setImageDrawable(ContextCompat.getDrawable(MyContext, R.drawable.btlightcameraon));
						isLanternaOn = true;
					}else{
						btlanterna.setImageDrawable(ContextCompat.getDrawable(MyContext, R.drawable.btlightcamera));
						isLanternaOn = false;
					}
					//desligando FLASH
					flashCamera = false;
					btFlash.setImageDrawable(ContextCompat.getDrawable(MyContext, R.drawable.btflashcamera));
					setParametrosCamera();
				}
			});

			btnZoonIn = (ImageButton)findViewById(R.id.btnZoomIN);
			btnZoonIn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					// Only ACTION_MOVE starts the repeating zoom. A MOVE starts a chain that
					// reposts itself only when none is running, and any other action (DOWN, UP,
					// CANCEL) removes it. Returning false keeps the button's default touch
					// handling.
					if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){
						currentInOut = 1;
						if(!isZoomRepeating) {
							isZoomRepeating = true;
							// A delay of zero runs the first zoom step on the next pass of the
							// main looper.
							handler.postDelayed(runnable,0);
						}
					}else{
						isZoomRepeating = false;
						handler.removeCallbacks(runnable);
					}
					return false;
				}
			});

			btnZoonOut = (ImageButton)findViewById(R.id.btnZoomOut);
			btnZoonOut.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){
						// Same as zoom-in, except currentInOut 0 makes each tick lower the zoom.
						currentInOut = 0;
						if(!isZoomRepeating) {
							isZoomRepeating = true;
							handler.postDelayed(runnable,0);
						}
					}else{
						isZoomRepeating = false;
						handler.removeCallbacks(runnable);
					}
					return false;
				}
			});

			// Runs reloadImagens 300 ms after creation on the main thread. This shows an image
			// already held in FuncoesStaticas.new_imagemCapturada as the thumbnail, or clears the
			// strip when there is none.
			new android.os.Handler().postDelayed(new Runnable()
			{
				public void run() {
					reloadImagens();
				}
			}, 300);

			surfaceView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					try{
						// isZoom is set by the pinch-zoom listener. One long press after a pinch
						// only clears it, so the gesture that ended a zoom does not take a photo.
						if(isZoom){
							isZoom = false;
							return false;
						}else {
							Capture();
						}
					}catch(Exception ex){
						FuncoesStaticas.createLog(ex.getMessage(), new Object(){

						}.getClass().getEnclosingMethod().getName());
						ShowAlert(ex);
					}
					return false;
				}
			});

			// Maps the sensor angle into four 40-degree bands: 340–19 gives "1", 70–109 gives "2",
			// 160–199 gives "3" and 250–289 gives "4". Angles in the gaps keep the last code.
			// Example: a reading of 95 sets code "2", and a later reading of 130 changes nothing.
			myOrientationEventListener = new OrientationEventListener(getApplicationContext()) {
				@Override
				public void onOrientationChanged(int arg0) {
					if (arg0 == ORIENTATION_UNKNOWN) {
						return;
					}
					// The rotation != check keeps the code from being rewritten while the device
					// stays inside the same band.
					if((arg0 >= 340 || arg0 < 20 ) && (rotation != ROTATION_O)) {
						rotation = ROTATION_O;
						myOrientation = String.valueOf(1);

					}else if((arg0 >= 70 && arg0 < 110) && (rotation != ROTATION_90)) {
						rotation = ROTATION_90;
						myOrientation = String.valueOf(2);

					}else if((arg0 >= 160 && arg0 < 200) && (rotation != ROTATION_180)) {
						rotation = ROTATION_180;
						myOrientation = String.valueOf(3);

					}else if ((arg0 >= 250 && arg0 < 290) && (rotation != ROTATION_270)) {
						rotation = ROTATION_270;
						myOrientation = String.valueOf(4);

					}
				}
			};

			// Without an orientation sensor, myOrientation only changes through getRoatationAngle.
			if (myOrientationEventListener.canDetectOrientation()) {
				myOrientationEventListener.enable();
			}
		}catch(Exception ex){
			FuncoesStaticas.createLog(ex.getMessage(), new Object(){

			}.getClass().getEnclosingMethod().getName());
			ShowAlert(ex);
		}
	}

	/**
	 * Passes only a JPEG callback; the shutter, raw and postview callbacks are null. takePicture
	 * throws a RuntimeException when, for example, the preview is not running. Both catches reopen
	 * the capture gate and the button so the user can try again.
	 */
	private void Capture() {
		try {
			camera.takePicture(null, null, null, mPictureCallback);
		} catch (RuntimeException re) {
			FuncoesStaticas.createLog(re.getMessage(), "Capture");
			safeCapture = true;
			btCap.setEnabled(true);
		}catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), "Capture");
			safeCapture = true;
			btCap.setEnabled(true);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		try {
			// Releases the camera and recorder, then the sound pool, and stops orientation events.
			CloseCamera();
			if (soundPool != null) {
				soundPool.release();
			}
			if (myOrientationEventListener != null) {
				myOrientationEventListener.disable();
			}
			super.onDestroy();
		} catch (Exception ex) {
			FuncoesStaticas.createLog(ex.getMessage(), new Object(){

			}.getClass().getEnclosingMethod().getName());
			ShowAlert(ex);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Releases the camera before the default handling of Back finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CloseCamera();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		try {
			if(requestCode == RESQUESTCOD){
				// FuncoesStaticas.imagemItemCaptura chooses which reload runs after returning from
				// the viewer.
				if(!FuncoesStaticas.imagemItemCaptura){
					reloadImagens();
				}else{
					reloadImagensItens();
				}
			}
		} catch (Exception ex) {
			FuncoesStaticas.createLog(ex.getMessage(), new Object(){

			}.getClass().getEnclosingMethod().getName());
			ShowAlert(ex);
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		  //Handle Volume buttons
		final int action = event.getAction();
        final int keyCode = event.getKeyCode();
        // Both volume keys are consumed for every key action, so the system volume never changes
        // on this screen. One press sends ACTION_DOWN and ACTION_UP. The second event is dropped
        // while safeCapture is still false from the first.
        switch (keyCode) {
        	case KeyEvent.KEYCODE_VOLUME_UP:
            	if (safeCapture) {
                	safeCapture = false;
                	Capture();
        	    }
        	    return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            	if (safeCapture) {
            		safeCapture = false;
            		Capture();
            	}
            	return true;
            default:
            	return super.dispatchKeyEvent(event);
        }
    }

	/**
	 * Any exception is swallowed, so this can be called from Back and again from onDestroy without
	 * raising an alert.
	 */
	private void CloseCamera() {
		try{
			if(myRecorder != null){
				myRecorder.stop();
				myRecorder.release();
			}

			if (camera != null) {
				camera.release(); //libera o lock para que possa ser utilizad novamente
			}

		} catch (Exception ex) {
		}
	}

	/**
	 * Returns without changes when FuncoesStaticas.imagensItensCapturadas is null. Otherwise it
	 * empties arquivosCap and the thumbnail strip.
	 */
	private void reloadImagensItens(){
		try{
			if(FuncoesStaticas.imagensItensCapturadas == null){
				return;
			}
			ArrayList<EstImagem> arquivosCaptura = new ArrayList<EstImagem>();
			if(arquivosCap != null){
				arquivosCap.clear();
			}

			layImagens.removeAllViews();
			for (int i = 0; i < arquivosCaptura.size();i++) {
				addFotoImageView(arquivosCaptura.get(i));
			}
		}catch(Exception ex){
			FuncoesStaticas.createLog(ex.getMessage(), new Object(){

			}.getClass().getEnclosingMethod().getName());
			ShowAlert(ex);
		}
	}

	/**
	 * With no shared image, it hides the strip and drops the first cached entry. Otherwise it
	 * takes the shared image, clears the static field and rebuilds the thumbnail. addFotoImageView
	 * then republishes its own copy in new_imagemCapturada.
	 */
	private void reloadImagens(){
		try{
			if(FuncoesStaticas.new_imagemCapturada == null){
				layImagens.removeAllViews();
				layHorizontalView.setVisibility(View.GONE);
				layImagens.removeAllViews();
				if(arquivosCap != null && arquivosCap.size() > 0){
					arquivosCap.remove(0);
				}
				FuncoesStaticas.new_imagemCapturada = null;
				layImagens.removeAllViews();
				return;
			}

			EstImagem foto = FuncoesStaticas.new_imagemCapturada;
			FuncoesStaticas.new_imagemCapturada = null;
			// Discarded here because addFotoImageView creates a new list when it finds none.
			arquivosCap = null;
			layImagens.removeAllViews();
			addFotoImageView(foto);

		}catch(Exception ex){
			FuncoesStaticas.createLog(ex.getMessage(), new Object(){

			}.getClass().getEnclosingMethod().getName());
			ShowAlert(ex);
		}
	}

	/**
	 * A camera still held from an earlier surface is released first, because Camera.open fails
	 * while the device is locked. Camera.open() opens the first back-facing camera and returns
	 * null when there is none. In that case setPreviewDisplay throws and the alert is shown.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (camera != null) {
				camera.release();
			}
			camera = Camera.open(); //abre a camera atual
			camera.setPreviewDisplay(holder);
			surfaceView.setFocusable(true);
		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object(){

			}.getClass().getEnclosingMethod().getName());
			ShowAlert(e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		try {
			// The preview is stopped before setParametrosCamera changes settings such as the
			// preview size, which the legacy API expects to change only while the preview is
			// stopped.
			if (!isRecording && camCondition) {
				camera.stopPreview();
				camCondition = false;
			}
			if (camera != null) {
				setParametrosCamera();
			}
		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object(){

			}.getClass().getEnclosingMethod().getName());
			ShowAlert(e);
		}
	}

	/**
	 * Setting camera to null lets surfaceChanged skip reconfiguring and lets onPictureTaken's
	 * finally skip restarting the preview.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			camera.stopPreview();
			camera.release();
			camera = null;
			camCondition = false;

		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object(){

			}.getClass().getEnclosingMethod().getName());
			ShowAlert(e);
		}
	}

	/**
	 * Keeps exactly one capture. The list is cleared and refilled with a copy stamped with the
	 * current time (and coordinates when configured, keeping the hash when configured), and that
	 * copy becomes FuncoesStaticas.new_imagemCapturada.
	 */
	private void addFotoImageView(EstImagem foto){
		try{
			EstImagem fotoCpt = new EstImagem(foto.getTipo(),foto.getDescricao(),foto.getPath(),foto.getPathThumbNail());
			// Stamped with the time of this call in day/month/year and 24-hour time, not with the
			// time the photo was taken.
			fotoCpt.setDataCaptura(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
			if(EstUsuarioLogado.configuracao != null) {
				// Coordinates are read again from FuncoesStaticas.coordenadas at this moment. The
				// hash is copied from the source image, not recomputed.
				if (EstUsuarioLogado.configuracao.getCoordenadas() != 0) {
					EstCoordenadas coordenadas = new EstCoordenadas();
					coordenadas.setLatitude(FuncoesStaticas.coordenadas.getLatitude());
					coordenadas.setLongitude(FuncoesStaticas.coordenadas.getLongitude());
					fotoCpt.setCoordenadas(coordenadas);
				}
				if (EstUsuarioLogado.configuracao.getHash() != 0) {
					fotoCpt.setHash(foto.getHash());
				}
			}
			if (arquivosCap == null) {
				arquivosCap = new ArrayList<EstImagem>();
			}
			arquivosCap.clear();
			arquivosCap.add(fotoCpt);
			FuncoesStaticas.new_imagemCapturada =  arquivosCap.get(arquivosCap.size() - 1);

			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes the thumbnail at 1/8 of its width and height; for example, an 800x600
			// thumbnail becomes a 100x75 bitmap.
			options.inSampleSize = 8;
			final Bitmap bitmap = BitmapFactory.decodeFile(foto.getPathThumbNail(), options);
			final ImageButton myImage = new ImageButton(this);
			myImage.setImageBitmap(bitmap);
			myImage.setBackground(getResources().getDrawable(R.drawable.nada));
			myImage.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each thumbnail is 200 px wide and fills the strip's height.
			myImage.setLayoutParams(new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.FILL_PARENT));
			// The tag is always 1 and is passed to openImagem as the index. openImagem always
			// reads entry 0 of arquivosCap.
			myImage.setTag(1); 
	        myImage.setOnClickListener(new View.OnClickListener() {
			        public void onClick(View v) {    
			        	int indexPath = (Integer) myImage.getTag();
			        	openImagem(indexPath);
			        }
			});

			// When already on the UI thread this runs at once. Clearing before adding keeps a
			// single thumbnail in the strip.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					layImagens.removeAllViews();
					layImagens.addView(myImage);
					layHorizontalView.setVisibility(View.VISIBLE);
				}
			});

		}catch(Exception ex){
			FuncoesStaticas.createLog(ex.getMessage(), new Object(){

			}.getClass().getEnclosingMethod().getName());
			ShowAlert(ex);
		} catch(OutOfMemoryError err){
			FuncoesStaticas.createLog(err.getMessage(), new Object(){

			}.getClass().getEnclosingMethod().getName());
			ShowAlert(new Exception(err.getMessage()));
		}
	}

	/**
	 * Publishes the path, the index and the image in FuncoesStaticas for NewViewImageCaptured,
	 * then waits for its result in onActivityResult. If arquivosCap is null, the exception is
	 * caught and shown as an alert.
	 */
	private void openImagem(int indexPathFileImageView){
		try{
			FuncoesStaticas.pathFileImageView = (arquivosCap.get(0).getPath());
			FuncoesStaticas.indexPathFileImageView = indexPathFileImageView;
			FuncoesStaticas.new_imagemCapturada =  arquivosCap.get(0);
			Intent intent = new Intent(this, NewViewImageCaptured.class);
			intent.putExtra("TIPOFOTO", tipoFotoSelecionado);
			startActivityForResult(intent, RESQUESTCOD);
		}catch(Exception ex){
			FuncoesStaticas.createLog(ex.getMessage(), new Object(){

			}.getClass().getEnclosingMethod().getName());
			ShowAlert(ex);
		}
		
	}

	/**
	 * Legacy camera callbacks arrive on the looper of the thread that opened the camera, here the
	 * main thread through surfaceCreated.
	 */
	Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			FileOutputStream out = null;
			try {
				// Full volume on both channels, priority 0, no loop, normal rate.
				soundPool.play(shutterSound, 1, 1, 0, 0, 1);
				String fname;

				// The millisecond timestamp gives each capture its own name. A file already using
				// that name is deleted first.
				fname = FuncoesStaticas.pathFolderImageTemp + File.separator + "imgCap_" + System.currentTimeMillis() + ".jpg";
				final String finalPathFoto = fname;
				File file = new File(fname);
				if (file.exists()) {
					file.delete();
				}
				out = new FileOutputStream(file);
				// Decoded at full size (inSampleSize 1) so the rotation keeps every pixel.
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, getBitmapOptions());

				// First table: "1" turns the image 90 degrees, "2" 180, "3" 270 and "4" 360. Any
				// other code, such as "0" from getRoatationAngle, leaves it unrotated. Example: a
				// listener reading near 0 degrees sets "1", so the JPEG is turned 90 degrees.
				if (cameraTipo == 0) {

					if (myOrientation.equalsIgnoreCase("1")) {
						bitmap = rotate(bitmap, 90);
					} else if (myOrientation.equalsIgnoreCase("2")) {
						bitmap = rotate(bitmap, 180);
					} else if (myOrientation.equalsIgnoreCase("3")) {
						bitmap = rotate(bitmap, 270);
					} else if (myOrientation.equalsIgnoreCase("4")) {
						bitmap = rotate(bitmap, 360);
					}

				} else {

					// Second table: "1" gives 0, "2" gives 270, "3" gives 180 and "4" gives 270.
					if (myOrientation.equalsIgnoreCase("1")) {
						bitmap = rotate(bitmap, 0);
					} else if (myOrientation.equalsIgnoreCase("2")) {
						bitmap = rotate(bitmap, 270);

					} else if (myOrientation.equalsIgnoreCase("3")) {
						bitmap = rotate(bitmap, 180);

					} else if (myOrientation.equalsIgnoreCase("4")) {
						bitmap = rotate(bitmap, 270);
					}
				}

				// rotate returns null when it fails, and decodeByteArray returns null for data it
				// cannot decode. Either case stops here before anything is written.
				if(bitmap == null){
					throw new Exception("OPS! OCORREU UM PROBLEMA AO CORRIGIR ORIENTAÇÃO DA IMAGEM.");
				}

				// Re-encoded at JPEG quality 40. The bitmap is recycled right after to free its
				// pixels before the thumbnail is built.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
				out.close();
				bitmap.recycle();
				File foto = new File(finalPathFoto);
				if (!foto.exists()) {
					throw new Exception("OPS! O ARUIVO DE FOTO: " + foto.getAbsolutePath() + " NÂO FOI ENCONTRADO.");
				}
				Toast.makeText(MyContext, "Foto capturada", Toast.LENGTH_SHORT).show();
				// The thumbnail file, the hash and the coordinates are built on the UI thread.
				// addFotoImageView then makes the single stored copy.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						layHorizontalView.setVisibility(View.VISIBLE);
						EstImagem image = new EstImagem("FOTO", "", finalPathFoto, FuncoesStaticas.saveThumbnailImageDevice(finalPathFoto, MyContext));
						if(EstUsuarioLogado.configuracao != null) {
							if (EstUsuarioLogado.configuracao.getHash() != 0) {
								image.setHash(Hash.hashFile(foto, 2));
							}
							if (EstUsuarioLogado.configuracao.getCoordenadas() != 0) {
								EstCoordenadas coordenadas = new EstCoordenadas();
								coordenadas.setLatitude(FuncoesStaticas.coordenadas.getLatitude());
								coordenadas.setLongitude(FuncoesStaticas.coordenadas.getLongitude());
								image.setCoordenadas(coordenadas);
							}
						}
						addFotoImageView(image);
					}
				});
			} catch (FileNotFoundException e) {
				FuncoesStaticas.createLog(e.getMessage(), new Object(){

				}.getClass().getEnclosingMethod().getName());
				ShowAlert(e);
			} catch (IOException e) {
				FuncoesStaticas.createLog(e.getMessage(), new Object(){

				}.getClass().getEnclosingMethod().getName());
				ShowAlert(e);
			} catch (Exception e) {
				FuncoesStaticas.createLog(e.getMessage(), new Object(){

				}.getClass().getEnclosingMethod().getName());
				ShowAlert(e);
			}finally {
				// takePicture stops the preview, so it is restarted here unless the surface has
				// already released the camera. The gate and the button reopen whether the save
				// worked or not. Closing out again has no effect if it is already closed.
				if(NewCustomCamera.this.camera != null){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							NewCustomCamera.this.camera.startPreview();
						}
					});
				}
				btCap.setEnabled(true);
				safeCapture = true;
				if(out != null){
					try {
						out.close();
					} catch (IOException e) {
						FuncoesStaticas.createLog(e.getMessage(), "onPictureTaken");
					}
				}

			}
		}
	};

	/**
	 * Rotates around the origin with filtering, and createBitmap shifts the result back into view.
	 * For 90 or 270 degrees the sides swap, so 4000x3000 becomes 3000x4000. Returns null after
	 * logging and alerting on failure.
	 */
	public Bitmap rotate(Bitmap in, int angle) {
        Bitmap mRet = null;
        try {
            int w = in.getWidth();
            int h = in.getHeight();

            Matrix mat= new Matrix();
            mat.setRotate(angle);

            mRet= Bitmap.createBitmap(in, 0, 0, w, h, mat, true);

        }catch(OutOfMemoryError err){
			FuncoesStaticas.createLog(err.getMessage(), new Object(){

			}.getClass().getEnclosingMethod().getName());
			ShowAlert(new Exception(err.getMessage()));
		}catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object(){

			}.getClass().getEnclosingMethod().getName());
			ShowAlert(e);
		}
        return mRet;
	}

	private BitmapFactory.Options getBitmapOptions() {
    	BitmapFactory.Options options = null;
    	try{
    		options = new BitmapFactory.Options();
        	// A sample size of 1 keeps full resolution.
        	options.inSampleSize = 1;
    	}catch (Exception ex) {
			FuncoesStaticas.createLog(ex.getMessage(), new Object(){

			}.getClass().getEnclosingMethod().getName());
			ShowAlert(ex);
		}
        return options;
    }

	//método para retornar o ângulo da orientação da camera
	public int getRoatationAngle(AppCompatActivity activity, int cameraId) {
		// Computes the preview's display angle from the camera's mounted orientation and the
		// current screen rotation. As a side effect it overwrites myOrientation with its own
		// codes: 0 gives "1", 90 gives "0", 180 gives "3" and 270 gives "2". The listener's
		// rotation field is untouched, so the listener does not write a new code until the device
		// enters a different band.
		int result = 0;
		try{ 
			  Camera.CameraInfo info = new Camera.CameraInfo();
		      Camera.getCameraInfo(cameraId, info);
	
		      int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		      int degrees = 0;
		      
		      switch (rotation) {
		          case Surface.ROTATION_0: degrees = 0;
		          	  myOrientation = "1";
		              break;
		          case Surface.ROTATION_90: degrees = 90;
		          	  myOrientation = "0";
		              break;
		          case Surface.ROTATION_180: degrees = 180;
		          	  myOrientation = "3";
		              break;
		          case Surface.ROTATION_270: degrees = 270;
		          	  myOrientation = "2";
		              break;
		      }
	
		      // Front camera: the sum is taken, then mirrored. For sensor 270 and screen 90,
		      // (270+90)%360 is 0, and (360-0)%360 is 0. Back camera: for sensor 90 and screen 0,
		      // the result is (90-0+360)%360, which is 90.
		      if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
		          result = (info.orientation + degrees) % 360;
		          result = (360 - result) % 360;  // compensate the mirror
		      } else {  // back-facing
		          result = (info.orientation - degrees + 360) % 360;
		      }
		}catch(Exception ex){
			FuncoesStaticas.createLog(ex.getMessage(), new Object(){

			}.getClass().getEnclosingMethod().getName());
			ShowAlert(ex);
		}
	    return result;
	}

	/**
	 * Rebuilds every setting from scratch: the first listed preview size, the picture size at the
	 * index chosen in EstUsuarioLogado.configuracao, continuous focus when offered, and flash with
	 * torch over flash-on over off. It then reattaches the surface, sets the display angle, starts
	 * the preview and installs pinch zoom. A null configuration or an index past the size list
	 * throws before the preview starts, and the alert is shown.
	 */
	private void setParametrosCamera(){
		try {
			Camera.Parameters p = camera.getParameters();
		    Camera.Size quality = p.getSupportedPreviewSizes().get(0);
		    List<Camera.Size> sizes = p.getSupportedPictureSizes();
			List<String> focusModes = p.getSupportedFocusModes();
		    p.setPreviewSize(quality.width,quality.height);
		    p.setPictureSize(sizes.get(EstUsuarioLogado.configuracao.getIndexResolucao()).width, sizes.get(EstUsuarioLogado.configuracao.getIndexResolucao()).height);
			
			if(focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
				p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}

		   if(cameraTipo == 0){
			   p.set("camera-id", 0);
		   }else{
			   p.set("camera-id", 1);
		   }

		   if(isLanternaOn){
			   p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		   }else if(flashCamera){
			   p.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
		   }else {
			   p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		   }

		   camera.setParameters(p);
    	   camera.setPreviewDisplay(surfaceHolder);
		   int roatationAngle = getRoatationAngle(this,cameraTipo);
		   // getRoatationAngle also resets myOrientation, so every reconfiguration changes the
		   // rotation used by the next capture.
		   camera.setDisplayOrientation(roatationAngle);
			camCondition = true;
	        if(!isRecording){
	        	camera.startPreview();
	        }
			// The strip's visibility is adjusted from the screen rotation 500 ms after
			// reconfiguring.
			new Handler().postDelayed(new Runnable()
			{
				public void run() {
					getScreenOrientation();
				}
			}, 500);
			//configurando zoom da camera
			setupZoomHandler(camera.getParameters());
		}catch(IOException ex) {
			FuncoesStaticas.createLog(ex.getMessage(), new Object(){

			}.getClass().getEnclosingMethod().getName());
			ShowAlert(ex);
		} catch(Exception ex){
			FuncoesStaticas.createLog(ex.getMessage(), new Object(){

			}.getClass().getEnclosingMethod().getName());
			ShowAlert(ex);
		}
	}

	/**
	 * Reads the MediaStore orientation column for a photo URI. It returns -1 unless the query
	 * yields exactly one row.
	 */
	@SuppressWarnings("deprecation")
	private int getOrientation(Context context, Uri photoUri) {
    	Cursor cursor = context.getContentResolver().query(photoUri, new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);

        if (cursor.getCount() != 1) {
            cursor.close();
            return -1;
        }

        cursor.moveToFirst();
        int orientation = cursor.getInt(0);
        cursor.close();
        
        return orientation;
    }
	
	/**
	 * Display.getOrientation returns the same 0–3 values as getRotation. At 0 the strip shows only
	 * when it holds a thumbnail, 1 and 3 hide it, and 2 always shows it.
	 */
	public void getScreenOrientation(){
		int rotation = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
	
		switch(rotation){
			case 0: //retrato
				if(layImagens.getChildCount() != 0) {
					layHorizontalView.setVisibility(View.VISIBLE);
				}
				break;
			case 1: //landpersct
				layHorizontalView.setVisibility(View.GONE);
					break;
			case 2:  // Landscape  reversa
					layHorizontalView.setVisibility(View.VISIBLE);
					break;
			case 3: //retrapc reverso
					layHorizontalView.setVisibility(View.GONE);
					break;
			default:break;
		}
    }

	//configura o tratamento de zoom da camera na surfaceView
	private void setupZoomHandler(Camera.Parameters params) {
		// Installed again on every setParametrosCamera call, using the maximum zoom of the freshly
		// read parameters. Each pinch step sets isZoom, which makes the next long press skip its
		// capture.
		if (params == null) {
			return;
		}
		try{
			if (params.isZoomSupported()) {
				SimpleZoomHandlerBuilder.forView(surfaceView)
						.setMaxZoom(params.getMaxZoom())
						.setZoomListener(new SimpleZoomHandler.IZoomHandlerListener() {
							@Override
							public void onZoomChanged(int zoom) {
							try {
								Camera.Parameters p = camera.getParameters();
								if (p != null) {
									isZoom = true;
									p.setZoom(zoom);
									camera.startSmoothZoom(zoom);
									camera.setParameters(p);
								}
							} catch (Exception ex) {
								FuncoesStaticas.createLog(ex.getMessage(), "setupZoomHandler");
							}
							}
						}).build();
			}
		}catch(Exception ex){
			FuncoesStaticas.createLog(ex.getMessage(), new Object(){

			}.getClass().getEnclosingMethod().getName());
			ShowAlert(ex);
		}
	}
	/**
	 * Skips the message once the activity is finishing, so errors during teardown such as those in
	 * onDestroy leave only the log entry.
	 */
	private void ShowAlert(Exception ex){
		if(!NewCustomCamera.this.isFinishing()){
			alert.message(MyContext, ex.getMessage());
		}
	}

	/**
	 * The last band the orientation listener accepted, with 0 meaning none yet. The codes 1–4
	 * match the myOrientation strings it writes.
	 */
	private  int rotation = 0;
	private  final int ROTATION_O = 1;
	private  final int ROTATION_90 = 2;
	private  final int ROTATION_180 = 3;
	private  final int ROTATION_270 = 4;
	private int prevOrientation = -1;

	/**
	 * Each tick moves the zoom one step and reposts itself after 100 ms, about ten steps per
	 * second while the finger keeps moving. An exception, such as a zoom value the camera rejects,
	 * skips the repost and ends the chain. Clearing isZoomRepeating then lets the next MOVE start
	 * a new one.
	 */
	final Runnable runnable = new Runnable() {
	@Override
		public void run() {
				Camera.Parameters p = camera.getParameters();
				if(p != null) {
					try{
						if(currentInOut == 1){
							currentZoom += 1;
						}else{
							currentZoom -= 1;
						}
						p.setZoom(currentZoom);
						p.setZoom(currentZoom);
						camera.startSmoothZoom(currentZoom);
						camera.setParameters(p);
						handler.postDelayed(runnable, 100);
					} catch(Exception ex){
						isZoomRepeating = false;
						FuncoesStaticas.createLog(ex.getMessage(), "setupZoomHandler");
					}
				}
			}
		};
}
