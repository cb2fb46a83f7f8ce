/*
 * Full-screen player for one captured video. Once the surface exists, it waits 500 ms, builds a
 * MediaPlayer on that surface from the file at FuncoesStaticas.pathFileImageView, and starts
 * playback when the player is prepared. A floating button toggles pause and resume, using its tag
 * as the state (1 playing, 0 paused), and completion puts it back to the play state. Touching the
 * surface or sending it a key stops playback and closes the screen. The delete button also removes
 * FuncoesStaticas.indexPathFileImageView from the shared videosCapturadas list before closing. The
 * player is released whenever the surface is destroyed, and the next surfaceCreated builds a new
 * one.
 */
package br.com.cw.ecv.activitys;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.cw.ecv.R;
import br.com.cw.ecv.util.FuncoesStaticas;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ViewVideoCaptured extends AppCompatActivity implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaController.MediaPlayerControl{

	private boolean isPlaying;
	/**
	 * Null until StartVideo runs and again after surfaceDestroyed releases it; the button, close
	 * and delete paths check for null before using it.
	 */
	private MediaPlayer mediaPlayer;
	private boolean isClosing;
	private Context context;

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private FloatingActionButton btnDel, btnPlay;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar and keeps the display awake for as long as this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.video_captured_view);
		context = this;
		btnDel = (FloatingActionButton) findViewById(R.id.video_btnDelete);
		btnPlay = (FloatingActionButton) findViewById(R.id.video_captured_play);
		btnDel = (FloatingActionButton) findViewById(R.id.video_btnDelete);
		// Tag 1 means playing with the pause icon shown; playback starts by itself once the player
		// is prepared, so the button begins in that state.
		btnPlay.setTag(1);

        surfaceView = (SurfaceView)findViewById(R.id.video_surfaceView);
        surfaceHolder = surfaceView.getHolder();
        // With this activity as callback, surfaceCreated starts loading the video and
        // surfaceDestroyed releases the player.
        surfaceHolder.addCallback(this);
        surfaceView.setFocusableInTouchMode(true);
        surfaceView.setFocusable(true);
        // Focus lets the surface receive key events, so the key listener below can close the
        // screen.
        surfaceView.requestFocus();

		surfaceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CloseMediaPlayer();
			}
		});	
		
		surfaceView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent key) {
				CloseMediaPlayer();
				// Returning false leaves the key event unconsumed, so it can still reach other
				// handlers after the screen starts closing.
				return false;
			}
		});

		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The player exists only once StartVideo has run.
				if (mediaPlayer == null)
					return;
				try {
					// Tag 1 (playing) pauses, shows the play icon and stores 0; any other tag
					// resumes from the current position, stores 1 and shows the pause icon.
					if(Integer.valueOf(btnPlay.getTag().toString()) == 1){
						mediaPlayer.pause();
						btnPlay.setImageDrawable(getResources().getDrawable(R.drawable.playicon));
						btnPlay.setTag(0);

					}else{
						// A tap after the video ends takes this branch, because the completion
						// handler sets the tag to 0.
						mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
						mediaPlayer.start();
						btnPlay.setTag(1);
						btnPlay.setImageDrawable(getResources().getDrawable(R.drawable.pause_icon));
					}
				} catch (Exception ex) {
					ShowMessage(ex);
				}
			}
		});

		btnDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RemoveVideo();
			}
		});
    }

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void onResume(){
		super.onResume();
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
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The next surfaceCreated builds a new player.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent key) {
		// The back key is consumed here, so leaving the screen goes through CloseMediaPlayer or
		// RemoveVideo, which stop playback first.
		if (KeyCode == KeyEvent.KEYCODE_BACK) {		
		     return true;
		}
		return super.onKeyDown(KeyCode, key);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		isPlaying = true;
		mediaPlayer.start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		IniciarListaReproducao();
	}
	
	@Override
	public boolean onKeyUp(int KeyCode, KeyEvent key) {
		 return super.onKeyUp(KeyCode, key);
	 }

	@Override
	public void start() {
		mediaPlayer.start();
	}

	@Override
	public void pause() {

	}

	@Override
	public int getDuration() {
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		return 0;
	}

	@Override
	public void seekTo(int pos) {

	}

	@Override
	public boolean isPlaying() {
		return false;
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}

	@Override
	public boolean canPause() {
		return false;
	}

	@Override
	public boolean canSeekBackward() {
		return false;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

	/**
	 * Stops playback only if it is running; the player is released in surfaceDestroyed when the
	 * finishing screen tears down its surface.
	 */
	public void CloseMediaPlayer(){
		isClosing = true;

			if(mediaPlayer != null)
			{
				if(mediaPlayer.isPlaying()){
					mediaPlayer.stop();
				}
			}
			finish();
	}
	
	private void IniciarListaReproducao(){
			
		try {
			// The Handler is created on the UI thread, so StartVideo runs there about 500 ms after
			// the surface is created, when the holder is ready for setDisplay.
			final Handler h =  new Handler();
	    	h.postDelayed(new Runnable() {
	    	    @Override
	    	    public void run() {
					StartVideo();
	    	    }
	    	}, 500);
		} catch (Exception ex) {
			ShowMessage(ex);
		}
	}

	private void StartVideo(){
		try {
			// Display and listeners are set before setDataSource and prepare, so the surface and
			// the prepared callback are in place when loading ends.
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setVolume(1, 1);
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {

					// Skips the reset when the screen is closing; otherwise, after 200 ms, the
					// button returns to tag 0 with the play icon, so the next tap restarts
					// playback.
					if (!isFinishing()) {
						final Handler h = new Handler();

						h.postDelayed(new Runnable() {
							@Override
							public void run() {
								isPlaying = false;
								btnPlay.setTag(0);
								btnPlay.setImageDrawable(getResources().getDrawable(R.drawable.playicon));
							}
						}, 200);
					}
				}
			});

			File file = new File(FuncoesStaticas.pathFileImageView);
			// The player reads the video through this stream's file descriptor; a missing file
			// throws here and is reported by ShowMessage.
			FileInputStream fs = new FileInputStream(file);
			mediaPlayer.setDataSource(fs.getFD());
			// A synchronous prepare on the UI thread, so this call blocks until the file is
			// loaded.
			mediaPlayer.prepare();
		} catch (IOException ex) {
			ShowMessage(ex);
		} catch (Exception ex){
			ShowMessage(ex);
		}
	}

	private void RemoveVideo(){

		try {
			if(mediaPlayer != null){
				if(mediaPlayer.isPlaying()){
					mediaPlayer.stop();
				}
			}

			FuncoesStaticas.videosCapturadas.remove(FuncoesStaticas.indexPathFileImageView);
			finish();
		} catch (Exception e) {
			ShowMessage(e);
		}
	}

	private void ShowMessage(Exception ex){

		// The anonymous class is declared inside ShowMessage, so the logged method name is always
		// ShowMessage, not the caller's name.
		FuncoesStaticas.createLog(ex.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

		// No toast is shown once the activity is finishing.
		if (!isFinishing()) {
			Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
