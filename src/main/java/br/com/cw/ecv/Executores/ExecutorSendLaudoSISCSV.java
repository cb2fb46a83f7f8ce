/*
 * Sends one inspection's report for integration through one of two web service methods, chosen by
 * a flag, and passes the resulting PDF path or an error message to an ICallBackLaudoAutenticado.
 * Execute shows a progress dialog, runs the request on a one-thread executor and posts the dialog
 * dismissal to the main thread after either outcome. The dialog and the error toast run on the
 * main thread, but the callback is called directly on the worker thread.
 */
package br.com.cw.ecv.Executores;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackLaudoAutenticado;
import br.com.cw.ecv.estruturas.banco.LaudoEmitido;
import br.com.cw.ecv.webservice.WebService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorSendLaudoSISCSV{
    private final ExecutorService executorService;
    private final Handler mainThreadHandler;
    private final Context context;
    private WebService service = null;
    private long vistoria_id;
    private ProgressDialog progressDialog = null;
    private ICallBackLaudoAutenticado callback;
    private LaudoEmitido laudoEmitido = null;
    /**
     * True selects IntegrarLaudoSISCSV, false selects IntegrarLaudoTO.
     */
    private boolean isSISECV;

    public ExecutorSendLaudoSISCSV(Context context, long vistoria_id,boolean is_SISECV) {
        this.executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.vistoria_id = vistoria_id;
        this.isSISECV = is_SISECV;
        // No web service callback is set; failure is seen only through the returned result code or
        // an exception.
        this.service = new WebService(context);
    }

    public void Execute() {
        showProgressDialog("Integrando laudo por favor agurade...");
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if(isSISECV)
                        laudoEmitido = service.IntegrarLaudoSISCSV(vistoria_id);
                    else
                        laudoEmitido = service.IntegrarLaudoTO(vistoria_id);

                    // A nonzero result code becomes an exception carrying the service's
                    // description, so both kinds of failure share the catch block; a null result
                    // also throws and lands there.
                    if(laudoEmitido.getCodigoResultado() != 0)
                        throw new Exception(laudoEmitido.getDescricaoResultado());

                    // The callback is optional and runs on the worker thread, so a caller that
                    // updates views has to switch to the main thread itself.
                    if(callback != null){
                        callback.OnSuccess(laudoEmitido.getLaudo().getLaudo_pathPdf());
                    }
                } catch (final Exception ex) {
                    // An error goes both to the callback, on the worker thread, and to a long
                    // toast posted to the main thread.
                    if(callback != null){
                        callback.OnError(ex.getMessage());
                    }
                    mainThreadHandler.post(new Runnable() {
                        public void run() {
                            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }

                // Remover o ProgressDialog na thread principal
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted after the toast, so on failure the toast is shown before the
                        // dialog closes.
                        dismissProgressDialog();
                    }
                });
            }
        });
    }

    // Método para exibir o ProgressDialog na thread principal
    private void showProgressDialog(String msg) {
        mainThreadHandler.post(() -> {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(context.getResources().getString(R.string.app_name));
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(false);
            progressDialog.show();
        });
    }

    // Método para remover o ProgressDialog se estiver visível
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void SetCallBack(ICallBackLaudoAutenticado callBack){
        callback = callBack;
    }
}
