/*
 * Loads from the web service every service order that has no report for the logged user's company,
 * behind a progress dialog. The list goes to ICallBackOrdemServicoPendente.OnSucess, or an error
 * text goes to OnError. It reads the company id from EstUsuarioLogado.usuarioAppLoggado, so login
 * must have filled that first, and setCallback must be called before execute.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackOrdemServicoPendente;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.RelatorioOrdeServico;
import br.com.cw.ecv.webservice.WebService;

import java.util.ArrayList;

public class AsyncOrdemServicoPendente extends AsyncTask<Void, Void, Void> {

	private ProgressDialog dialog = null;
	private Context context;
	private WebService service;
	private boolean sucess = true;
	private int sync;
	private ICallBackOrdemServicoPendente callback;
	private String messageError = "";
	private ArrayList<RelatorioOrdeServico> lista = null;

	public AsyncOrdemServicoPendente(Context context) {
		this.context = context;
		this.sync = this.sync;
		this.service = new WebService(this.context);
		// Errors reported by the service are kept only until the fetch returns a list, because
		// doInBackground then resets both fields.
		this.service.setCallBack(new ICallBackWebService() {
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
	protected Void doInBackground(Void... params) {

		try {
            // A missing logged user makes this line throw, and the throw is caught below like any
            // other failure.
            this.lista = this.service.GetAllOrdemServicoWithoutLaudo( EstUsuarioLogado.usuarioAppLoggado.getEmpresa_id() );

			// Only null counts as failure; an empty list is passed on as success.
			if (this.lista == null) {
				throw new Exception( "NENHUM ORDEM DE SERVI\u00c7O ENCONTRADA NO SERVIDOR." );
            }

            this.sucess = true;
            this.messageError = "";

        } catch (Exception e) {
            this.sucess = false;
            this.messageError = e.getMessage() != null ? e.getMessage() : "";
        }

        return null;
    }

	@Override
	protected void onPreExecute() {
        try {
            this.dialog = ProgressDialog.show(
                    this.context,
                    this.context.getResources().getString(R.string.app_name),
                    "BUSCANDO ORDENS DE SERVI\u00c7OS NO SERVIDOR.\n ",
                    true);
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

		if (!this.sucess
				&& this.messageError.equals( "" ) ) {
			this.callback.OnError( "NENHUMA ORDEM DE SERVI\u00c7O ENCONTRADA NO SERVIDOR." );

		}
        else if (!this.sucess
                && !this.messageError.equals( "" ) ) {
            // The service or exception text is appended under the fixed heading. For a null list,
            // this prints the heading followed by the thrown NENHUM ORDEM text.
            this.callback.OnError( "NENHUMA ORDEM DE SERVI\u00c7O ENCONTRADA NO SERVIDOR.\n" + this.messageError );

		}
        else {

            this.callback.OnSucess( this.lista );
        }
	}

    public void setCallback(ICallBackOrdemServicoPendente callback) {
        this.callback = callback;

    }

}
