/*
 * Sends a photo string to the web service for plate recognition and reports either the ResutCwOCR
 * result or an upper-cased error through ICallBackOCR. Unlike the sibling tasks, it shows no
 * progress dialog. setCallback must be called before execute, since onPostExecute uses the
 * callback without a check.
 */
package br.com.cw.ecv.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.callbacks.ICallBackOCR;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.ResutCwOCR;
import br.com.cw.ecv.webservice.WebService;

public class AsyncOcrPlaca extends AsyncTask<Void, Void, Void> {

    private Context myContext;
    private WebService ws = null;
    private boolean sucess = true;
    private ICallBackOCR callback;
    private String messageError = "";
    private String foto;
    private ResutCwOCR placa = null;

    public AsyncOcrPlaca(Context context, String foto) {
        this.myContext = context;
        this.foto = foto;
        this.ws = new WebService(this.myContext);
        this.ws.setCallBack(new ICallBackWebService() {
            @Override
            public void onError(String msg) {
                sucess = false;
                // A null service message becomes empty, so the fixed PLACA NAO RECONHECIDA text is
                // chosen.
                messageError = msg != null ? msg : "";
            }
            @Override
            public void onLoginSucess() {

            }
        });
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            this.placa = this.ws.GetPlacaVeiculo(this.foto);
        }
        catch (Exception err) {
            this.placa = null;
            this.sucess = false;
            this.messageError = err.getMessage();
        }

        return null;

    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Void unused) {

        if(!this.sucess
                &&
                this.messageError.equals("")) {
            this.callback.OnOCRErr( "PLACA NAO RECONHECIDA.".toUpperCase()  );
        }
        else if(!this.sucess
                &&
                !this.messageError.equals("")){
            this.callback.OnOCRErr( this.messageError.toUpperCase()  );
        }else {
            // The result is passed on as returned, so a null plate with no reported error reaches
            // OnOCRComplete as null.
            this.callback.OnOCRComplete( this.placa  );
        }

    }

    public void setCallback(ICallBackOCR callback){
        this.callback = callback;
    }

}
