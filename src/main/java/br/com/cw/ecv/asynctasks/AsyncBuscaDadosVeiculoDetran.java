/*
 * Looks up vehicle data for a plate through WebService.GetVeiculoDetran, which also receives the
 * context, on a background thread while a progress dialog is shown. It then passes the Veiculo or
 * an error message to an ICallBackBuscaDadosVeiculo. A null result counts as a failure. When both
 * the web service listener and an exception supply a message, the listener's message is kept.
 * SetCallBack must be called before execute.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackBuscaDadosVeiculo;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.banco.Veiculo;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.webservice.WebService;

public class AsyncBuscaDadosVeiculoDetran extends AsyncTask<Void, Void, Void> {

    private Context     context;
    private ProgressDialog dialog = null;
    private WebService     ws;
    private boolean        sucess = true;
    private String         messageError = "";
    private Veiculo        consulta = null;
    private int            idItem;
    private ICallBackBuscaDadosVeiculo callBack;
    private String         placa;

    public AsyncBuscaDadosVeiculoDetran(Context context, String placa) {

        this.context = context;
        this.placa = placa;
        ws = new WebService(context);
        ws.setCallBack(new ICallBackWebService() {
            @Override
            public void onLoginSucess() {

            }

            @Override
            public void onError(String error) {
                sucess = false;
                // The listener may store null here; the later checks accept null and treat it as
                // having no message.
                messageError = error;
            }
        });

    }

    @Override
    protected void onPreExecute() {
        try{
            // If showing the dialog throws, the error is swallowed and the lookup still runs.
            dialog = ProgressDialog.show(context,
                    context.getResources().getString(R.string.app_name),
                    "BUSCANDO DADOS DO VEÍCULO\nPOR FAVOR AGUARDE...",
                    true);
        }catch(Exception ex){
            ex.getMessage();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {

            // Hyphens are removed from the plate before the request, so "ABC-1234" becomes
            // "ABC1234".
            consulta = ws.GetVeiculoDetran(context, placa.replace("-", ""));

            // A null result becomes an exception so it takes the failure path.
            if (consulta == null) throw new Exception("OCORREU UM PROBLEMA AO BUSCAR DADOS DO VEÍCULO");


        } catch (Exception e) {
            sucess = false;
            // The exception text is used only when messageError is empty; a message already stored
            // by the listener, or a null from it, is left as it is.
            if (messageError != null && messageError.equals(""))
            messageError = e.getMessage();
            // The anonymous class supplies the enclosing method name as the log tag for createLog.
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            consulta = null;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        if (dialog != null)
            if (dialog.isShowing())
                dialog.dismiss();

        // The null checks cover a null stored by the listener or a null exception message; both
        // get the generic text.
        if (!sucess && (messageError == null || messageError.equals(""))) {
            callBack.OnDadosVeiculoError("OPS! OCORREU UM PROBLEMA AO BUSCAR DADOS DO VEÍCULO NO DATA CENTER.");
        }
        else if (!sucess && messageError != null && !messageError.equals("")) {
            callBack.OnDadosVeiculoError(messageError);
        }
        else {
            // Reached only without an exception, so consulta is non-null here.
            callBack.OnDadosVeiculoSucess(consulta);
        }
    }

    public void SetCallBack(ICallBackBuscaDadosVeiculo callBack) {
        this.callBack = callBack;
    }

}
