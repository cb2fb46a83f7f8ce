/*
 * Fetches the list of panoramic cameras through WebService on a single background thread and
 * passes the result to an ICallBackCamerasPanoramicas on the main thread. fetchData first posts a
 * non-cancelable progress dialog and then runs the web call. Failures that WebService reports
 * through its listener set the sucess and messageError fields, and the main-thread step reads
 * those fields to choose between OnCamerasError and OnCamerasSucess. A thrown exception goes
 * straight to OnCamerasError. SetCallBack has to be called before the result step runs.
 */
package br.com.cw.ecv.Executores;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackCamerasPanoramicas;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.banco.CamerasPanoramicas;
import br.com.cw.ecv.webservice.WebService;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorCameraPanoramica{

    private final Context context;
    private ProgressDialog progressDialog;
    private final ExecutorService executorService;
    private final Handler mainThreadHandler;
    private boolean sucess = true;
    private String messageError = "";
    private ArrayList<CamerasPanoramicas> camerasPanoramicas = null;
    private ICallBackCamerasPanoramicas callBack;
    private WebService ws;

    public ExecutorCameraPanoramica(Context context) {
        // Core size 0, max 1 and an unbounded queue allow at most one worker thread, so repeated
        // fetchData calls run one after another in order. The idle thread ends at once because
        // keep-alive is 0.
        this.executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.ws = new WebService(context);
        // The listener only records a failure in sucess and messageError. fetchData reads both
        // fields after GetCamerasPanoramicasECV returns.
        this.ws.setCallBack(new ICallBackWebService() {
            @Override
            public void onLoginSucess() {

            }

            @Override
            public void onError(String msg) {
                sucess = false;
                messageError = msg;
            }
        });
    }

    public void fetchData() {
        showProgressDialog("BUSCANDO C\u00c2MERAS NO DATA CENTER.\nPOR FAVOR AGUARDE...");
        executorService.execute(() -> {
            try {
                this.camerasPanoramicas = ws.GetCamerasPanoramicasECV();
                // Both the callback and the dialog dismissal are posted to the main looper. The
                // dismissal runs after the show that was posted earlier on the same handler.
                mainThreadHandler.post(() -> {
                    // The decision rests on the sucess flag, not on the returned list, so a
                    // failure flagged by the WebService listener is reported even if a list came
                    // back.
                    if(!this.sucess){
                        callBack.OnCamerasError(messageError);
                    }else{
                        callBack.OnCamerasSucess(this.camerasPanoramicas);
                    }
                    dismissProgressDialog();
                });
            } catch (Exception e) {
                e.printStackTrace();
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // e.getMessage() can be null, and in that case the callback receives null.
                        callBack.OnCamerasError(e.getMessage());
                        dismissProgressDialog();
                    }
                });
            }
        });
    }

    private void showProgressDialog(String message) {
        // The dialog is created inside the posted runnable, so progressDialog is only assigned
        // when the main thread runs it, not when this method returns.
        mainThreadHandler.post(() -> {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(context.getResources().getString(R.string.app_name));
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        });
    }

    private void dismissProgressDialog() {
        // Does nothing if the dialog was never created or is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void SetCallBack(ICallBackCamerasPanoramicas callBack) {
        this.callBack = callBack;
    }

}
