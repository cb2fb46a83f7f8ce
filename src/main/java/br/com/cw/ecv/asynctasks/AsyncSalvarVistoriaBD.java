/*
 * Saves an inspection (LaudoEmitido) into the local database through AdapterDataBase behind a
 * progress dialog, then writes the returned row id back into the inspection's laudo. The
 * constructor builds the adapter and its error callback before execute, so any setup failure is
 * already recorded in sucess and messageError when the task runs. onPostExecute passes the saved
 * id to onSucess or reports a fixed error text, and skips either call when no callback was set.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.banco.LaudoEmitido;

public class AsyncSalvarVistoriaBD extends AsyncTask<Void, Void, Void> {

    private ProgressDialog dialog = null;
    private Context context;
    private AdapterDataBase banco;
    private LaudoEmitido vistoria;
    private boolean sucess = true;
    private ICallBackGeral callback;
    private String messageError = "";

    @Override
    protected Void doInBackground(Void... params) {
        try {

            // A returned id of 0 is treated as a failed save.
            long idVistoria = this.banco.salvarDadosVistoria( vistoria );
            if(idVistoria == 0){
                this.sucess = false;
            }

            // The returned id is written back whether or not it is 0; an exception from the save
            // skips this step.
            this.vistoria.getLaudo().setLaudo_id(idVistoria);

        } catch (Exception err) {
            this.sucess = false;
            this.messageError = err.getMessage() != null ? err.getMessage() : "";
        }

        return null;
    }

    public void setCallback(ICallBackGeral callback) {
        this.callback = callback;
    }

    public AsyncSalvarVistoriaBD(Context context, LaudoEmitido vistoria) {
        this.context = context;
        this.vistoria = vistoria;
        iniciarBanco();
    }

    private void iniciarBanco() {
        try {
            this.banco = new AdapterDataBase( this.context );
            // Database errors reported through this callback mark the task failed, and a null
            // message becomes empty.
            this.banco.setCallback (new ICallBackGeral() {
                @Override
                public void onError(String msg) {
                    sucess = false;
                    messageError = msg != null ? msg : "";
                }

                @Override
                public void onSucess(long id) {

                }
            });
        } catch (Exception e) {
            // If creating the adapter throws, banco stays null, so the save in doInBackground
            // throws too and its catch replaces this message.
            this.sucess = false;
            this.messageError = e.getMessage() != null ? e.getMessage().toUpperCase() : "";
        }
    }

    @Override
    protected void onPreExecute() {
        try {
            this.dialog = ProgressDialog.show(
                    this.context,
                    this.context.getResources().getString( R.string.app_name ),
                    "SALVANDO VISTORIA NA BASE LOCAL.\nPOR FAVOR AGUARDE...\n ",
                    true );
        } catch (Exception err) {
            err.getMessage();
        }
    }

    @Override
    protected void onPostExecute(Void unused) {

        if (this.dialog != null) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }

        // Both error branches show the same fixed text; messageError only decides the branch and
        // is never displayed.
        if (!this.sucess
                && this.messageError.equals( "" ) ) {

            if (this.callback != null) {
                this.callback.onError( "PROBLEMA AO SALVAR DADOS DA VISTORIA.\nEM CASO DE D\u00daVIDA ENTRE EM CONTATO COM O NOSSO CALL CENTER." );
            }

        } else if (!this.sucess
                && !this.messageError.equals( "" ) ) {
            if (this.callback != null) {
                this.callback.onError( "PROBLEMA AO SALVAR DADOS DA VISTORIA.\nEM CASO DE D\u00daVIDA ENTRE EM CONTATO COM O NOSSO CALL CENTER." );

            }
        } else {

            if (this.callback != null) {
                // Reports the id assigned by the save, read back from the inspection object.
                this.callback.onSucess( this.vistoria.getLaudo().getLaudo_id() );
            }
        }
    }
}
