/*
 * Sends the current logged-in user record to the web service on a background thread. Errors from
 * the service and exceptions are discarded, and no result is passed back.
 */
package br.com.cw.ecv.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.webservice.WebService;

public class AsyncUsuarioLogado extends AsyncTask<Void, Void, Void> {
    private Context context;
    private WebService ws;

    public AsyncUsuarioLogado(Context context) {
        this.context = context;
        ws = new WebService(context);
        ws.setCallBack(new ICallBackWebService() {
            // Both callback methods are empty, so the outcome of the service call is ignored.
            @Override
            public void onError(String error) {
            }

            @Override
            public void onLoginSucess() {
            }
        });
    }

    @Override
    protected Void doInBackground(Void... voids) {

        try {
            ws.insertUsuarioLogado(context);
        } catch (Exception e) {
            return null;
        }

        return null;
    }

}
