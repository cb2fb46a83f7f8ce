/*
 * Uploads a user signature image string through the web service behind a progress dialog and
 * reports the outcome to an ICallBackGeral. Failure comes from a false return of
 * atualizarAssinaturaUsuario, from an exception, or from the service error callback. All three
 * only flip the shared sucess flag and possibly set messageError, which onPostExecute reads to
 * pick the message. User-facing texts come from string resources.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.webservice.WebService;

public class AsyncSalvarAssinaturaUsuario extends AsyncTask<Void, Void, Void> {

    private ProgressDialog dialog = null;
    private Context myContext;
    private WebService ws = null;
    private boolean sucess = true;
    private ICallBackGeral callback;
    private String messageError = "";
    private String image;
    private int id;

    public AsyncSalvarAssinaturaUsuario(Context myContext, String image) {
        this.myContext = myContext;
        this.image = image;
        this.ws = new WebService(this.myContext);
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

    @Override
    protected void onPreExecute() {
        try {
            this.dialog = ProgressDialog.show(
                    this.myContext,
                    this.myContext.getResources().getString(R.string.app_name),
                    this.myContext.getResources().getString(R.string.coletar_assinatura_salvanado) + "\n",
                    true);
        } catch (Exception err) {
            err.getMessage();
        }
    }

    @Override
    protected Void doInBackground(Void... unused) {
        try {
            // A false return marks failure without a message, so the plain resource text is shown.
            if(!this.ws.atualizarAssinaturaUsuario(this.image)){
                this.sucess = false;
            }
        } catch (Exception err) {
            this.sucess = false;
            // The exception text replaces any message stored by the service callback only when it
            // is non-null.
            if (err.getMessage() != null) {
                this.messageError = err.getMessage();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {

        if (this.dialog != null) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }

        if (!this.sucess
                && (this.messageError == null || this.messageError.equals(""))) {
            this.callback.onError(this.myContext.getResources().getString(R.string.coletar_assinatura_salvar));

        } else if (!this.sucess
                && !this.messageError.equals("")) {
            // With a message present, the resource text comes first and the message follows on a
            // new line.
            this.callback.onError(this.myContext.getResources().getString(R.string.coletar_assinatura_salvar) + "\n" + this.messageError);

        } else {

            // Success carries no id, so 0 is passed.
            this.callback.onSucess(0);
        }
    }

    public void setCallback(ICallBackGeral callback) {
        this.callback = callback;
    }
}
