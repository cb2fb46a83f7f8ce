/*
 * Checks whether the device's last known position lies within a configured distance of any
 * inspection location the web service allows, running the lookup off the UI thread behind a
 * blocking progress dialog. The constructor connects the WebService error callback to the shared
 * sucess and messageError fields. doInBackground fetches the list and compares each entry's
 * distance, and on the first match stores that entry's id in EstGlobal.Globais.IDLOCALPERMITIDO.
 * onPostExecute turns the two fields into either onSucess(0) or an error text, so setCallback must
 * be called before execute.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.EstCoordenadas;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.banco.LocaisPermitidos;
import br.com.cw.ecv.gps.GPS;
import br.com.cw.ecv.webservice.WebService;

import java.util.ArrayList;

public class AsyncLocaisPermitidos extends AsyncTask<Void, Void, Void> {

    private ProgressDialog dialog = null;
    private Context myContext;
    private WebService ws = null;
    private boolean sucess = true;
    private ICallBackGeral callback;
    private long id;
    private String messageError = "";
    private String image = "";
    private GPS gps;

    public AsyncLocaisPermitidos(Context context) {
        this.myContext = context;
        this.ws = new WebService(myContext);
        // An error reported by the service marks the task failed and keeps its text, but a later
        // match in doInBackground sets sucess back to true.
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
        this.gps = new GPS(myContext);
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {

            ArrayList<LocaisPermitidos> lista;

            lista = this.ws.GetLocalidadesPermitidas();

            if (lista == null) {
                throw new Exception("Ocorreu um problema ao buscar locais permitidos;");
            }

            // If the configured distance carries a fraction, longValue drops it before the value
            // widens to float, so a setting of 150.7 is compared as 150.
            float DISTANCIA = EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_distancia().longValue();

            // The position is read once and reused for every entry in the loop.
            EstCoordenadas LAST_POSITION = this.gps.getLastKnownLocation(myContext);

            for (int i = 0; i < lista.size(); i++) {

                EstCoordenadas local = new EstCoordenadas();

                // Entries with a null coordinate, or with both coordinates empty, are skipped.
                if ((lista.get(i).getLocalPermitido_latitude() == null || lista.get(i).getLocalPermitido_longitude() == null) ||
                        (lista.get(i).getLocalPermitido_latitude().equals("") && lista.get(i).getLocalPermitido_longitude().equals(""))) {
                    continue;
                }

                local.setLatitude(lista.get(i).getLocalPermitido_latitude());
                local.setLongitude(lista.get(i).getLocalPermitido_longitude());

                // getDistance returns text that may use a comma as the decimal separator, and the
                // replace lets Float.valueOf parse it, so "12,5" becomes 12.5. Text that still
                // fails to parse throws and lands in the catch below.
                float currentDistance = Float.valueOf(gps.getDistance(LAST_POSITION, local).replace(",", "."));

                // The first entry in list order that is within range ends the search, so later
                // entries are never checked even if they are closer.
                if (currentDistance <= DISTANCIA) {
                    {
                        this.sucess = true;
                        EstGlobal.Globais.IDLOCALPERMITIDO = lista.get(i).getLocalPermitido_id();
                        return null;
                    }
                }
            }

            // Reached when the list is empty or when no entry is within range.
            this.sucess = false;
            this.messageError = "Nenhum local de vistoria permitido pr\u00f3ximo \u00e0 sua localiza\u00e7\u00e3o.";
        } catch (Exception e) {
            this.sucess = false;
            // A null exception message becomes empty, so onPostExecute picks its generic text.
            this.messageError = e.getMessage() != null ? e.getMessage() : "";
        }

        return null;
    }


    @Override
    protected void onPreExecute() {
        try {
            this.dialog = ProgressDialog.show(
                    this.myContext,
                    this.myContext.getResources().getString(R.string.app_name),
                    "VERIFICANDO LOCAIS DE VISTORIA PERMITIDOS.\nPOR FAVOR AGUARDE...\n ",
                    true);
        } catch (Exception err){
            err.getMessage();
        }
    }

    @Override
    protected void onPostExecute(Void unused) {

        if(this.dialog != null) {
            if(this.dialog.isShowing()){
                this.dialog.dismiss();
            }
        }

        // An empty message selects the generic text; otherwise the stored message is shown with
        // the call-center note appended.
        if(!this.sucess
                &&
                this.messageError.equals("")) {
            this.callback.onError( "Problema ao buscar locais permitidos.\nEm caso de d\u00favida entre em contato com nosso call center."  );
        }
        else if(!this.sucess
                &&
                !this.messageError.equals("")){
            this.callback.onError( this.messageError + "\nEm caso de d\u00favida entre em contato com o nosso call center"  );
        }else {
            this.callback.onSucess(0);
        }

    }

    public void setCallback(ICallBackGeral call){
        this.callback = call;
    }

}
