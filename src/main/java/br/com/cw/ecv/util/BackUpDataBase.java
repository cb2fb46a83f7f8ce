/*
 * exportDB works out the backup folder on the calling thread and then queues the copy. Checks,
 * timestamp, byte copy and result all happen on one worker. The result reaches the callback
 * through the main-thread Handler, so a callback set or replaced before that post runs is the one
 * that gets called.
 */
package br.com.cw.ecv.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.cw.ecv.callbacks.ICallBackBackUp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Copies the local database (FuncoesStaticas.pathFolderTemp/ecvmax.db) to
 * "backup/ecvmax_yyyyMMdd_HHmmss.db" in the app's external files folder. The copy runs on a
 * worker thread; the callback is called on the main thread.
 */
public class BackUpDataBase {

    private static final String NOME_BANCO = "ecvmax.db";
    private ICallBackBackUp callBack;
    /**
     * No core threads, at most one thread and an unbounded queue: exports queue up and run one
     * after another, and the thread ends as soon as the queue is empty.
     */
    private final ExecutorService executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public void SetCallBack(ICallBackBackUp callBack) {
        this.callBack = callBack;
    }

    public void exportDB(Context context) {
        File pasta = context.getExternalFilesDir("backup");
        // getExternalFilesDir returns null when external storage is unavailable; the backup then
        // goes under the internal files folder.
        final File pastaBackup = pasta != null ? pasta : new File(context.getFilesDir(), "backup");
        executorService.execute(() -> {
            try {
                File banco = new File(FuncoesStaticas.pathFolderTemp, NOME_BANCO);
                if (!banco.exists()) {
                    throw new Exception("BASE DE DADOS NÃO ENCONTRADA.");
                }
                // Create the folder only when it is missing; mkdirs returning false leads to the
                // error callback.
                if (!pastaBackup.exists() && !pastaBackup.mkdirs()) {
                    throw new Exception("NÃO FOI POSSÍVEL CRIAR A PASTA DE BACKUP.");
                }
                // Names are unique only to the second, so two exports within the same second use
                // the same file name.
                String data = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
                File destino = new File(pastaBackup, "ecvmax_" + data + ".db");

                // try-with-resources closes both streams, even when reading or writing throws
                // partway through.
                try (InputStream in = new FileInputStream(banco);
                     OutputStream out = new FileOutputStream(destino)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    // read returns -1 at the end of the file, which ends the loop.
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                }

                mainThreadHandler.post(() -> {
                    if (callBack != null) callBack.OnBackUpSucess();
                });
            } catch (Exception e) {
                FuncoesStaticas.createLog(e.getMessage(), "exportDB");
                // The message can be null, and the callback receives whatever it is.
                final String erro = e.getMessage();
                mainThreadHandler.post(() -> {
                    if (callBack != null) callBack.OnBackUpError(erro);
                });
            }
        });
    }
}
