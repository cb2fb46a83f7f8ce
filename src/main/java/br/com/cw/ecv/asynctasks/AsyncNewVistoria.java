/*
 * Fetches one issued report (laudo) from the web service by id and, once it arrives, asks the
 * service to deactivate that report, all behind a progress dialog. tipo_laudo chooses the pair of
 * service calls: 0 uses the SISCSV calls, and any other value uses the TO calls. The fetched
 * LaudoEmitido stays in a field until onPostExecute hands it to OnLaudoSucess, or reports
 * OnLaudoError when any step failed. SetCallBack must be called before execute.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGetRelatorioWs;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.banco.LaudoEmitido;
import br.com.cw.ecv.webservice.WebService;

public class AsyncNewVistoria extends AsyncTask<Void, Void, Void> {

    private ProgressDialog dialog = null;
    private Context myContext;
    private WebService ws = null;
    private boolean sucess = true;

    private ICallBackGetRelatorioWs callback;
    private String messageError = "";
    private LaudoEmitido laudo;
    private long laudo_id;
    private int tipo_laudo;

    public AsyncNewVistoria(Context context, long laudo_id, int tipo_laudo) {
        this.myContext = context;
        this.laudo_id = laudo_id;
        this.tipo_laudo = tipo_laudo;
        this.ws = new WebService(this.myContext);
        // Errors from either the fetch or the deactivation call land here and make the whole task
        // fail, even when a report was already fetched.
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
                    "PROCESSO INICIADO.\nPOR FAVOR AGUARDE...\n ",
                    true);
        } catch (Exception err){
            err.getMessage();
        }
    }

    @Override
    protected Void doInBackground(Void... unused) {

        try {

            if(this.tipo_laudo == 0) {
                this.laudo = this.ws.GetLaudoVistoriaSISCSV(this.laudo_id);
            }
            else {
                this.laudo = this.ws.GetLaudoVistoriaTO(this.laudo_id);
            }

            // A null report fails the task without a message, which leads to the first error text
            // in onPostExecute.
            if(this.laudo == null){
                this.sucess = false;
                return null;
            }

            // Deactivation runs after the fetch only when a report came back.
            if(this.tipo_laudo == 0) {
                this.ws.DesativarLaudoSISCSV(this.laudo_id);
            }
            else {
                this.ws.DesativarLaudoTO(this.laudo_id);
            }

        }
        catch (Exception err) {
            // An exception marks failure but leaves messageError as the service callback set it,
            // if that callback fired.
            this.sucess = false;
        }

        return  null ;
    }


    @Override
    protected void onPostExecute(Void unused) {

        if(this.dialog != null) {
            if(this.dialog.isShowing()){
                this.dialog.dismiss();
            }
        }

        // Both error branches show fixed texts that differ only in VISTORIA versus VISTORIAS; the
        // service's own message is never shown.
        if(!this.sucess
                &&
                (this.messageError == null || this.messageError.equals(""))) {
            this.callback.OnLaudoError( "OPS! OCORREU UM PROBLEMA AO BUSCAR VISTORIA.\nEm caso de d\u00favida entre em contato com nosso call center." );
        }
        else if(!this.sucess
                &&
                !this.messageError.equals("")){
            this.callback.OnLaudoError( "OPS! OCORREU UM PROBLEMA AO BUSCAR VISTORIAS.\nEm caso de d\u00favida entre em contato com o nosso call center" );
        }else {

            this.callback.OnLaudoSucess(this.laudo );

        }

    }

    public void SetCallBack(ICallBackGetRelatorioWs call){
        this.callback = call;
    }

}
