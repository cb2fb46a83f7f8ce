/*
 * Sends the selected inspection video, serialized as UTF-8 JSON, to the web service to close its
 * recording request, while a modal progress dialog is shown. The web service callback and
 * doInBackground record any failure in sucess and messageError. onPostExecute then reports exactly
 * one result: a generic message, the recorded message, or success with id 0.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.webservice.WebService;

public class AsyncUpdateSolicitacaoVideo extends AsyncTask<Void, Void, Void> {
    private Context context;
    private ProgressDialog dialog = null;
    private ICallBackGeral callback;
    private boolean sucess = true;
    private String messageError = "";
    private WebService ws = null;

    public AsyncUpdateSolicitacaoVideo(Context context) {
        this.context = context;
        ws = new WebService(context);
        ws.setCallBack(new ICallBackWebService() {
            @Override
            public void onError(String error) {
                sucess = false;
                // Both places that set messageError replace null with "", so the equals checks in
                // onPostExecute never see null.
                messageError = error != null ? error : "";
            }

            @Override
            public void onLoginSucess() {

            }


        });
    }

    @Override
    protected void onPreExecute() {
        try {
            dialog = ProgressDialog.show(context, context.getResources().getString(R.string.app_name), "ENCERRANDO GRAVAÇÃO DE VÍDEO NO SISECV CAPTURA.\nPOR FAVOR AGUARDE...", true);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    protected Void doInBackground(Void... arg0) {

        try {

            String json = FuncoesStaticas.toJson(FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO, "UTF-8");
            // If the service returns false without reporting an error, messageError stays empty,
            // and the generic closing message is shown.
            if (!ws.UpdateSolicitacaoVideo(json)) {
                this.sucess = false;
            }

        } catch (Exception ex) {
            sucess = false;
            messageError = ex.getMessage() != null ? ex.getMessage() : "";
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        try {
            if (dialog != null)
                if (dialog.isShowing())
                    dialog.dismiss();
        } catch (Throwable r) {
            // If dismissing the dialog throws, the same three-way report still runs here, followed
            // by a return, so the callback fires only once.
            if (!sucess && messageError.equals(""))
                callback.onError("OPS! AO TENTAR ENCERRAR A GRAVAÇÃO DO VÍDEO.");
            else if (!sucess && !messageError.equals(""))
                callback.onError(messageError);
            else
                callback.onSucess(0);
            return;
        }

        if (!sucess && messageError.equals("")) {
            callback.onError("OPS! AO TENTAR ENCERRAR A GRAVAÇÃO DO VÍDEO.");
            return;
        } else if (!sucess && !messageError.equals("")) {
            callback.onError(messageError);
            return;
        } else {
            callback.onSucess(0);
            return;
        }

    }


    /**
     * Must be called before execute, because onPostExecute calls the callback without a null
     * check.
     */
    public void SetCallBack(ICallBackGeral callback) {
        this.callback = callback;
    }
}
