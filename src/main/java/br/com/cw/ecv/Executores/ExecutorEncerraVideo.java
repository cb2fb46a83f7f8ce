/*
 * Sends the selected video inspection, serialized to UTF-8 JSON by FuncoesStaticas, to
 * WebService.UpdateSolicitacaoVideo on a single background thread behind a non-cancelable progress
 * dialog. The result is posted to the main thread. A false return, or a failure reported through
 * the WebService listener, leads to onError with messageError. Otherwise the code calls
 * onSucess(0). A thrown exception goes to onError with its own message.
 */
package br.com.cw.ecv.Executores;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.webservice.WebService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorEncerraVideo {

    private final Context context;
    private ProgressDialog progressDialog;
    private final ExecutorService executorService;
    private final Handler mainThreadHandler;
    private ICallBackGeral callback;
    private boolean sucess = true;
    private String messageError = "";
    private WebService ws = null;
    public ExecutorEncerraVideo(Context context) {
        this.executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.ws = new WebService(context);
        // The listener stores a failure in sucess and messageError, and the posted step reads them
        // after the web call returns.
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
        // One-element arrays let the lambda write values, because a lambda can only capture
        // effectively final locals.
        final boolean[] solicitado = {true};
        final String[] jsons = {""};
        showProgressDialog("ENCERRANDO GRAVAÇÃO DE VÍDEO NO SISECV CAPTURA.\nPOR FAVOR AGUARDE...");
        executorService.execute(() -> {
            try {

                // Reads the shared static FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO at run time,
                // so the selection must be set before fetchData runs.
                jsons[0] = FuncoesStaticas.toJson(FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO, "UTF-8");
                solicitado[0] = ws.UpdateSolicitacaoVideo(jsons[0]);
                // A false return sets sucess without a message, so onError receives messageError,
                // which stays "" unless the listener filled it.
                if(!solicitado[0]){
                    sucess = false;
                }

                mainThreadHandler.post(() -> {
                    if(!this.sucess){
                        callback.onError(messageError);
                    }else{
                        // 0 is the fixed argument for success. No id is returned from this
                        // operation.
                        callback.onSucess(0);
                    }
                    dismissProgressDialog();
                });
            } catch (Exception e) {
                e.printStackTrace();
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // e.getMessage() may be null.
                        callback.onError(e.getMessage());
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

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Has to be called before fetchData's posted step runs, because every path calls the callback.
     */
    public void SetCallBack(ICallBackGeral callback) {
        this.callback = callback;
    }

}
