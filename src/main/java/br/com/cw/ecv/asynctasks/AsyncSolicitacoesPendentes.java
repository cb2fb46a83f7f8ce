/*
 * Checks for pending solicitations on a background thread behind a progress dialog and reports
 * either the list or an error to an ICallBackSolicitacoesPendentes on the UI thread. A null lista
 * is treated as "none pending" and thrown as an exception, so its text lands in messageError. The
 * web service error hook writes the same fields. setCallback must be called before the task
 * finishes.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackSolicitacoesPendentes;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.EstSolicitacao;
import br.com.cw.ecv.webservice.WebService;

import java.util.ArrayList;

public class AsyncSolicitacoesPendentes extends AsyncTask<Void, Void, Void>{
	private Context context = null;
	private ProgressDialog dialog = null;
	private ICallBackSolicitacoesPendentes callback; 
	private	int idUsuario = 0;
	private WebService ws = null;
	private boolean sucess = true;
	private String messageError = "";
	private ArrayList<EstSolicitacao> lista = null;
		
	public AsyncSolicitacoesPendentes(Context _context, int _idUsuario)
	{
		this.context = _context;
		this.idUsuario = _idUsuario;
		
		this.ws = new WebService(_context);
		this.ws.setCallBack(new ICallBackWebService() {
			@Override
			public void onError(String error) {
				AsyncSolicitacoesPendentes.this.sucess = false;
				AsyncSolicitacoesPendentes.this.messageError = error;
			}
			@Override
			public void onLoginSucess() {
			}
		});
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try{
			// Only null counts as no result; an empty but non-null list would go to OnSucess.
			if(this.lista == null)
				throw new Exception("OPS! NENHUMA SOLICITAÇÃO PENDENTE ENCONTRADA!.");
		}
		catch (Exception e) {
			this.sucess = false;
			this.messageError = e.getMessage();
		}
		return null;
	}
			
	@Override
	protected void onPreExecute() {
		try {
			this.dialog  = ProgressDialog.show(this.context, this.context
					.getResources().getString(R.string.app_name),
					"VERIFICANDO SOLICITAÇÕES PENDENDENTES\nPOR FAVOR AGUARDE...", true);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		if (this.dialog != null && this.dialog.isShowing())
			this.dialog.dismiss();

		if (!this.sucess && this.messageError.equals(""))
			this.callback.OnError("OPS! OCORREU UM PROBLEMA DURANTE A VERIFICAÇÃO DE SOLICITAÇÕES PENDENTES.");
		else if (!this.sucess && !this.messageError.equals("")) 
			this.callback.OnError(this.messageError.toUpperCase() +"." +"\n" +this.context.getResources().getString(R.string.em_caso_duvida).toUpperCase());
			else
			this.callback.OnSucess(this.lista);
	}

	public void setCallback(ICallBackSolicitacoesPendentes _callback)
	{
		this.callback =  _callback;
	}
}
