/*
 * Checks for a solicitation on a background thread behind a progress dialog and reports the result
 * to an ICallBackWsSolcitacao on the UI thread. The background step marks failure when solicitacao
 * is null. The web service error hook also writes sucess and messageError, and onPostExecute turns
 * those flags into onError or onSucess. setCallback must be called before the task finishes.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.callbacks.ICallBackWsSolcitacao;
import br.com.cw.ecv.estruturas.EstSolicitacao;
import br.com.cw.ecv.webservice.WebService;

public class AsyncSolicitacaoWs extends AsyncTask<Void, Void, Void>{
	private Context context = null;
	private ProgressDialog dialog = null;
	private ICallBackWsSolcitacao callback;
	private boolean sucess = true;
	private String messageError = "";
	private int codigo = 0;
	private WebService ws = null;
	private EstSolicitacao solicitacao = null;
	
	public AsyncSolicitacaoWs(Context _context, int _codigo) {
		this.context = _context;
		this.codigo = _codigo;
		
		this.ws = new WebService(_context);
		this.ws.setCallBack(new ICallBackWebService() {			
			@Override
			public void onLoginSucess() {
			}
			
			@Override
			public void onError(String error) {
				AsyncSolicitacaoWs.this.sucess = false;
			    AsyncSolicitacaoWs.this.messageError = error;
			}
		});
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try {
			// A failure marked here leaves messageError empty, so onPostExecute shows its fixed
			// message rather than the call-center suffix.
			if(this.solicitacao == null)
				this.sucess = false;
		} catch (Exception e) {
			this.sucess = false;
			this.messageError = e.getMessage();
		}
		return null;
	}
	

	@Override
	protected void onPreExecute() {
		try {
			this.dialog = ProgressDialog.show(this.context, this.context
					.getResources().getString(R.string.app_name),
					"BUSCANDO SOLICITACAO POR FAVOR AGUARDE...", true);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		if (this.dialog != null && this.dialog.isShowing())
			this.dialog.dismiss();

		if (!this.sucess && this.messageError.equals(""))
			this.callback.onError("Ops! Ocorreu um problema ao buscar solicitação.");
		else if (!this.sucess && !this.messageError.equals(""))
			this.callback.onError(this.messageError + "." +"\nEm caso de dúvida entre em contato com o nosso call center");
		else
			this.callback.onSucess(this.solicitacao);
	}
	
	public void setCallback(ICallBackWsSolcitacao _callback) {
		this.callback =  _callback;
	}
}
