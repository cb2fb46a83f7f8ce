/*
 * Asks the web service, off the UI thread, for the InforRetorno matching the given placa, chassi,
 * renavam and boleto, and hands it to an ICallBackVerificaRetorno on the main thread. The caller
 * sets the callback with SetCallBack and then calls fetchData. fetchData shows a non-cancelable
 * progress dialog and runs the query on a single background worker. It then posts either OnSucess
 * or OnError, followed by a dialog dismiss, through the main-thread handler.
 */
package br.com.cw.ecv.Executores;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackVerificaRetorno;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.InforRetorno;
import br.com.cw.ecv.webservice.WebService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorTipoRetorno {

    private final Context context;
    /**
     * Core size 0, maximum 1 and an unbounded queue allow at most one worker thread, so repeated
     * fetchData calls run one after another in submission order; the idle thread ends at once
     * because keep-alive is zero.
     */
    private final ExecutorService executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private WebService ws = null;

    private boolean sucess = true;
    private String messageError = "";
    private String placa, chassi, boleto;
    private long renavam;

    private InforRetorno inforRetorno = null;

    private ICallBackVerificaRetorno callback;
    private ProgressDialog progressDialog;

    public ExecutorTipoRetorno(Context context, String placa, String chassi, long renavam, String boleto) {
        this.context = context;
        this.placa = placa;
        this.chassi = chassi;
        this.renavam = renavam;
        this.boleto = boleto;

        this.ws = new WebService(context);
        // Errors the web service reports through this callback clear sucess and keep the message,
        // so the result post in fetchData goes to OnError even when VerificaRetorno returns a
        // value.
        this.ws.setCallBack(new ICallBackWebService() {
            @Override
            public void onError(String msg) {
                sucess = false;
                messageError = msg;
            }

            @Override
            public void onLoginSucess() {

            }
        });
    }

    public void fetchData() {

        // The dialog is built in a handler post queued before the background task starts, so on
        // the main thread it exists before the later dismiss post runs.
        showProgressDialog("VERIFICANDO TIPO DE RETORNO.\nPOR FAVOR AGUARDE...\n ");

        executorService.execute(() -> {
            try {
                inforRetorno = ws.VerificaRetorno(placa, chassi, renavam, boleto);

                // A null result replaces any message stored by the web service callback with this
                // fixed text.
                if (inforRetorno == null) {
                    sucess = false;
                    messageError = "NÃO FOI POSSÍVEL VERIFICAR O RETORNO NO SERVIDOR.";
                }

                mainThreadHandler.post(() -> {

                    if (!sucess) callback.OnError(messageError);
                    else callback.OnSucess(inforRetorno);

                    dismissProgressDialog();
                });

            } catch (Exception e) {
                e.printStackTrace();
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.OnError(e.getMessage());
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

    public void SetCallBack(ICallBackVerificaRetorno call) {
        this.callback = call;
    }


}
