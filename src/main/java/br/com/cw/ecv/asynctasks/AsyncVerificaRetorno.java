/*
 * Asks the web service which return type applies to a vehicle identified by plate, chassis,
 * renavam and slip number, shows a progress dialog meanwhile, and hands the resulting InforRetorno
 * or an error to an ICallBackVerificaRetorno. Failures reach the shared sucess and messageError
 * fields either through the WebService error callback set in the constructor or through the
 * exception handler in doInBackground. onPostExecute reads those fields on the UI thread.
 * SetCallBack must be called before the task completes, since it is invoked without a null check.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackVerificaRetorno;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.InforRetorno;
import br.com.cw.ecv.webservice.WebService;

public class AsyncVerificaRetorno extends AsyncTask<Void, Void, Void> {

    private ProgressDialog dialog = null;
    private WebService ws = null;
    private Context context = null;
    private boolean sucess = true;

    private String placa = "";
    private String chassi = "";
    private long renavam = 0;
    private String boleto = "";

    private String messageError = "";

    private ICallBackVerificaRetorno callback = null;

    /**
     * Filled by doInBackground and passed to OnSucess only when no failure was recorded.
     */
    private InforRetorno inforRetorno = null;

    public AsyncVerificaRetorno(Context context, String placa, String chassi, long renavam, String boleto) {
        this.context = context;
        this.placa = placa;
        this.chassi = chassi;
        this.renavam = renavam;
        this.boleto = boleto;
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
            dialog = ProgressDialog.show(context, context.getResources().getString(R.string.app_name), "VERIFICANDO TIPO DE RETORNO.\nPOR FAVOR AGUARDE...\n ", true);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    protected Void doInBackground(Void... p) {
        try {
            inforRetorno = ws.VerificaRetorno(placa, chassi, renavam, boleto);
        } catch (Exception ex) {

            // Even on an exception a result object exists afterwards, with code -1 and the
            // exception text, although only the error path below is reported to the callback.
            if (inforRetorno == null) {
                inforRetorno = new InforRetorno();
            }

            inforRetorno.setCodigoResultado(-1);

            inforRetorno.setDescricaoResultado(ex.getMessage());

            sucess = false;

            messageError = ex.getMessage();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // A non-empty error message is upper-cased before it reaches OnError. With no message, a
        // generic text is used instead.
        if (!sucess && (messageError == null || messageError.equals("")))
            callback.OnError("OPS! OCORREU UM PROBLEMA AO VERIFICAR TIPO DE RETORNO NO SERVIDOR.");
        else if (!sucess && !messageError.equals(""))
            callback.OnError(messageError.toUpperCase());
        else
            callback.OnSucess(inforRetorno);
    }

    public void SetCallBack(ICallBackVerificaRetorno _callback) {
        this.callback = _callback;
    }
}
