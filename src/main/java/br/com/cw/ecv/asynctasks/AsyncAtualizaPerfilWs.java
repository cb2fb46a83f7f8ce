/*
 * Uploads a profile image for a given id through WebService.atualizarImagemPerfil on a background
 * thread while a progress dialog blocks the screen. It then reports onSucess(0L) or onError to an
 * ICallBackGeral. Failure can come from the web service's onError listener, a false return or an
 * exception, and each of these clears sucess. setCallback must be called before execute, because
 * onPostExecute calls the callback without a null check.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.webservice.WebService;

public class AsyncAtualizaPerfilWs extends AsyncTask<Void, Void, Void> {

    private Context                 myContext       = null;
    private ProgressDialog          dialog          = null;
    private WebService              ws              = null;
    private ICallBackGeral callback        = null;

    /**
     * Starts true; every failure path sets it to false and nothing sets it back.
     */
    private boolean                 sucess          = true;
    /**
     * Filled only by the web service error listener.
     */
    private String                  messageError    = "";
    private long                    id              = 0;
    private String               image           = "";

    public AsyncAtualizaPerfilWs(Context ctx, long id, String image) {

        myContext = ctx;
        this.id = id;
        this.image = image;

        this.ws = new WebService(ctx);
        // The listener writes sucess and messageError during the call in doInBackground;
        // onPostExecute reads them after that call returns.
        this.ws.setCallBack(new ICallBackWebService() {

            @Override
            public void onLoginSucess() {
            }

            @Override
            public void onError(String error) {
                sucess       = false;
                messageError = error;
            }
        });
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            // A false return marks the task failed without filling messageError.
            if (!this.ws.atualizarImagemPerfil(this.id, this.image))
                sucess = false;

        } catch (Exception e) {
            // Marks the task as failed; onPostExecute reports the error on the UI thread.
            sucess = false;

        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        try{

            // Indeterminate dialog; if showing it throws, the error is swallowed and the task
            // still runs without a dialog.
            dialog = ProgressDialog.show(myContext,
                    myContext.getResources().getString(R.string.app_name),
                    "ATUALIZANDO IMAGEM DE PERFIL DO USUÁRIO.\nPOR FAVOR AGUARDE...\n ",
                    true);
        }catch(Exception ex){
            ex.getMessage();
        }
    }

    @Override
    protected void onPostExecute(Void result) {

        if (dialog != null)
            if (dialog.isShowing())
                dialog.dismiss();

        // messageError only selects the branch; each failure passes a fixed text to the callback,
        // not the web service message.
        if (!sucess && (messageError == null || messageError.equals(""))) {

            callback.onError("Problema ao atualizar imagem do perfil.\nEm caso de dúvida entre em contato com nosso call center.");
        }
        else if (!sucess && !messageError.equals("")) {

            callback.onError("Problema ao atualizar imagem do perfil.\nEm caso de dúvida entre em contato com o nosso call center");
        }
        else {
            // The callback receives 0L as its result value on success.
            callback.onSucess(0L);
        }
    }

    public void setCallback(ICallBackGeral callback) {
        this.callback = callback;
    }
}
