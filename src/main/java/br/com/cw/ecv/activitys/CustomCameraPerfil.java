/*
 * Runs a full-screen camera preview on a SurfaceView with the legacy Camera API, takes JPEG photos
 * and lists their thumbnails in a horizontal strip. Each shot is rotated according to
 * myOrientation and the camera in use, written at quality 30 to
 * FuncoesStaticas.pathFolderImageTemp, and appended to arquivosCap. The thumbnail's tag holds its
 * index in that list. Tapping a thumbnail hands the list and the chosen path to ImageCapturedView
 * through static fields of FuncoesStaticas. On return, reloadImagens rebuilds the strip from
 * FuncoesStaticas.imagensCapturadas. A key press also publishes the list there, so the calling
 * screen can read it.
 */
package br.com.cw.ecv.activitys;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.cw.ecv.R;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.estruturas.EstImagem;
import br.com.cw.ecv.util.FuncoesStaticas;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CustomCameraPerfil extends AppCompatActivity implements SurfaceHolder.Callback{
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private  Camera.ShutterCallback shutterCallback;
	private  Camera.PictureCallback rawCallback;
	private  Camera.PictureCallback jpegCallback;
	
	private  Alert alert=null;
	private final String tag="VideoServer";
	private  Context MyContext=null;
	/**
	 * Set true by setParametrosCamera once a preview has been started. surfaceChanged uses it to
	 * stop that preview before applying parameters again.
	 */
	boolean camCondition = false;
	/**
	 * Camera id passed to Camera.open. swicthCamera toggles it between 0 and 1, and the capture
	 * rotation and "camera-id" parameter follow it.
	 */
	private int cameraTipo=0;
	private boolean flashCamera=false;
	private Camera camera ; 
	/**
	 * Code "0" to "3" written by getRoatationAngle from the display rotation. The picture callback
	 * maps it to a rotation angle.
	 */
	private String myOrientation="0";
	private ImageButton btCap,btSwitch;
	private MediaRecorder myRecorder=null;
	private boolean isRecording=false;
    private LinearLayout layImagens=null;
	/**
	 * Request code that identifies the return from ImageCapturedView in onActivityResult.
	 */
	private static int RESQUESTCOD=7896;
	/**
	 * Captured items in strip order. Each thumbnail's tag is its index here, so items are only
	 * appended or the list is rebuilt as a whole.
	 */
	private  ArrayList<EstImagem> arquivosCap=null;
	private LinearLayout layScroll=null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_camera_perfil);
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
       getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
       
		try {

        	this.MyContext=this;
	
        	this.layImagens=(LinearLayout)findViewById(R.id.layImagensVideoCap);
        	layScroll=(LinearLayout)findViewById(R.id.layScrollImagens);
        	
        	layScroll.setVisibility(LinearLayout.GONE);
        	surfaceView=(SurfaceView)findViewById(R.id.mySurfaceView);
			surfaceHolder=surfaceView.getHolder();
			surfaceHolder.addCallback(this);
			// Push buffers are the surface type the legacy Camera preview needs on old Android
			// versions.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        	
 
			this.alert=new Alert();
	
			this.btCap=(ImageButton)findViewById(R.id.imgBtCap);
			this.btCap.setOnClickListener(new View.OnClickListener() {
				@Override
                public void onClick(View v) {
					if(camera!=null){
						// Only the JPEG callback is given, so no shutter sound hook or raw data is
						// used. mPictureCallback gets the compressed bytes.
						camera.takePicture(null, null, null, mPictureCallback);
					}
                }
			});
			
			this.btSwitch=(ImageButton)findViewById(R.id.imgBtSwitchCam);
			this.btSwitch.setOnClickListener(new View.OnClickListener() {	
		        public void onClick(View v) {
		        	swicthCamera();  	
		        }
		    });
			Handler handler = new Handler();
			
			// Opens the camera half a second after onCreate, independently of the surface
			// callbacks below, which also open and configure it.
			handler.postDelayed( new Runnable(){
			    public void run()
			    {
			    	start_camera();	
			    }}, 500 );

        }catch(Exception erro){
			if (null != alert) {
                alert.message(MyContext, erro.getMessage());
            }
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
		if(this.myRecorder!=null){
			this.myRecorder.stop();
			this.myRecorder.release();    		
		}
		
		super.onDestroy();
		
	};
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Runs for every key, not only Back. It publishes the current list so the previous
			// screen can pick up the captures.
			FuncoesStaticas.imagensCapturadas=this.arquivosCap;
	      return super.onKeyDown(keyCode, event);
	   }
	
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if(requestCode==RESQUESTCOD){
				reloadImagens();
			}
		}
	   
	   /**
	    * Copies the static list before clearing arquivosCap. openImagem stored arquivosCap itself
	    * in that static field, so clearing first would empty the source as well.
	    */
	   private void reloadImagens(){
		   try{
			if(FuncoesStaticas.imagensCapturadas==null){
				return;
			}
	 
			ArrayList<EstImagem> teste=new ArrayList<EstImagem>();
			for(int i=0;i<FuncoesStaticas.imagensCapturadas.size();i++){
				teste.add(FuncoesStaticas.imagensCapturadas.get(i));
			}
			FuncoesStaticas.imagensCapturadas=null;
	
			if(this.arquivosCap!=null){
				this.arquivosCap.clear();
			}
			// The views are rebuilt from scratch and re-adding appends to arquivosCap in the same
			// order, so each tag again matches its index.
			this.layImagens.removeAllViews();
	
			for(int i=0;i<teste.size();i++){
				if(teste.get(i).getTipo().equals("VIDEO")){
					getThumbnail(teste.get(i).getPath());
				}else{
					addFotoImageView(teste.get(i));
				}
			}
		   
		   }catch(Exception erro){
				this.alert.message(this.MyContext, erro.getMessage());
			}
	   }	
	   
	   /**
	    * Toggles between camera 0 and 1. If the new camera fails to open, it reverts the id and
	    * reopens the previous one before reapplying parameters.
	    */
	   private void swicthCamera(){
			try{
				if(this.cameraTipo==0){
					this.cameraTipo=1;
				}else{
					this.cameraTipo=0;
				}
				
				camera.stopPreview();
				camCondition = false;
				camera.release();
				camera=null;
				
				try{
					camera=Camera.open(this.cameraTipo);
				}catch(RuntimeException e){
					// Falls back to the camera that was in use.
					this.cameraTipo=(this.cameraTipo==0)?1:0;
					camera=Camera.open(this.cameraTipo);
				}
				camera.setPreviewDisplay(surfaceHolder);          
	              
				setParametrosCamera();
			}catch(Exception erro){
				this.alert.message(this.MyContext, erro.getMessage().toString());
			}
		}	
	   
	   /**
	    * Opens the default camera with a fixed 176x144 preview at 20 fps. If opening fails it
	    * returns silently, and preview errors are ignored.
	    */
	   private void start_camera(){
			try{
		        

		        this.camera = Camera.open();
		    }
		    catch (RuntimeException e){
		         return;
		    }
		    Camera.Parameters param;
		    param = camera.getParameters();

		    param.setPreviewFrameRate(20);
		    param.setPreviewSize(176, 144);
		    camera.setParameters(param);
		    
		    try {
		        camera.setPreviewDisplay(surfaceHolder);
		        camera.startPreview();
		    }
		    catch (Exception e){
		        
		    }
		}
	   	private void stop_camera(){
     	

			camera.stopPreview();
			camera.release();
		}
	
		/**
		 * Opens the default camera and binds it to the new surface. The preview itself is started
		 * by setParametrosCamera from surfaceChanged.
		 */
		public void surfaceCreated(SurfaceHolder holder) {
			try{
			     camera=Camera.open();
				 camera.setPreviewDisplay(holder);
			}catch(Exception erro){
				this.alert.message(this.MyContext, erro.getMessage().toString());
			}

		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			try{
				
				// The running preview is stopped only when not recording, so new parameters can be
				// applied.
				if(!this.isRecording){
					if(camCondition){
						camera.stopPreview();
						camCondition=false;
					}	
				}	
			
				if(camera!=null){
					setParametrosCamera();
				}
			}catch(Exception erro){
				this.alert.message(this.MyContext, erro.getMessage().toString());
			}
		}

		
		/**
		 * Releases the camera when the surface goes away, so it is free for other apps. The next
		 * surface creation opens it again.
		 */
		public void surfaceDestroyed(SurfaceHolder holder) {
			try{
				camera.stopPreview();
				camera.release();
				camera = null;
				camCondition = false;
			}catch(Exception erro){
				this.alert.message(this.MyContext, erro.getMessage().toString());
			}
			
		}
		Camera.PictureCallback mPictureCallback = new Camera.PictureCallback(){
		    public void onPictureTaken(byte[] data, Camera cam){
				FileOutputStream fos=null;
		        try{

					// The millisecond timestamp makes each file name unique across shots, and an
					// existing file with the same name is deleted first.
					String path= FuncoesStaticas.pathFolderImageTemp+ File.separator+"imgCap_"+System.currentTimeMillis()+".jpeg";
			        File f=new File(path);
			        if(f.exists()){
			        	f.delete();
			        }
			        
			        fos   = new FileOutputStream(f);
			        Bitmap bmpImage=BitmapFactory.decodeByteArray(data, 0, data.length);

					// The back and front cameras use opposite rotations for codes "1" and "3". For
					// example, code "1" turns a back-camera shot by 90 degrees and a front-camera
					// shot by 270.
					if(CustomCameraPerfil.this.cameraTipo==0){
						if(myOrientation.equalsIgnoreCase("0")){
							bmpImage=rotate(bmpImage,0);
						}else if(myOrientation.equalsIgnoreCase("1")){
							bmpImage=rotate(bmpImage,90);
						}else if(myOrientation.equalsIgnoreCase("2")){
							bmpImage=rotate(bmpImage,180);
						}else if(myOrientation.equalsIgnoreCase("3")){
							bmpImage=rotate(bmpImage,270);
						}
					}else{
						if(myOrientation.equalsIgnoreCase("0")){
							bmpImage=rotate(bmpImage,0);
						}else if(myOrientation.equalsIgnoreCase("1")){
							bmpImage=rotate(bmpImage,270);
						}else if(myOrientation.equalsIgnoreCase("2")){
							bmpImage=rotate(bmpImage,180);
						}else if(myOrientation.equalsIgnoreCase("3")){
							bmpImage=rotate(bmpImage,90);
						}
					}

		          
		            // Quality 30 of 100 keeps the files small at a visible cost in detail.
		            bmpImage.compress(Bitmap.CompressFormat.JPEG, 30, fos);
					fos.close();

					// The legacy Camera stops its preview after takePicture, so it is restarted
					// here to keep the viewfinder live.
					if(camera!=null){
		            	camera.startPreview();
		            }
					
					if(!new File(path).exists()){
						Toast.makeText(MyContext, "Erro ao capturar foto",Toast.LENGTH_SHORT).show();
		        	}else{
		        		Toast.makeText(MyContext, "Foto capturada",Toast.LENGTH_SHORT).show();
		            }
					if(CustomCameraPerfil.this.arquivosCap==null){
						CustomCameraPerfil.this.arquivosCap=new ArrayList<EstImagem>();
					}
					
					layScroll.setVisibility(LinearLayout.VISIBLE);

					 // The thumbnail is saved by FuncoesStaticas and its path is stored alongside
					 // the photo. addFotoImageView decodes that thumbnail, not the full JPEG.
					 EstImagem imagemAux=new EstImagem("FOTO","",path,FuncoesStaticas.saveThumbnailImageDevice(path, MyContext));

					 addFotoImageView(imagemAux);
		        }
		        catch(FileNotFoundException e){
		            e.printStackTrace();
		            alert.message(MyContext, e.getMessage().toString());
		        }
		        catch (IOException e) {
		        	alert.message(MyContext, e.getMessage().toString());
		        }
		        catch (RuntimeException e) {
		        	alert.message(MyContext, String.valueOf(e.getMessage()));
		        }
		        catch (OutOfMemoryError e) {
		        	alert.message(MyContext, String.valueOf(e.getMessage()));
		        }
		        finally {
		        	if(fos!=null){
		        		try{
		        			fos.close();
		        		}catch(IOException ignored){
		        		}
		        	}
		        }
		    }
		};
	
	/**
	 * Appends a copy of the item, then shows its thumbnail decoded at 1/8 scale in each dimension,
	 * so an 800x600 thumbnail becomes 100x75. OutOfMemoryError is caught and the item stays in the
	 * list without a view.
	 */
	private void addFotoImageView(EstImagem imagemSelecionada){
		try{
			
			if(this.arquivosCap==null){
				this.arquivosCap=new ArrayList<EstImagem>();
			}
			this.arquivosCap.add(new EstImagem(imagemSelecionada.getTipo(),imagemSelecionada.getDescricao(),imagemSelecionada.getPath(),imagemSelecionada.getPathThumbNail()));
			BitmapFactory.Options options=new BitmapFactory.Options();
			options.inSampleSize = 8;
			final Bitmap bitmap = BitmapFactory.decodeFile(imagemSelecionada.getPathThumbNail(), options);
			final ImageView myImage = new ImageButton(this);
			myImage.setImageBitmap(bitmap);
			myImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.nada));
			myImage.setScaleType(ImageView.ScaleType.FIT_XY);
			myImage.setLayoutParams(new LinearLayout.LayoutParams(200,LinearLayout.LayoutParams.MATCH_PARENT));
			// The tag is the index of the item just appended, for example 0 for the first capture,
			// and openImagem uses it.
			myImage.setTag(this.arquivosCap.size()-1);
			
			myImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int index=(Integer)myImage.getTag();
					openImagem(index);
				}
			});
			// The view is added on the UI thread, because this method is also reached from the
			// camera's picture callback.
			runOnUiThread(new Runnable() {
				public void run() {
					layImagens.addView(myImage);
					layScroll.setVisibility(LinearLayout.VISIBLE);
				}
			});
			
					
		}catch(Exception erro){
			this.alert.message(this.MyContext, erro.getMessage());
		}catch(OutOfMemoryError erroMer){
		}	
	}
	/**
	 * Passes the chosen path, its index and the whole list through static fields before opening
	 * the viewer. onActivityResult then reloads from that list.
	 */
	private void openImagem(int indexPathFileImageView){
		try{
			 FuncoesStaticas.pathFileImageView=this.arquivosCap.get(indexPathFileImageView).getPath();
			 FuncoesStaticas.indexPathFileImageView=indexPathFileImageView;
			 FuncoesStaticas.imagensCapturadas=this.arquivosCap;
			 startActivityForResult(new Intent(this, ImageCapturedView.class),RESQUESTCOD);
		}catch(Exception ignored){
		}
	}
	
	/**
	 * Returns a new bitmap of the full source turned by angle degrees, with filtering. An angle of
	 * 0 still makes a copy.
	 */
	public Bitmap rotate(Bitmap source, int angle) {
		int width=source.getWidth();
		int height=source.getHeight();

         Matrix matrix = new Matrix();
         matrix.setRotate(angle);
         return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
     }

	/**
	 * Computes the preview angle from the camera's sensor orientation and the display rotation,
	 * and as a side effect sets myOrientation. For a back camera at 90 degrees with display
	 * ROTATION_0, the result is (90-0+360)%360 = 90. For a front camera at 270 degrees, it is
	 * (270+0)%360 = 270, then (360-270)%360 = 90, the mirrored form.
	 */
	public int getRoatationAngle(AppCompatActivity myActivity, int cameraID) {  
        int degrees = 0;  
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();  
        Camera.getCameraInfo(cameraID, cameraInfo);  
        Display display = myActivity.getWindowManager().getDefaultDisplay();  
        int rotation = display.getRotation();  
        switch (rotation) {  
             // The mapping is offset by one step: ROTATION_0 stores "1", which the picture
             // callback turns into a 90-degree turn for the back camera.
             case Surface.ROTATION_0: degrees = 0; myOrientation="1"; break;  
             case Surface.ROTATION_90: degrees = 90;  myOrientation="0";break;  
             case Surface.ROTATION_180: degrees = 180;  myOrientation="3";break;  
             case Surface.ROTATION_270: degrees = 270;  myOrientation="2";break;  
        }  
        int result;  
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {  
             result = (cameraInfo.orientation + degrees) % 360;  
             result = (360 - result) % 360;  
        } else {  
             result = (cameraInfo.orientation - degrees + 360) % 360;  
        }  
        return result;  
    }  

	/**
	 * Uses the first supported preview size and the third-last supported picture size, and
	 * continuous focus where available. It sets flash from flashCamera and the display angle, then
	 * starts the preview unless recording.
	 */
	private void setParametrosCamera(){
		try{
      
			Camera.Parameters parameters = camera.getParameters();  
			Camera.Size bestPreviewSize = parameters.getSupportedPreviewSizes().get(0);
			
			List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
     	    List<String> supportedFocusModes = parameters.getSupportedFocusModes();
     
     	    parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height); 

     	    parameters.setPictureSize(supportedPictureSizes.get(supportedPictureSizes.size()-3).width,supportedPictureSizes.get(supportedPictureSizes.size()-3).height);
			
			if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) { 
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			} 
			
	            if(this.cameraTipo==0){
	            	parameters.set("camera-id", 0);
	            }else{
		            parameters.set("camera-id", 1);
	            }
	            
	            if(this.flashCamera){
	            	parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
	            }else{
	            	parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	            }
	            this.camera.setParameters( parameters );

	            camera.setPreviewDisplay(surfaceHolder); 
	            
	            int angulo=getRoatationAngle(this,this.cameraTipo);
	            
	            // Must follow getRoatationAngle, which also updates myOrientation for the next
	            // capture.
	            camera.setDisplayOrientation(angulo);
	            camCondition = true;	            
	            if (!isRecording){
		            camera.startPreview();
	            }
		}catch(IOException erro){
			this.alert.message(this.MyContext, erro.getMessage().toString());
		}
		
	}

	
	/**
	 * Reads the ORIENTATION column of a media-store image. Returns -1 unless the query returns
	 * exactly one row.
	 */
	private  int getOrientation(Context context, Uri photoUri) {
	    Cursor cursor = context.getContentResolver().query(photoUri,
	            new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);

	    if (cursor.getCount() != 1) {
	    	cursor.close();
	        return -1;
	    }

	    cursor.moveToFirst();
	    int orientacao=cursor.getInt(0);
	    cursor.close();
	    return orientacao;
	}
	
	/**
	 * Records a video item whose path also stands as its thumbnail path, then builds a mini
	 * thumbnail from the video file for the strip.
	 */
	private void getThumbnail(final String pathVideo){
		try{
		
			if(this.arquivosCap==null){
				this.arquivosCap=new ArrayList<EstImagem>();
			}
			this.arquivosCap.add(new EstImagem("VIDEO","VIDEO",pathVideo,pathVideo));
			
			Bitmap bitmap= ThumbnailUtils.createVideoThumbnail(pathVideo, MediaStore.Video.Thumbnails.MINI_KIND);
			final ImageView myImage = new ImageButton(this);
			myImage.setImageBitmap(bitmap);
			myImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.nada));
			myImage.setScaleType(ImageView.ScaleType.FIT_XY);
			myImage.setLayoutParams(new LinearLayout.LayoutParams(200,LinearLayout.LayoutParams.MATCH_PARENT));
			myImage.setTag(this.arquivosCap.size()-1);
			
			myImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int index=(Integer)myImage.getTag();
				}
			});
			runOnUiThread(new Runnable() {
				public void run() {
					layScroll.setVisibility(LinearLayout.VISIBLE);
					layImagens.addView(myImage);
				}
			});

			
		}catch(Exception erro){
			this.alert.message(this.MyContext, erro.getMessage());
		}	
	}	
}
