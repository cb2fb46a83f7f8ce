/*
 * Asks the web service for the latest published app version on a background thread. On the UI
 * thread it then compares that version with the installed version name, both parsed as decimal
 * numbers. The callback's success method receives the new version string only when the published
 * number is strictly greater; every other case goes to its error method with an empty string.
 */
package br.com.cw.ecv.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import br.com.cw.ecv.callbacks.ICallBackVersao;
import br.com.cw.ecv.util.VersionApp;
import br.com.cw.ecv.webservice.WebService;

public class AsyncTaskPlayStore extends AsyncTask<Void, Void, Void> {
    private WebService ws;
    private String newVersion = "";
    private ICallBackVersao callBackVersao;
    private Context context;

    public AsyncTaskPlayStore(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        // The field is reset at the start of each run, and any exception also leaves it empty, so
        // a failed lookup reads as "no version".
        this.newVersion = "";
        try {
            ws = new WebService(context);
            this.newVersion = ws.verificaVersaoApp(this.context);
        } catch (Exception ex) {
            this.newVersion = "";
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        // Version names compare as decimal numbers, so "2.5" ranks above "2.45".
        Double versaoAtual = Double.parseDouble(VersionApp.getVersionName(context));

        // An empty reply becomes 0, which can never be greater than the installed version.
        if (this.newVersion.equals("")) {
            this.newVersion = "0";
        }

        Double versaoNova;
        try {
            versaoNova = Double.parseDouble(this.newVersion);
        } catch (NumberFormatException ex) {
            // A reply that is not a decimal number is never newer.
            versaoNova = 0d;
        }

        Log.e("VERSAO ATUAL: ", String.valueOf(versaoAtual));
        Log.e("VERSAO NOVO: ", String.valueOf(versaoNova));
        Log.e("CALC VERSAO: ", String.valueOf(versaoAtual - versaoNova));

        // An equal or lower published version goes to the error callback, so only a strictly newer
        // one counts as an update.
        if (versaoNova > versaoAtual) {
            if (this.callBackVersao != null)
                this.callBackVersao.OnCallBackVersaoSucess(this.newVersion);
        } else if (this.callBackVersao != null)
            this.callBackVersao.OnCallBackVersaoError("");

    }

    public void setCallBackVersao(ICallBackVersao callBackVersao) {
        this.callBackVersao = callBackVersao;
    }

}
