/*
 * Looks up vehicle data for a plate through WebService.GetBinDenatran on a background thread while
 * a progress dialog is shown, then passes the Veiculo or an error message to an
 * ICallBackBuscaDadosVeiculo. A null lookup result is treated as a failure. SetCallBack must be
 * called before execute, because onPostExecute uses the callback without a null check.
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

public class AsyncBuscaDadosVeiculo extends AsyncTask<Void, Void, Void> {

    private Context     context;
    private ProgressDialog dialog = null;
    private WebService     ws;
    private boolean        sucess = true;
    private String         messageError = "";
    private Veiculo        consulta = null;
    private int            idItem;
    private ICallBackBuscaDadosVeiculo callBack;
    private String         placa;

    public AsyncBuscaDadosVeiculo(Context context, String placa) {

        this.context = context;
        this.placa = placa;
        ws = new WebService(context);
        ws.setCallBack(new ICallBackWebService() {
            @Override
            public void onLoginSucess() {

            }

            @Override
            public void onError(String error) {
                // Errors reported by the web service mark the task failed even when the call still
                // returns a vehicle.
                sucess = false;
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

            // Hyphens are removed from the plate first, so "ABC-1234" is sent as "ABC1234".
            consulta = ws.GetBinDenatran(placa.replace("-", ""), "123456789");

            // Turns a null result into an exception so it follows the same failure path with a
            // specific message.
            if (consulta == null) throw new Exception("OCORREU UM PROBLEMA AO BUSCAR DADOS DO VEÍCULO");


        } catch (Exception e) {
            sucess = false;
            // Replaces any message set by the listener with the exception text; a null exception
            // message becomes an empty string.
            messageError = e.getMessage() != null ? e.getMessage() : "";
            // The anonymous Object subclass exists only to read the name of the enclosing method,
            // doInBackground, which is passed to createLog with the message.
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            // Cleared so that no partial result is kept after a failure.
            consulta = null;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        if (dialog != null)
            if (dialog.isShowing())
                dialog.dismiss();

        // An empty message gets the generic text; otherwise the stored message is passed on.
        if (!sucess && messageError.equals("")) {
            callBack.OnDadosVeiculoError("OPS! OCORREU UM PROBLEMA AO BUSCAR DADOS DO VEÍCULO NO DATA CENTER.");
        }
        else if (!sucess && !messageError.equals("")) {
            callBack.OnDadosVeiculoError(messageError);
        }
        else {

            // Reached only when no exception was thrown, so consulta is non-null here.
            callBack.OnDadosVeiculoSucess(consulta);
        }
    }

    public void SetCallBack(ICallBackBuscaDadosVeiculo callBack) {
        this.callBack = callBack;
    }

}
