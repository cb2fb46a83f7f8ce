/*
 * Loads, off the UI thread, the RelatorioLaudoTO list that GetAllListaAnalisePRByUsuario returns
 * for one empresa and usuario id, and passes it to an ICallBackVistoriasAnalise on the main
 * thread. fetchData shows a non-cancelable progress dialog and runs the request on a single
 * background worker. It then posts OnVistoriaSucess or OnVistoriaError, followed by a dialog
 * dismiss. The callback must be set with SetCallBack before that post runs, because it is called
 * without a null check.
 */
package br.com.cw.ecv.Executores;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackVistoriasAnalise;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.RelatorioLaudoTO;
import br.com.cw.ecv.webservice.WebService;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorVistoriaMesaAnalise {

    private final Context context;

    /**
     * Core size 0, maximum 1 and an unbounded queue allow at most one worker, so overlapping
     * fetchData calls run in order.
     */
    private final ExecutorService executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private boolean sucess = true;
    private String messageError = "";
    private String image = "";
    private WebService ws = null;

    private ArrayList<RelatorioLaudoTO> lista;

    private long empresa_id;
    private long usuario_id;

    private ICallBackVistoriasAnalise callback;
    private ProgressDialog progressDialog;

    public ExecutorVistoriaMesaAnalise(Context context, long empresa, long usuario) {
        this.context = context;
        this.empresa_id = empresa;
        this.usuario_id = usuario;

        this.ws = new WebService(context);
        // An error from the web service callback clears sucess and stores its message, which the
        // result post then passes to OnVistoriaError even if a list came back.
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
        showProgressDialog("VERIFICANDO VISTORIAS NA MESA DE ANÁLISE.\nPOR FAVOR AGUARDE...\n ");

        executorService.execute(() -> {
            try {
                this.lista = ws.GetAllListaAnalisePRByUsuario(empresa_id, usuario_id);
                // A null list only clears the flag and leaves messageError untouched, so the error
                // callback receives whatever message the web service callback stored, if any.
                if (lista == null){
                    sucess = false;
                }

                mainThreadHandler.post(() -> {

                    if (!sucess) {
                        callback.OnVistoriaError(messageError);
                    } else {
                        callback.OnVistoriaSucess(lista);
                    }

                    dismissProgressDialog();
                });

            } catch (Exception e) {
                e.printStackTrace();
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.OnVistoriaError(e.getMessage());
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

    public void SetCallBack(ICallBackVistoriasAnalise call) {
        this.callback = call;
    }

}
