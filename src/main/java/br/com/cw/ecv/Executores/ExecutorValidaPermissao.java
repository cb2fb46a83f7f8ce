/*
 * Fetches one access request by id on a background thread and turns its status into a single
 * boolean delivered to an ICallBackValidacao on the main thread. Execute shows a non-cancelable
 * progress dialog and runs the lookup on a one-thread executor. Depending on the request status,
 * it may save the returned token and send a new status together with the device IMEI. Each outcome
 * posts OnResult and a dialog dismiss through the main-thread handler. Errors also post a toast
 * with the exception message.
 */
package br.com.cw.ecv.Executores;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackValidacao;
import br.com.cw.ecv.estruturas.SolicitacaoAcesso;
import br.com.cw.ecv.util.ClsDevice;
import br.com.cw.ecv.util.SharedPreferencesHelper;
import br.com.cw.ecv.webservice.WebService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorValidaPermissao {

    private final Context context;
    /**
     * Core size 0, maximum 1 and an unbounded queue keep at most one worker, so successive Execute
     * calls are processed strictly in order.
     */
    private final ExecutorService executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());


    private long solicitacao_id;
    private WebService service = null;

    private ICallBackValidacao callback;
    private ProgressDialog progressDialog;

    public ExecutorValidaPermissao(Context context, long solicitacao_id) {
        this.context = context;
        this.solicitacao_id = solicitacao_id;
        this.service = new WebService(context);
    }

    public void Execute() {
        showProgressDialog("Verificando permissão de acesso...");
        // A one-element array lets the anonymous Runnables change the result, since captured
        // locals must be effectively final; it starts true, so a status that sends no update
        // reports true.
        final boolean[] resul = {true};

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SolicitacaoAcesso obj = service.GetSoliciacaoByID(solicitacao_id);

                    // A nonzero result code becomes an exception carrying the server's
                    // description, which the catch shows as a toast and reports as false.
                    if (obj.getCodigoResultado() != 0) {
                        throw new Exception(obj.getDescricaoResultado());
                    }

                    switch (obj.getSolicitacaoAcesso_status()) {
                        // For status A the token is stored first, then the status is confirmed as
                        // A for this device; the toast is posted before the OnResult post, so it
                        // appears first.
                        case "A":
                            SharedPreferencesHelper.saveToken(context, obj.getSolicitacaoAcesso_token());
                            resul[0] = service.SetStatusSolicitacaoAcesso(solicitacao_id, ClsDevice.GetImeiDevice(context), "A");
                            mainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "Sua solicitação ja foi aceita.\nFafor reenicie o aplicativo.", Toast.LENGTH_LONG).show();
                                }
                            });
                            mainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) callback.OnResult(resul[0]);
                                    dismissProgressDialog();
                                }
                            });
                            return;

                        // Status M is answered by setting the request to P for this device, and
                        // OnResult receives the boolean that call returns.
                        case "M":
                            resul[0] = service.SetStatusSolicitacaoAcesso(solicitacao_id, ClsDevice.GetImeiDevice(context), "P");
                            mainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) callback.OnResult(resul[0]);
                                    dismissProgressDialog();
                                }
                            });
                            return;

                        // Status P sends nothing to the server and reports the initial true.
                        case "P":
                            mainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) callback.OnResult(resul[0]);
                                    dismissProgressDialog();
                                }
                            });
                            return;

                    }

                } catch (Exception ex) {
                    // Any exception from the lookup or the status updates, including a nonzero
                    // result code, ends with false; a status not matched above instead falls
                    // through still holding true.
                    resul[0] = false;
                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }

                // This post runs for errors and unmatched statuses. The three handled statuses
                // return after the OnResult posted in the switch. Here callback is not null-checked.
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.OnResult(resul[0]);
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

    public void SetCallBack(ICallBackValidacao call) {
        this.callback = call;
    }


}
