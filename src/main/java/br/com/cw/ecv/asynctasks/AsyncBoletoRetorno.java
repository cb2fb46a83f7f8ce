/*
 * Checks a boleto number through WebService.VerificaBoletoRetorno on a background thread while a
 * progress dialog is shown, then passes the BoletoRetorno or an error message to an
 * ICallBackBoletoRetorno. The constructor stores the number and attaches a listener that records
 * web service errors. CallBack must be called before execute, because onPostExecute uses the
 * callback without a null check.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackBoletoRetorno;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.banco.BoletoRetorno;
import br.com.cw.ecv.webservice.WebService;

public class AsyncBoletoRetorno extends AsyncTask<Void, Void, Void> {

    private Context         myContext           = null;
    private ProgressDialog  dialog              = null;
    private WebService      ws                  = null;

    private boolean         sucess              = true;
    private String          messageError        = "";
    private String          numeroBoleto        ="";

    private ICallBackBoletoRetorno iCallBackBoletoRetorno     = null;
    private BoletoRetorno   boletoRetorno           = null;

    public AsyncBoletoRetorno(Context ctx, String numerobol) {

        myContext       = ctx;
        numeroBoleto    = numerobol;
        ws              = new WebService(ctx);
        ws.setCallBack(new ICallBackWebService() {

            @Override
            public void onLoginSucess() {}

            @Override
            public void onError(String error) {
                sucess          = false;
                // A null error is stored as an empty string, so onPostExecute takes the
                // generic-message branch instead of calling equals on null.
                messageError    = error != null ? error : "";
            }
        });
    }

    @Override
    protected void onPreExecute() {
        try{

            // If showing the dialog throws, the error is swallowed and the check still runs.
            dialog = ProgressDialog.show(myContext,
                    myContext.getResources().getString(R.string.app_name),
                    "VERIFICANDO BOLETO POR FAVOR AGURADE...",
                    true);
        }catch(Exception ex){
            ex.getMessage();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            // The listener can mark failure while a result is still returned and assigned;
            // onPostExecute then reports the error and drops the result.
            boletoRetorno = ws.VerificaBoletoRetorno(numeroBoleto);
        } catch (Exception e) {
            sucess          = false;
            // The exception text is forwarded as-is to OnError by onPostExecute.
            messageError    = e.getMessage();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        if (dialog != null)
            if (dialog.isShowing())
                dialog.dismiss();

        // An empty message gets the generic text; otherwise the stored message is passed on.
        if (!sucess && messageError.equals(""))
            iCallBackBoletoRetorno.OnError("OPS! OCORREU UM PROBLEMA AO VERIFICAR NÚMERO DO BOLETO NO DATA CENTER");

        else if (!sucess && !messageError.equals("")) {
            iCallBackBoletoRetorno.OnError(messageError);

        } else {
            iCallBackBoletoRetorno.OnSucess(boletoRetorno);

        }
    }

    public void CallBack(ICallBackBoletoRetorno callBack) {
        this.iCallBackBoletoRetorno = callBack;
    }
}
