/*
 * Records one short video from the device camera and shows the captured video as a thumbnail in a
 * horizontal strip; tapping the thumbnail opens a viewer activity. The surface callbacks open the
 * camera, apply preview, flash, picture size and pinch-zoom settings, and release the camera when
 * the surface goes away. The record button hands the unlocked camera to a MediaRecorder and starts
 * a countdown timer. When the timer finishes, it stops the recording, stores path, hash and
 * coordinates in a new entry, and rebuilds the strip. Entries pass between this screen and the
 * viewer through the static list FuncoesStaticas.videosCapturadas, which reloadImagens reads and
 * then clears.
 */
package br.com.cw.ecv.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import br.com.cw.ecv.R;
import br.com.cw.ecv.camerazoom.SimpleZoomHandler;
import br.com.cw.ecv.camerazoom.SimpleZoomHandlerBuilder;
import br.com.cw.ecv.estruturas.EstCoordenadas;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.EstImagem;
import br.com.cw.ecv.estruturas.EstTipoFoto;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.hash.Hash;
import br.com.cw.ecv.util.FuncoesStaticas;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"deprecation", "ResultOfMethodCallIgnored", "unused"})
public class CustomCameraVideo extends AppCompatActivity implements SurfaceHolder.Callback{
	
    private final String tag = "VideoServer";
	// Opened in surfaceCreated and released and set to null in surfaceDestroyed, so it is null
	// whenever no surface exists.
	private Camera camera;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Context MyContext = null;
	private ImageButton btCap,btlanterna;
	private HorizontalScrollView layHorizontalView;
	private LinearLayout layZoom;
	// Zero makes setParametrosCamera use the rear resolution index from the user configuration;
	// any other value uses the front index.
	private int cameraTipo = 0;

	// True once setParametrosCamera has applied parameters and started the preview; surfaceChanged
	// checks it to stop the preview before reconfiguring.
	boolean camCondition = false;
	// Only takes effect while the torch is off, where it selects FLASH_MODE_ON instead of
	// FLASH_MODE_OFF; each lantern click resets it to false.
	private boolean flashCamera = false;
	private boolean isLanternaOn;
	// Written by getRoatationAngle with a code for the current display rotation.
	private String myOrientation="0";
	
	// Created lazily in startRecording and set back to null after every release, so a new
	// recording gets a fresh recorder.
	private MediaRecorder myRecorder = null;
	// Set only after the recorder has started and the timer is running; it blocks a second
	// recording, blocks keys and keeps the preview running through surface changes.
	private boolean isRecording = false;
	private VideoView video;
	
	private String pathVideo = "";
	
	private CountDownTimer tmrCountDown = null;
	private TextView tvCount;
	private LinearLayout layImagens = null;
	private LinearLayout layScroll = null;
	private static final String FORMAT = "%02d";
	private static final String FORMATB = "%02d:%02d:%02d";
	private ImageButton imgControle;
	
	// Request code for the viewer activity; onActivityResult rebuilds the strip only for this
	// code.
	private static int RESQUESTCOD = 7777;
	private int indexSelecionado = -1;
	
	// Captured entries, null until the first one is added; each thumbnail's tag is its index in
	// this list.
	private ArrayList<EstTipoFoto> arquivosCap ;
	private Dialog mBottomSheetDialog = null;
	private MediaController mediaController = null;


	private Boolean isPlaying = false;
	// Filled in surfaceCreated; its first entry also sets the recording video size.
	private List<Camera.Size> mSupportedPreviewSizes;
	private int currentZoomLevel = 0;

