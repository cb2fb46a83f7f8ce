/*
 * Downloads the file at the given URL into the app's external "temp" directory as
 * sisecv_update.apk, behind a non-cancelable progress dialog whose message shows the percentage
 * received. The copy runs on a single background thread. On success the saved File is posted to
 * the callback on the main thread. On any exception the streams are closed, the connection is
 * disconnected and OnError is posted. The context has to be an AppCompatActivity, because progress
 * updates go through its runOnUiThread.
 */
package br.com.cw.ecv.Executores;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackFileDownload;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorDownloadFile {

    private final Context context;
    private ProgressDialog progressDialog;
    private final ExecutorService executorService;
    private final Handler mainThreadHandler;
    private ICallBackFileDownload callBack;
    private String urlVersion;

    public ExecutorDownloadFile(Context context, String urlVersion) {
        this.executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.urlVersion = urlVersion;

    }

    public void fetchData() {
        showProgressDialog("Verificando versão no servidor.\nPor favor aguarde...");
        executorService.execute(() -> {
            HttpURLConnection connection = null;
            FileOutputStream output = null;
            InputStream input = null;
            try {

                URL url = new URL(urlVersion);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Obtendo o tamanho total do arquivo
                int fileLength = connection.getContentLength();

                // getExternalFilesDir returns null when external storage is unavailable. The
                // exception that follows is handled by the catch.
                File downloadsDir = context.getExternalFilesDir("temp");
                if (!downloadsDir.exists()) {
                    downloadsDir.mkdirs();
                }

                // The file name is fixed, so each download replaces the previous one, because
                // FileOutputStream truncates an existing file.
                File outputFile = new File(downloadsDir, "sisecv_update.apk");
                output = new FileOutputStream(outputFile);

                input = connection.getInputStream();
                byte[] buffer = new byte[1024];
                long total = 0;
                int count;

                // read returns -1 at end of stream. count can be less than 1024, so only the bytes
                // actually read are written.
                while ((count = input.read(buffer)) != -1) {
                    total += count;
                    output.write(buffer, 0, count);

                    // Calculando o progresso manualmente
                    if (fileLength > 0) {
                        // total is a long, so total * 100 does not overflow. For example, 512000
                        // of 1024000 bytes gives 51200000 / 1024000 = 50.
                        int progress = (int) (total * 100 / fileLength);
                        // Atualizar UI
                        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Atualizar a UI com o progresso
                                progressDialog.setMessage("Baixando a nova versão.\nPor favor aguarde...\n" + String.valueOf(progress) + "%");
                            }
                        });
                    }

                }

                // The streams and connection are closed here on success. On failure, the catch
                // closes them.
                output.close();
                input.close();
                connection.disconnect();
                mainThreadHandler.post(() -> {
                    if (callBack != null) {
                        // outputFile points to the finished file. The null check lets the download
                        // run without a listener.
                        callBack.OnSucess(outputFile);
                    }
                    dismissProgressDialog();
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Each resource is closed separately and quietly, so a failure closing one does
                // not stop the others from being released.
                closeQuietly(output);
                closeQuietly(input);
                if (connection != null) {
                    connection.disconnect();
                }
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // e.getMessage() may be null and is passed through as it is.
                        callBack.OnError(e.getMessage());
                        dismissProgressDialog();
                    }
                });
            }
        });
    }

    private void showProgressDialog(String message) {
        mainThreadHandler.post(() -> {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(context.getResources().getString(R.string.app_name));
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        });
    }

    /**
     * Null-tolerant close that swallows IOException. It is used only in the failure cleanup.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    private void dismissProgressDialog() {
        // Does nothing if the dialog was never shown or is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void SetCallBack(ICallBackFileDownload callBack) {
        this.callBack = callBack;
    }

}
