/*
 * Uploads an inspection's JSON to the data center and then marks it as synchronized in the local
 * database, all on one background thread behind a non-cancelable progress dialog. The inspection
 * type, looked up by tipoVistoriaTO_id, chooses the upload method. A false result from either step
 * becomes an exception whose message reaches onError. Failures reported through the WebService or
 * AdapterDataBase listeners set sucess and messageError, so the final step calls onError instead
 * of onSucess(0).
 */
package br.com.cw.ecv.Executores;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.webservice.WebService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorEnviarVistoria{

    private final Context context;
    private ProgressDialog progressDialog;
    private final ExecutorService executorService;
    private final Handler mainThreadHandler;
    private ICallBackGeral callback;
    private boolean sucess = true;
    private String messageError = "";
    private String json = "";
    private AdapterDataBase banco;
    private WebService ws;
    private int idVistoria;
    private int tipo;
    private int tipoVistoriaTO_id;

    public ExecutorEnviarVistoria(Context context, String json, int tipo, int idVistoria, int tipoVistoriaTO_id) {
        this.executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.json = json;
        this.idVistoria = idVistoria;
        this.tipo = tipo;
        this.tipoVistoriaTO_id = tipoVistoriaTO_id;
        this.ws = new WebService(context);
        // Web failures reported here share the sucess and messageError fields with database
        // failures below, so the last reported message wins.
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

        this.banco = new AdapterDataBase(context);
        // Only onError matters here. It records the database failure for the posted result step.
        this.banco.setCallback(new ICallBackGeral() {
            @Override
            public void onSucess(long param) {

            }

            @Override
            public void onError(String msg) {
                sucess = false;
                messageError = msg;
            }
        });
    }

    public void fetchData() {
        final boolean[] enviado = {true};
        showProgressDialog("ENVIANDO VISTORIA PARA O DATA CENTER.\nPOR FAVOR AGUARDE...\n ");
        executorService.execute(() -> {
            try {
                // Types flagged isTipoVistoriaTO_denatran are sent with enviarVistoriaSisCSV. All
                // other types use enviarVistoriaTO.
                if(banco.getTipoVistoriaByCodigo(tipoVistoriaTO_id).isTipoVistoriaTO_denatran()){
                    enviado[0] = ws.enviarVistoriaSisCSV(json);
                }else{
                    enviado[0] = ws.enviarVistoriaTO(json);
                }

                if(!enviado[0]){
                    // Throwing here skips setVistoriaSincronizada, so an inspection is only marked
                    // synchronized after the upload reported success.
                    throw new Exception("OPS! OCORREU UM PROBLEMA AO ENVIAR VISTORIA PARA O DATA CENTER");
                }
                // enviado is reused for the local update result, keyed by idVistoria.
                enviado[0] = banco.setVistoriaSincronizada(idVistoria);
                if(!enviado[0]){
                    throw new Exception("OPS! OCORREU UM PROBLEMA AO ATUALIZAR STATUS VISTORIA NA BASE LOCAL.");
                }


                // Even when both steps returned true, a failure recorded by either listener during
                // them still sends the result to onError.
                mainThreadHandler.post(() -> {
                    if(!this.sucess){
                        callback.onError(messageError);
                    }else{
                        callback.onSucess(0);
                    }
                    dismissProgressDialog();
                });
            } catch (Exception e) {
                e.printStackTrace();
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Covers both the thrown messages above and any other exception.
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
     * Must be set before fetchData's posted step runs, because every path calls the callback.
     */
    public void setCallback(ICallBackGeral callback) {
        this.callback = callback;
    }

}
