/*
 * Validates login credentials through the web service on a one-thread executor while a progress
 * dialog is shown, and reports success or failure to an ICallBackGeral on the main thread. During
 * validarLogin the web service callback writes the outcome into the sucess and messageError
 * fields, and the final main-thread post reads them to choose onSucess or onError. When the static
 * logged-in user comes back with result code 0, the stored configuration is loaded from the local
 * database into EstUsuarioLogado.configuracao. setCallback has to be called before fetchData.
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
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.webservice.WebService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorLogin {
    private final ExecutorService executorService;
    private final Handler mainThreadHandler;
    private final Context context;
    private String login,password;
    private WebService ws = null;
    private AdapterDataBase banco;
    /**
     * Starts true, so a validarLogin call that reports neither error nor success counts as
     * success.
     */
    private boolean sucess = true;
    private String messageError = "";
    private ProgressDialog progressDialog = null;
    private ICallBackGeral callback;

    public ExecutorLogin(Context context, String login, String password) {
        // At most one worker thread with an unbounded queue, so tasks run one at a time in
        // submission order.
        this.executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()); // Usando single thread para tarefas sequenciais
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.login = login;
        this.password = password;
        this.banco = new AdapterDataBase(context);
        banco.setCallback(new ICallBackGeral() {
            @Override
            public void onError(String message) {
                // A database error sets the outcome back to success with an empty message, so it
                // does not fail the login and replaces any earlier web service error.
                sucess = true;
                messageError = "";
            }
            @Override
            public void onSucess(long codigoResultado) {

            }
        });
        this.ws = new WebService(context);
        this.ws.setCallBack(new ICallBackWebService() {
            @Override
            public void onError(String message) {
                sucess = false;
                // A null message leaves the previous text, which is empty at first, so onError can
                // receive an empty string.
                if (message != null)
                    messageError = message;
            }
            @Override
            public void onLoginSucess() {
                sucess = true;
                messageError = "";
            }
        });
    }

    // Método para buscar dados do serviço web
    public void fetchData() {
        // Mostrar um ProgressDialog na thread principal
        showProgressDialog("VALIDANDO INFORMAÇÕES NO DATA CENTER.\nPOR FAVOR AGUARDE...\n ");

        // Execução em uma thread separada
        executorService.execute(() -> {
            try {
                // Consumir o serviço web
                ws.validarLogin(this.context,login,password);

                // A null user only skips loading the configuration; the reported outcome still
                // comes from sucess.
                if (EstUsuarioLogado.usuarioAppLoggado != null) {
                    if(EstUsuarioLogado.usuarioAppLoggado.getCodigoResultado() == 0) {
                        // Runs on the worker thread, after validarLogin has returned.
                        EstUsuarioLogado.configuracao = banco.getAllConfiguracoes();
                    }
                }
                // Atualizar UI e remover o ProgressDialog na thread principal
                mainThreadHandler.post(() -> {
                    if (!sucess) {
                        callback.onError(messageError);
                    } else {
                        callback.onSucess(0);
                    }
                    dismissProgressDialog();
                });

            } catch (Exception e) {
                e.printStackTrace();
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For an exception without a message this passes null to onError.
                        callback.onError(e.getMessage());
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
    public void setCallback(ICallBackGeral callback) {
        this.callback = callback;
    }
}
