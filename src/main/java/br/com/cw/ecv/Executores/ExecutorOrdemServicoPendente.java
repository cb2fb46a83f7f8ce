/*
 * Requests from the web service the list of service orders for the logged-in user's company and
 * hands it to an ICallBackOrdemServicoPendente on the main thread, with a progress dialog shown
 * during the call. The request runs on a one-thread executor. Failure is recorded in the sucess
 * and messageError fields, either by the web service callback or by the null-list check, and the
 * final main-thread post chooses OnError or OnSucess from them. The company id is read from the
 * static EstUsuarioLogado.usuarioAppLoggado, and setCallback has to be called before fetchData.
 */
package br.com.cw.ecv.Executores;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackOrdemServicoPendente;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.RelatorioOrdeServico;
import br.com.cw.ecv.webservice.WebService;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorOrdemServicoPendente {
    private final ExecutorService executorService ;
    private final Handler mainThreadHandler;
    private final Context context;
    private WebService service;
    /**
     * Kept as a field so the main-thread post can hand the list to OnSucess.
     */
    private ArrayList<RelatorioOrdeServico> lista = null;
    private boolean sucess = true;
    private String messageError = "";
    private ProgressDialog progressDialog = null;
    private ICallBackOrdemServicoPendente callback;
    private int sync;

    public ExecutorOrdemServicoPendente(Context context) {
        this.executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.service = new WebService(context);
        this.service.setCallBack(new ICallBackWebService() {
            @Override
            public void onError(String message) {
                // A web service error marks failure even when a list is still returned; then
                // OnError gets this message and the list is not delivered.
                sucess = false;
                messageError = message;
            }

            @Override
            public void onLoginSucess() {

            }
        });
    }

    // Método para buscar dados do serviço web
    public void fetchData() {
        // Mostrar um ProgressDialog na thread principal
        showProgressDialog("VERIFICANDO ORDENS DE SERVIÇOS.\nPOR FAVOR AGUARDE...\n");
        // Execução em uma thread separada
        executorService.execute(() -> {
            try {
                // Consumir o serviço web
                lista = service.GetAllOrdemServicoWithoutLaudo(EstUsuarioLogado.usuarioAppLoggado.getEmpresa_id());

                // Only null counts as no orders; an empty list is passed to OnSucess.
                if (lista == null) {
                    sucess = false;
                    messageError = "NENHUM ORDEM DE SERVIÇO ENCONTRADA NO SERVIDOR.";
                    // The flags are set as well as thrown, but the catch block reports the
                    // exception message, which is the same text.
                    throw new Exception("NENHUM ORDEM DE SERVIÇO ENCONTRADA NO SERVIDOR.");
                }

                // Atualizar UI e remover o ProgressDialog na thread principal
                mainThreadHandler.post(() -> {
                    if (!sucess) {
                        callback.OnError(messageError);
                    } else {
                        callback.OnSucess(lista);
                    }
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

    // Define o callback que recebe o resultado da execução
    public void setCallback(ICallBackOrdemServicoPendente callback) {
        this.callback = callback;
    }
}
