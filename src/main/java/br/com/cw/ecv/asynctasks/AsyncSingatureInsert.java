/*
 * Creates a new digital-signature request on the server for the logged-in user and company, then
 * hands the stored request to the callback. The request starts in situation "P" and is serialized
 * with Gson on the background thread. The object the web service returns replaces the local one. A
 * thrown exception and the web service error hook both set sucess and messageError, which
 * onPostExecute reads on the UI thread; setCallback must be called before the task finishes.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackSignature;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.banco.SolicitacaoSign;
import br.com.cw.ecv.webservice.WebService;

import com.google.gson.Gson;

public class AsyncSingatureInsert extends AsyncTask<Void, Void, Void> {
	private Context myContext = null;
	private ProgressDialog dialog = null;
	private WebService ws = null;
	private boolean sucess = true;
	private String messageError = "";
	private ICallBackSignature callback;
	private SolicitacaoSign solicitacaoSign = null;	
	
	public AsyncSingatureInsert(Context _context)
	{
		this.myContext = _context;	
		// The request is built in the constructor, so the logged-in user must already be set when
		// the task is created, not only when it runs.
		this.solicitacaoSign = new SolicitacaoSign();
		this.solicitacaoSign.setSolicitacaoSign_situacao("P");
		this.solicitacaoSign.setEmpresa_id(EstUsuarioLogado.usuarioAppLoggado.getEmpresa_id());
		this.solicitacaoSign.setUsuario_id(EstUsuarioLogado.usuarioAppLoggado.getUsuario_id());
		this.ws = new WebService(_context);
		this.ws.setCallBack(new ICallBackWebService() {
			@Override
			public void onLoginSucess() {
			}

			@Override
			public void onError(String error) {
				AsyncSingatureInsert.this.sucess = false;
				AsyncSingatureInsert.this.messageError = error;
			}
		});
	}
	
	@Override
	protected void onPreExecute() {
		try {
			this.dialog = ProgressDialog.show(this.myContext,
					this.myContext.getResources().getString(
							R.string.app_name),
					"VERIFICANDO CERTIFICADO DIGITAL.\nPOR FAVOR AGUARDE...\n ",
					true);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
	try{
		this.solicitacaoSign = this.ws.InsertSolicitacaoSign(new Gson().toJson(this.solicitacaoSign));
	}catch (Exception e) {
	    // On failure the locally built request keeps its fields and gets result code -1 plus the
	    // exception text.
	    this.solicitacaoSign.setCodigoResultado(-1);
		this.solicitacaoSign.setDescricaoResultado(e.getMessage());		
		this.sucess = false;
		this.messageError = e.getMessage();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (this.dialog != null && this.dialog.isShowing())
			this.dialog.dismiss();

		// Failure text is upper-cased before it is passed on; an empty message falls back to a
		// fixed one.
		if (!this.sucess && this.messageError.equals(""))
			this.callback.OnSignatureError("OPS! OCORREU UM PROBLEMA AO INICIAR O CERTIFICADO DIGITAL.");
		else if (!this.sucess && !this.messageError.equals(""))
			this.callback.OnSignatureError(this.messageError.toUpperCase());
		else
			this.callback.OnSignatureSucess(this.solicitacaoSign);
	}
	
	public void setCallback(ICallBackSignature _callback) {
		this.callback = _callback;
	}
}
