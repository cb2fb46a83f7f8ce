/*
 * Validates a login and password against the web service in the background. When the service
 * yields a logged user with result code 0, it also loads the local configuration rows into
 * EstUsuarioLogado.configuracao. Success or failure is carried only by the sucess and messageError
 * fields, which the WebService callback updates during validarLogin. onPostExecute then dismisses
 * the progress dialog and calls the ICallBackGeral given through setCallback, which must be set
 * before execute.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.webservice.WebService;

public class AsyncLogin extends AsyncTask<Void, Void, Void> {

    private ProgressDialog dialog = null;
    private Context myContext;
    private WebService ws = null;
    private boolean sucess = true;
    private ICallBackGeral callback;
    private String messageError = "";
    private AdapterDataBase banco;
    private String login;
    private String password;

    public AsyncLogin(Context context, String login, String password) {
        this.myContext = context;
        this.login = login;
        this.password = password;

        // The database adapter is created on the calling thread in the constructor and is only
        // read later, inside doInBackground.
        this.banco = new AdapterDataBase(this.myContext);
        this.banco.setCallback(new ICallBackGeral() {
            @Override
            public void onError(String msg) {
               sucess = true;
               messageError = "";
            }
            @Override
            public void onSucess(long id) {

            }
        });
    }

    @Override
    protected Void doInBackground(Void... params) {

        // The WebService and its callback are created fresh for each run. Because sucess starts
        // true, a validarLogin call that reports through neither callback method leaves the task
        // counted as successful.
        this.ws = new WebService(this.myContext);
        this.ws.setCallBack(new ICallBackWebService() {
            @Override
            public void onError(String msg) {
                sucess = false;
                // A null message leaves messageError empty, so the generic invalid-credentials
                // text is shown later.
                if(msg!=null){
                    messageError = msg;
                }
            }
            @Override
            public void onLoginSucess() {
                sucess = true;
                messageError = "";
            }
        });
        ws.validarLogin(this.myContext, this.login, this.password);

        // validarLogin is expected to fill the shared EstUsuarioLogado.usuarioAppLoggado.
        // Configurations load only when that user exists and its result code is 0; any other code
        // leaves the previous configuracao untouched.
        if(EstUsuarioLogado.usuarioAppLoggado != null) {

            if (EstUsuarioLogado.usuarioAppLoggado.getCodigoResultado() == 0) {
                //GET ALL CONFIGS
                EstUsuarioLogado.configuracao = this.banco.getAllConfiguracoes();
            }

        }

        return null;
    }


    @Override
    protected void onPreExecute() {
        try {
            this.dialog = ProgressDialog.show(
                    this.myContext,
                    this.myContext.getResources().getString(R.string.app_name),
                    "VALIDANDO INFORMA\u00c7\u00d5ES NO DATA CENTER.\nPOR FAVOR AGUARDE...\n ",
                    true);
        } catch (Exception err){
            err.getMessage();
        }
    }

    @Override
    protected void onPostExecute(Void unused) {

        if(this.dialog != null) {
            if(this.dialog.isShowing()){
                this.dialog.dismiss();
            }
        }

        if(!this.sucess
                &&
                this.messageError.equals("")) {
            this.callback.onError( "Usu\u00e1rio e ou senha inv\u00e1lidos.\nEm caso de d\u00favida entre em contato com nosso call center.".toUpperCase()  );
        }
        else if(!this.sucess
                &&
                !this.messageError.equals("")){
            // Service messages are shown upper-cased and without the call-center note that the
            // generic text carries.
            this.callback.onError( this.messageError.toUpperCase()  );
        }else {
            this.callback.onSucess(0);
        }

    }

    public void setCallback(ICallBackGeral callback){
        this.callback = callback;
    }

}
