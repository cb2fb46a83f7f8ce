/*
 * Looks up an issued service order on the data center on a single background thread behind a
 * non-cancelable progress dialog. It searches by code when one is given and by vehicle plate
 * otherwise. A non-zero result code in the returned OrdemServicoEmitida becomes an exception
 * carrying its description, so OnError receives the server's text. Failures that WebService
 * reports through its listener set sucess and messageError, and the main-thread step checks them
 * before calling OnSucess with the order.
 */
package br.com.cw.ecv.Executores;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackOrdemServico;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.OrdemServicoEmitida;
import br.com.cw.ecv.webservice.WebService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorGetOrdemServico{

    private final Context context;
    private ProgressDialog progressDialog;
    private final ExecutorService executorService;
    private final Handler mainThreadHandler;
    private ICallBackOrdemServico callback;
    private boolean sucess = true;
    private String messageError = "";
    private long ordemServico_codigo;
    private OrdemServicoEmitida ordemServicoEmitida = null;
    private String veiculo_placa = "";
    private WebService ws = null;
    /**
     * codigo is a Long unboxed into a long field, so a null code throws a NullPointerException
     * here. Pass 0 to search by plate.
     */
    public ExecutorGetOrdemServico(Context context, Long codigo, String veiculo_placa) {
        this.executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.ordemServico_codigo = codigo;
        this.veiculo_placa = veiculo_placa;
        this.ws = new WebService(context);
        // The listener stores a web failure in sucess and messageError for the posted result step.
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
        showProgressDialog("VERIFICANDO DADOS DA ORDEM DE SERVIÇO NO DATA CENTER.\nPOR FAVOR AGUARDE...\n");
        executorService.execute(() -> {
            try {
                // 0 marks "no code". For example, codigo 0 with a plate given uses
                // GetOrdemServicoByEmpresaCodigoPlaca.
                if (ordemServico_codigo != 0) {
                    ordemServicoEmitida = ws.GetOrdemServicoByEmpresaCodigo(ordemServico_codigo);
                }else{
                    ordemServicoEmitida = ws.GetOrdemServicoByEmpresaCodigoPlaca(veiculo_placa);
                }

                // Only result code 0 counts as success. For example, code 1 with a description
                // reaches OnError as that description text.
                if(ordemServicoEmitida.getCodigoResultado() != 0){
                    throw new Exception(ordemServicoEmitida.getDescricaoResultado());
                }

                mainThreadHandler.post(() -> {
                    // Reached only when the result code was 0. A failure flagged by the listener
                    // still takes precedence over the returned order.
                    if(!this.sucess){
                        callback.OnError(messageError);
                    }else{
                        callback.OnSucess(ordemServicoEmitida);
                    }
                    dismissProgressDialog();
                });
            } catch (Exception e) {
                e.printStackTrace();
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Carries either the server description thrown above or the message of any
                        // other exception.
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

    /**
     * Must be set before fetchData's posted step runs, because every path calls the callback.
     */
    public void SetCallBack(ICallBackOrdemServico callback) {
        this.callback = callback;
    }

}
