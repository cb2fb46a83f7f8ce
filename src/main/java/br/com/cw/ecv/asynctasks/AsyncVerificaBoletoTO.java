/*
 * Asks the web service whether a payment slip number is paid, shows a blocking progress dialog
 * while it waits, and reports the outcome through an ICallBackGeral. Failures reach the shared
 * sucess and messageError fields from three places: the WebService error callback set in the
 * constructor, the answer checks in doInBackground, and its exception handler. onPostExecute runs
 * on the UI thread, dismisses the dialog and reads those fields to choose between onError and
 * onSucess(0). SetCallBack must be called before the task finishes, because onPostExecute uses the
 * callback with no null check.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.webservice.WebService;

public class AsyncVerificaBoletoTO extends AsyncTask<Void, Void, Void> {

    private ProgressDialog dialog = null;
    private WebService ws = null;
    private Context myContext = null;
    /**
     * Starts true and is only ever cleared, so any single failure source marks the whole check as
     * failed.
     */
    private boolean sucess = true;

    private String messageError = "";

    private String numeroBoleto = "";

    private ICallBackGeral callBack = null;

    public AsyncVerificaBoletoTO(Context context, String numeroBoleto) {
        this.myContext = context;
        this.numeroBoleto = numeroBoleto;
        this.ws = new WebService(context);
        this.ws.setCallBack(new ICallBackWebService() {
            @Override
            public void onLoginSucess() {
            }

            @Override
            public void onError(String message) {
                sucess = false;
                messageError = message;
            }
        });
    }

    @Override
    protected void onPreExecute() {
        try {
            dialog = ProgressDialog.show(myContext, myContext.getResources().getString(R.string.app_name), "VERIFICANDO BOLETO POR FAVOR AGURADE...", true);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    protected Void doInBackground(Void... p) {
        try {
            String resultado = ws.VerificaBoleto(numeroBoleto);

            // Quotes are stripped so that a JSON-quoted answer such as "PAGO" compares as PAGO.
            resultado = resultado.replace("\"", "");

            if (resultado.equals("")) {
                sucess = false;
                messageError = "NÃO FOI POSSÍVEL VERIFICAR O BOLETO INFORMADO.";
            }

            // Only PAGO or PAGO_PROVISORIO pass, in any letter case and ignoring surrounding
            // spaces. An empty answer fails this test too, so this message, ending with the empty
            // result, replaces the one set just above.
            if (!resultado.toUpperCase().trim().equals("PAGO") && !resultado.toUpperCase().trim().equals("PAGO_PROVISORIO")) {
                sucess = false;
                messageError = "OPS! NÃO SERÁ PERMITIDO A EMISSÃO DE LAUDO COM O NÚMERO DO BOLETO INFORMADO.\n" + resultado;
            }
        } catch (Exception ex) {
            sucess = false;
            messageError = ex.getMessage();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // A failure that has no message gets a generic text instead. Success always reports the
        // fixed value 0.
        if (!sucess && (messageError == null || messageError.equals("")))
            callBack.onError("OPS! OCORREU UM PROBLEMA AO VERIFICAR NÚMERO DO BOLETO NO DATA CENTER");
        else if (!sucess && !messageError.equals(""))
            callBack.onError(messageError);
        else
            callBack.onSucess(0);
    }

    // -------------------------------------------------------------------------

    // CAll BACK

    // -------------------------------------------------------------------------

    public void SetCallBack(ICallBackGeral _callback) {

        this.callBack = _callback;

    }
}
