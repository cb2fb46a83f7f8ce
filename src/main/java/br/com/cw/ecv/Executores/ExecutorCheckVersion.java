/*
 * Downloads a JSON version description with an HTTP GET on a background thread and parses it with
 * Gson into a Version. The constructor picks the server address once from the stored URL id and
 * keeps it in a static field, so the most recently built instance sets it for every instance. The
 * result or error goes to the callback on the worker thread, not the main thread, and only if a
 * callback was set.
 */
package br.com.cw.ecv.Executores;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.cw.ecv.callbacks.ICallBackCheckVersion;
import br.com.cw.ecv.estruturas.Version;
import br.com.cw.ecv.util.SharedPreferencesHelper;
import br.com.cw.ecv.util.UrlsServidores;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorCheckVersion{

    private final Context context;
    private final ExecutorService executorService;
    private final Handler mainThreadHandler;
    private ICallBackCheckVersion callback = null;
    private static String VERSION_URL = "";

    public ExecutorCheckVersion(Context context) {
        this.executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        String URL_ID = SharedPreferencesHelper.getURLID(this.context);
        // Only the ids "1", "2" and "3" choose a server. Any other value leaves VERSION_URL as it
        // was, which is the empty string if it was never set, and in that case new URL throws into
        // the catch.
        switch (URL_ID){
            case "1":
                VERSION_URL = UrlsServidores.URL_SRV01_UPDATE_WS;
            break;
            case "2":
                VERSION_URL = UrlsServidores.URL_SRV02_UPDATE_WS;
            break;
            case "3":
                VERSION_URL = UrlsServidores.URL_SRV03_UPDATE_WS;
            break;
        }
    }

    public void fetchData() {
        executorService.execute(() -> {
            try {
                URL url = new URL(VERSION_URL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                StringBuilder response = new StringBuilder();
                try {
                    connection.setRequestMethod("GET");
                    connection.connect();

                    // For an HTTP error status, getInputStream throws an IOException, and the
                    // outer catch reports it through OnError.
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Lines are joined without separators. The result is one string that
                            // Gson parses as a whole.
                            response.append(line);
                        }
                    }
                } finally {
                    // Runs in finally, so the connection is released even when connecting or
                    // reading fails.
                    connection.disconnect();
                }

                Gson gson = new Gson();
                // An empty body makes Gson return null, and that null is passed to OnSucess
                // unchanged.
                Version result = gson.fromJson(response.toString(), Version.class);
                if (callback != null) {
                    callback.OnSucess(result);
                }
            } catch (Exception e) {
                if (callback != null) {
                    // Runs on the worker thread. e.getMessage() may be null.
                    callback.OnError(e.getMessage());
                }
            }
        });
    }

    public void SetCallBack(ICallBackCheckVersion callback) {
        this.callback = callback;
    }

}
