/*
 * Prepares the file synchronously, starts it, then reports progress from a Runnable that re-posts
 * itself on the main looper every 100 ms. The completion listener stops that loop, releases the
 * player and sets mediaPlayer to null, which also ends any run already queued. If setup throws,
 * the player is released and set to null, so no progress is reported.
 */
package br.com.cw.ecv.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import br.com.cw.ecv.callbacks.ICallBackPlayAudio;

import java.util.Locale;

/**
 * Plays the audio file as soon as it is built. While it plays, the position in milliseconds is
 * reported to the callback on the main thread (same scale as getDurationInt); at the end the
 * full duration is reported and the player released.
 */
public class PlayAudio {

    private static final int INTERVALO_PROGRESSO = 100;

    private MediaPlayer mediaPlayer;
    private int duracao = 0;
    private ICallBackPlayAudio callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PlayAudio(Context context, String path) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            duracao = mediaPlayer.getDuration();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    handler.removeCallbacks(runnableProgresso);
                    if (callBack != null) {
                        // Reports duracao rather than the player's position, so the last report
                        // equals getDurationInt.
                        callBack.onProgress(duracao);
                    }
                    mp.release();
                    mediaPlayer = null;
                }
            });
            mediaPlayer.start();
            // Posted, not run, so a callback set right after construction on the main thread is in
            // place for the first report. Reports made before setCallBack are skipped.
            handler.post(runnableProgresso);
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), "PlayAudio");
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    public void setCallBack(ICallBackPlayAudio callBack) {
        this.callBack = callBack;
    }

    // "mm:ss"
    public String getDuration() {
        int segundos = duracao / 1000;
        // 125400 ms gives 125 s and "02:05". Minutes are not capped, so 3725000 ms gives "62:05".
        return String.format(Locale.US, "%02d:%02d", segundos / 60, segundos % 60);
    }

    // Milliseconds.
    public int getDurationInt() {
        return duracao;
    }

    private final Runnable runnableProgresso = new Runnable() {
        @Override
        public void run() {
            try {
                if (mediaPlayer == null) {
                    return;
                }
                if (callBack != null) {
                    callBack.onProgress(mediaPlayer.getCurrentPosition());
                }
                // Only re-posted after a report succeeds; an exception ends the loop.
                handler.postDelayed(this, INTERVALO_PROGRESSO);
            } catch (Exception e) {
                FuncoesStaticas.createLog(e.getMessage(), "runnableProgresso");
            }
        }
    };
}