	public CustomCameraVideo() {
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_camera_video);
		// Fullscreen, screen kept on
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		try {

			// Installs a VM policy built from a new builder, replacing any VM policy set earlier
			// in the process.
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			builder.detectFileUriExposure();

			MyContext = this;

			layImagens = (LinearLayout) findViewById(R.id.layImagensVideoCap);
			layScroll = (LinearLayout) findViewById(R.id.layScrollImagens);

			layHorizontalView = (HorizontalScrollView) findViewById(R.id.camera_horizontal_view_scroll);
			// The thumbnail strip and the timer label stay hidden until a capture or a reload adds
			// something to show.
			layHorizontalView.setVisibility(View.GONE);
			surfaceView = (SurfaceView) findViewById(R.id.mySurfaceViewVideo);
			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.addCallback(this);
			// Deprecated setting that newer platforms ignore; the holder sizes its buffers
			// automatically there.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

			tvCount = (TextView) findViewById(R.id.lblTimeVideo);
			tvCount.setVisibility(View.GONE);

			btCap = (ImageButton) findViewById(R.id.imgBtCap);
			btCap.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clicks during a recording do nothing, and only one video per inspection is
					// allowed: recording starts only when the list is null or empty.
					if(!isRecording){
						if (arquivosCap != null) {
							if (arquivosCap.size() == 0) {
								startRecording();
							} else {
								Toast.makeText(
										MyContext,
										"OPS! SÓ É PERIMITIDO GRAVAR UM VÍDEO POR VISTORIA.",
										Toast.LENGTH_LONG).show();
							}
						} else {
							startRecording();
						}
					}
				}
			});

			btlanterna = (ImageButton) findViewById(R.id.imgBtLanterna);
			btlanterna.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the torch state and icon, then reapplies every camera parameter so the
					// new flash mode takes effect at once.
					if (!isLanternaOn) {

						btlanterna.setImageDrawable(ContextCompat.getDrawable(
								MyContext, R.drawable.btlightcameraon));
						isLanternaOn = true;
					} else {
						btlanterna.setImageDrawable(ContextCompat.getDrawable(
								MyContext, R.drawable.btlightcamera));
						isLanternaOn = false;
					}
					flashCamera = false;
					setParametrosCamera();
				}
			});

			// After 300 ms, rebuilds the strip from any entries already in the static list, for
			// example when the screen is reopened after a capture.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					reloadImagens();
				}
			}, 300);
		} catch (Exception e) {
			ShowMessage(e);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// The recorder is stopped here only when a recording is in progress, and always released.
		if(myRecorder!=null){
			if(isRecording){
				// The timer is cancelled before stop so its onFinish cannot call stopRecording on
				// a recorder released here.
				tmrCountDown.cancel();
				myRecorder.stop();
			}
			myRecorder.release();
			myRecorder = null;
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The list is published on every key press, including blocked ones, so a screen reading
		// the static field after Back finds the captured entries.
		FuncoesStaticas.videosCapturadas = arquivosCap;
		// Every key is blocked while a recording is running
		if(isRecording){
			Toast.makeText(
					MyContext,
					"OPS! FAVOR AGURADAR A GRAVAÇÃO FINALIZAR.",
					Toast.LENGTH_LONG).show();
			return true;
		}
	    return super.onKeyDown(keyCode, event);
	}
	     
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,	
	        Intent data) {
	    // The viewer works on the static list, so the strip is rebuilt from it when the viewer
	    // returns.
	    if (requestCode == RESQUESTCOD) {
	    	reloadImagens();
	    }
	    super.onActivityResult(requestCode, resultCode, data);
	}
	
	@SuppressWarnings("unchecked")
	private void reloadImagens(){
		try{

			if (FuncoesStaticas.videosCapturadas == null) {
				return;
			}

			ArrayList<EstTipoFoto> arquivos = new ArrayList<EstTipoFoto>();
			for(int i = 0; i< FuncoesStaticas.videosCapturadas.size();i++){
				arquivos.add(FuncoesStaticas.videosCapturadas.get(i));
			}

			// Setting this to null means a later call returns early unless stopRecording,
			// onKeyDown or openImagem publishes the list again.
			FuncoesStaticas.videosCapturadas = null;

			if (arquivosCap != null) {
				arquivosCap.clear();
			}
			layImagens.removeAllViews();

			// getThumbnail adds an entry to arquivosCap and the strip, and the original entry then
			// takes its place, so afterwards the list index and each thumbnail's tag match again.
			for(int ix=0; ix < arquivos.size();ix++){
				getThumbnail(arquivos.get(ix).getImage().getPath(),arquivos.get(ix).getImage().getPathThumbNail());
				arquivosCap.set(arquivosCap.size() - 1, arquivos.get(ix));
			}
		}catch (Exception e){
			ShowMessage(e);
		}
	}
	
	
	protected void startRecording() {
		try{
			// The millisecond timestamp keeps each file name in the temporary folder distinct.
			this.pathVideo = FuncoesStaticas.pathFolderImageTemp + File.separator + "VideoCap_" + System.currentTimeMillis() + ".mp4";
			if(myRecorder==null){
				myRecorder = new MediaRecorder();
			}
			// The camera must be unlocked before MediaRecorder can use it; liberarRecorder locks
			// it again if preparing or starting fails.
			camera.unlock();
			myRecorder.setCamera(camera);
			// MediaRecorder needs this order: sources before the output format, the format before
			// size and encoders, and the output file before prepare.
			myRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			myRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			myRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			// Bit rate and frame rate come from the low-quality profile, while the frame size
			// comes from the first supported preview size.
			CamcorderProfile camProf = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
			myRecorder.setVideoEncodingBitRate(camProf.videoBitRate);
			myRecorder.setVideoFrameRate(camProf.videoFrameRate);

			if (mSupportedPreviewSizes != null) {
				// If surfaceCreated failed to read the sizes, the list is null and the recorder
				// keeps its default video size.
				myRecorder.setVideoSize(mSupportedPreviewSizes.get(0).width, mSupportedPreviewSizes.get(0).height);
			}
			myRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			myRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			myRecorder.setPreviewDisplay(surfaceHolder.getSurface());
			myRecorder.setOutputFile(pathVideo);
			try {
				myRecorder.prepare();
				// Blocks the calling thread for one second between prepare and start; with the
				// button this is the UI thread.
				Thread.sleep(1000);
				myRecorder.start();
				Toast.makeText(MyContext, "Video iniciado com sucesso!", Toast.LENGTH_SHORT).show();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						btCap.setImageDrawable(ContextCompat.getDrawable(
								MyContext, R.drawable.btreccameraon));
					}
				});
				ativarCountDown();
				isRecording = true;
			} catch (IllegalStateException ex) {
				liberarRecorder();
				ShowMessage(ex);
			} catch (IOException e) {
				liberarRecorder();
				ShowMessage(e);
			}
		} catch (Exception e) {
			ShowMessage(e);
		}
	}

	// Expects myRecorder to be non-null and the camera to be unlocked by startRecording.
	private void liberarRecorder() {
		myRecorder.reset();
		myRecorder.release();
		myRecorder = null;
		camera.lock();
	}

	private void stopRecording() {
		if (myRecorder != null) {
			try {
				// MediaRecorder.stop throws a RuntimeException when no valid data was recorded;
				// the message is shown and the recorder is released anyway.
				this.myRecorder.stop();
			} catch (RuntimeException stopException) {
				Toast.makeText(MyContext,stopException.getMessage(), Toast.LENGTH_SHORT).show();
			}
			myRecorder.release();
			myRecorder = null;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The label is reset to zero and shown again, even though onFinish hid it just
					// before calling this method.
					tvCount.setText("00:00:00");
					tvCount.setVisibility(View.VISIBLE);
					tmrCountDown.cancel();
					btCap.setImageDrawable(ContextCompat.getDrawable(
							MyContext, R.drawable.btcapfoto));
				}
			});

			if (arquivosCap == null) {
				arquivosCap = new ArrayList<EstTipoFoto>();
			}

			layHorizontalView.setVisibility(View.VISIBLE);

			// Type "V" and a thumbnail path equal to the video path mark this entry as a video;
			// the hash is computed from the finished file.
			EstTipoFoto item = new EstTipoFoto();
			EstImagem img = new EstImagem();
			img.setDescricao("VIDEO");
			img.setPath(this.pathVideo);
			img.setPathThumbNail(this.pathVideo);
			img.setTipo("V");
			img.setHash(Hash.hashFile(new File(this.pathVideo), 2));
			item.setDescricao("VIDEO");
			item.setId(0);
			item.setOrdem(0);

			EstCoordenadas coordenadas = new EstCoordenadas();
				// Coordinates are copied from the shared FuncoesStaticas.coordenadas at the moment
				// recording stops, not when it starts.
				coordenadas.setLatitude(FuncoesStaticas.coordenadas.getLatitude());
				coordenadas.setLongitude(FuncoesStaticas.coordenadas.getLongitude());
			img.setCoordenadas(coordenadas);
			item.setImage(img);

			// The new entry is published to the static field and reloadImagens rebuilds the strip
			// from it. After one recording the list holds one entry, whose thumbnail gets tag 0.
			arquivosCap.add(item);
			isRecording = false;
			FuncoesStaticas.videosCapturadas = arquivosCap;
			reloadImagens();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
				/*
				 * The Surface has been created, acquire the camera and tell it
				 * where to draw.
				 */
			if (camera != null) {
				camera.release();
			}
			// With no argument this opens the first rear-facing camera; the preview starts later
			// in setParametrosCamera, called from surfaceChanged.
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			mSupportedPreviewSizes = parameters.getSupportedPreviewSizes();
			camera.setPreviewDisplay(holder);
		}catch (Exception e){
			ShowMessage(e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		try{

			// Outside a recording, a running preview is stopped before parameters are reapplied;
			// during a recording, the preview is left running.
			if(!isRecording){
				if (camCondition) {
					camera.stopPreview();
					camCondition = false;
				}
			}

			if (camera != null) {
				setParametrosCamera();
			}
		}catch(Exception e){
			ShowMessage(e);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		try{
			// If no camera was opened, the resulting exception is reported through ShowMessage.
			camera.stopPreview();
			camera.release();
			camera = null;
			camCondition = false;
		}catch(Exception e){
			ShowMessage(e);
		}
	}

	// Stamps the current date and time and the given entry's coordinates onto the first list entry
	// and appends that same object again. It then decodes the given entry's file into a button
	// tagged with the last index. On an empty list, get(0) throws and the exception is reported.
	private void addFotoImageView(final EstTipoFoto foto) {
		try {
			if (arquivosCap == null) {
				arquivosCap = new ArrayList<EstTipoFoto>();
			}

			EstTipoFoto saveFoto = arquivosCap.get(0);
			SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			Date data = new Date();
			String dataString = spf.format(data);
			saveFoto.getImage().setDataCaptura(dataString);
			saveFoto.getImage().setCoordenadas(foto.getImage().getCoordenadas());
			arquivosCap.add(saveFoto);

			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at one eighth of the width and height; a 4000x3000 file becomes 500x375,
			// which keeps memory low.
			options.inSampleSize = 8;
			Bitmap bm = BitmapFactory.decodeFile(foto.getImage().getPath(),
					options);

			ImageView myImage = new ImageButton(this);
			myImage.setImageBitmap(bm);
			myImage.setBackground(getResources().getDrawable(R.drawable.nada));
			myImage.setScaleType(ImageView.ScaleType.FIT_XY);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200,
					ViewGroup.LayoutParams.MATCH_PARENT);
			myImage.setLayoutParams(lp);
			myImage.setTag(arquivosCap.size() - 1);
			myImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final int indexPathFileImageView = (Integer) myImage
							.getTag();
					openImagem(indexPathFileImageView);
				}
			});

			CustomCameraVideo.this.runOnUiThread(new Runnable() {

				public void run() {
					layImagens.addView(myImage);
					layHorizontalView.setVisibility(View.VISIBLE);
				}
			});

		} catch (Exception e) {
			ShowMessage(e);
		}catch(OutOfMemoryError oe){
			ShowMessage(new Exception(oe.getMessage()));
		}
	}


	private void openImagem(final int indexPathFileImageView) {
		try {
			// The viewer gets the selected path, its index and the whole list through static
			// fields, since the intent carries no extras.
			FuncoesStaticas.pathFileImageView = arquivosCap.get(indexPathFileImageView).getImage().getPath();
			FuncoesStaticas.indexPathFileImageView = indexPathFileImageView;
			FuncoesStaticas.videosCapturadas = arquivosCap;
			Intent intent = new Intent(this, ViewVideoCaptured.class);
			startActivityForResult(intent,RESQUESTCOD);
		} catch (Exception e) {
		}
	}

	// Returns a new bitmap rotated by angle; createBitmap sizes it to the rotated bounds, so
	// 640x480 turned 90 degrees becomes 480x640, and smoothing is on.
	public Bitmap rotate(Bitmap in, int angle) {
		int mWidth = in.getWidth();
		int mHeight = in.getHeight();
		Matrix mtx = new Matrix();
		mtx.setRotate(angle);
		return Bitmap.createBitmap(in, 0, 0, mWidth, mHeight, mtx, true);

	}
	
	// Computes the display orientation for the given camera id from the sensor orientation and the
	// screen rotation. Example for a rear sensor at 90 on a ROTATION_0 screen: (90 - 0 + 360) %
	// 360 = 90. For a front sensor at 270 on ROTATION_90: (270 + 90) % 360 = 0, then the mirror
	// step gives (360 - 0) % 360 = 0.
	public int getRoatationAngle(AppCompatActivity context , int cameraId) {
		int degrees = 0;
		int result = 0;
		Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info); 
		switch (context.getWindowManager().getDefaultDisplay().getRotation()) {
			case Surface.ROTATION_0:
				degrees = 0; myOrientation = "1"; break;
			case Surface.ROTATION_90:
				degrees = 90; myOrientation = "0";  break;
			case Surface.ROTATION_180:
				degrees = 180; myOrientation = "3";  break;
			case Surface.ROTATION_270:
				degrees = 270;  myOrientation = "2"; break;	
		}
		
		if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
			result = (info.orientation + degrees) % 360;
		    result = (360 - result) % 360; 
		}else{ 
		    result = (info.orientation - degrees + 360) % 360;
		}
		return result;
	}

	private void setParametrosCamera() {
		try {
			Camera.Parameters cp = camera.getParameters();

			// The first supported preview size is used; the order of that list is up to the
			// device.
			Camera.Size size = cp.getSupportedPreviewSizes().get(0);
			List<Camera.Size> sizeImages = cp.getSupportedPictureSizes();
			List<String> modeFocus = cp.getSupportedFocusModes();

			cp.setPreviewSize(size.width, size.height);

			// An empty configured index falls back to 0. Only IOException is caught here, so an
			// unparsable or out-of-range index propagates to the caller.
			String indexResolucao = String.valueOf(EstUsuarioLogado.configuracao.getIndexResolucao());
			String indexResolucaoFrontal = String.valueOf(EstUsuarioLogado.configuracao.getIndexResolucaoFrontal());

			if(modeFocus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
				cp.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}

			if(cameraTipo==0){
				cp.set("camera-id", 0);
				indexResolucao = (indexResolucao.equals("")) ? "0":indexResolucao;
				Camera.Size imageTraseira = sizeImages.get(Integer.parseInt(indexResolucao));
				cp.setPictureSize(imageTraseira.width, imageTraseira.height);
			}else{
				cp.set("camera-id", 1);
				indexResolucaoFrontal = (indexResolucaoFrontal.equals("")) ? "0":indexResolucaoFrontal;
				Camera.Size imageFrontal = sizeImages.get(Integer.parseInt(indexResolucaoFrontal));
				cp.setPictureSize(imageFrontal.width, imageFrontal.height);
			}

			// The torch takes priority; the flash setting is consulted only while the torch is
			// off.
			if (isLanternaOn) {
				cp.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			} else {
				if (flashCamera) {
					cp.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
				} else {
					cp.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				}
			}

			camera.setParameters(cp);
			camera.setPreviewDisplay(surfaceHolder);
			// CAMERA_FACING_BACK, whose value is 0, is passed as the camera id, which matches the
			// camera opened in surfaceCreated.
			int rotacao = getRoatationAngle(CustomCameraVideo.this, Camera.CameraInfo.CAMERA_FACING_BACK);
			camera.setDisplayOrientation(rotacao); 
			camCondition = true;

			// During a recording the preview is not restarted, because the recorder is drawing to
			// the surface.
			if(!isRecording){
				camera.startPreview();
			}

			// Runs after every parameter update, so the zoom handler is rebuilt each time and its
			// maximum comes from the parameters just applied.
			setupZoomHandler(camera.getParameters());
		} catch (IOException e) {
			ShowMessage(e);
		}
	}
		
	@SuppressWarnings("unused")
	private void getThumbnail(String pathFichierVideo,String thumbNail) {

		try {
			if (arquivosCap == null) {
				arquivosCap = new ArrayList<EstTipoFoto>();
			}

			EstTipoFoto item = new EstTipoFoto();
			EstImagem img = new EstImagem();
			img.setTipo("VIDEO");
			img.setPathThumbNail(thumbNail);
			img.setPath(pathFichierVideo);
			img.setDescricao("VIDEO");
			item.setImage(img);
			arquivosCap.add(item);
			// May return null when no frame can be extracted; the button is still added with no
			// image.
			Bitmap bm = ThumbnailUtils.createVideoThumbnail(pathFichierVideo,MediaStore.Video.Thumbnails.MINI_KIND);
			
			ImageView myImage = new ImageButton(this);
			myImage.setImageBitmap(bm);
			myImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.nada));
			myImage.setScaleType(ImageView.ScaleType.FIT_XY);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT);
			myImage.setLayoutParams(lp);
			myImage.setTag(arquivosCap.size() - 1);
			myImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final int indexPathFileImageView = (Integer) myImage.getTag();
					openImagem(indexPathFileImageView);

				}
			});
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					layHorizontalView.setVisibility(View.VISIBLE);
					layImagens.addView(myImage);
				}
			});
		} catch (Exception e) {
			ShowMessage(e);
		}
	}
	
	private void ativarCountDown(){

		tvCount.setText("00:00:00");
		tvCount.setVisibility(View.VISIBLE);
		try {
			long segundosMili = 1000;
			int tipo_veiculo = (int) EstGlobal.Globais.TIPO_VEICULO_CODIGO;
			// The default limit is 10 seconds; the vehicle codes listed below raise it to 30.
			long maximo_time_segundos = 10;
			// Some vehicle types get a longer recording time
			switch (tipo_veiculo) {
			case 7:
				maximo_time_segundos = 30;
				break;
			case 8:
				maximo_time_segundos = 30;
				break;
			case 9:
				maximo_time_segundos = 30;
				break;
			case 10:
				maximo_time_segundos = 30;
				break;
			case 11:
				maximo_time_segundos = 30;
				break;
			case 14:
				maximo_time_segundos = 30;
				break;
			case 18:
				maximo_time_segundos = 30;
				break;
			case 19:
				maximo_time_segundos = 30;
				break;
			case 20:
				maximo_time_segundos = 30;
				break;
			case 22:
				maximo_time_segundos = 30;
				break;
			case 26:
				maximo_time_segundos = 30;
				break;
			default:
				maximo_time_segundos = 10;
				break;
			}

			// Example: vehicle code 7 gives 30 * 1000 = 30000 ms with one tick per second; any
			// other code not listed gives 10000 ms.
			segundosMili = 1000 * maximo_time_segundos;

			tmrCountDown = new CountDownTimer(segundosMili, 1000) {
				int sec = 0;
				int min = 0;
				int hr = 0;

				@Override
				public void onTick(long millisUntilFinished) {
					// Counts elapsed ticks upward and shows them as hh:mm:ss using FORMAT; the
					// countdown value itself is not used.
					sec++;

					if (sec == 59) {
						min++;
						sec = 0;
					}

					if (min == 59) {
						min = 0;
						hr++;
					}

					if (hr == 23) {
						hr = 0;
					}
					tvCount.setText(String.format(FORMAT, hr) + ":"
							+ String.format(FORMAT, min) + ":"
							+ String.format(FORMAT, sec));
				}

				@Override
				public void onFinish() {
					tvCount.setVisibility(View.GONE);
					stopRecording();
				}
			}.start();
		} catch (Exception e) {
			ShowMessage(e);
		}
	}

	private void setupZoomHandler(Camera.Parameters params) {
		try {
			// Does nothing on cameras without zoom; otherwise pinch gestures on the preview
			// surface are limited to the camera's maximum zoom.
			if (params.isZoomSupported()) {
				SimpleZoomHandlerBuilder.forView(surfaceView)
						.setMaxZoom(params.getMaxZoom())
						.setZoomListener(new SimpleZoomHandler.IZoomHandlerListener() {
							@Override
							public void onZoomChanged(int zoomLevel) {
								// Each zoom change starts a smooth zoom and also writes the level
								// into the parameters, so both paths end at the same level.
								Camera.Parameters params = camera.getParameters();
								try {
									params.setZoom(zoomLevel);
									camera.startSmoothZoom(zoomLevel);
									camera.setParameters(params);
								} catch (Exception e) {
									ShowMessage(e);
								}
							}
						}).build();
			}
		} catch (Exception e) {
			ShowMessage(e);
		}
	}


	private void ShowMessage(Exception ex) {
		// The anonymous class's enclosing method is ShowMessage itself, so that name is what gets
		// logged with the message.
		FuncoesStaticas.createLog(ex.getMessage(), new Object() {
		}.getClass().getEnclosingMethod().getName());
		// The toast is skipped once the activity is finishing, so no message appears on a screen
		// that is closing.
		if (!isFinishing()) {
			Toast.makeText(MyContext, ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
