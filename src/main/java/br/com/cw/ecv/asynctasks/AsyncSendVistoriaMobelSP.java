/*
 * Sends a vistoria report, identified by its id, to the web service on a background thread and
 * turns the returned Base64 PDF into a file whose path goes to the callback. The constructor
 * connects the web service error hook to the same sucess and messageError fields that the
 * background step fills. onPostExecute reads those fields on the UI thread and calls either
 * OnError or OnSuccess. SetCallBack must be called before the task finishes, because onPostExecute
 * calls the callback without a null check.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.callbacks.ICallBackLaudoAutenticado;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.banco.LaudoEmitido;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.webservice.WebService;

public class AsyncSendVistoriaMobelSP extends AsyncTask<Void, Void, Void>{
	private Context context = null;
	private ProgressDialog dialog = null;
	private ICallBackLaudoAutenticado callback = null; 
	private	long laudovistoria_id = -1;
	private WebService ws = null;
	private boolean sucess = true;
	private String messageError = "";
	private Alert alert = null;
	private LaudoEmitido laudoResultado = null;
	private boolean blockearLaudo = false;
	private String pathFilePDF = "";
	
	public AsyncSendVistoriaMobelSP(Context _context, long _laudovistoria_id, boolean _blockearLaudo)
	{
		this.context = _context;
		this.laudovistoria_id = _laudovistoria_id;
		this.blockearLaudo = _blockearLaudo;
		
		ws = new WebService(_context);
		// Errors that the web service reports through this hook, rather than throws, still mark
		// the task as failed, so onPostExecute takes an error branch.
		ws.setCallBack(new ICallBackWebService() {
			
			@Override
			public void onLoginSucess() {
			}
			
			@Override
			public void onError(String error) {
				AsyncSendVistoriaMobelSP.this.sucess = false;
			    AsyncSendVistoriaMobelSP.this.messageError = error;
			}
		});
		
		alert = new Alert();
	
	}	
	
	@Override
	protected Void doInBackground(Void... params) {		
	try{
		   this.EnviarLaudoVistoria(this.blockearLaudo);
		}catch (Exception e) {
			this.sucess = false;
			this.messageError  = e.getMessage();
		}
		return null;
	}

	
		
	private void EnviarLaudoVistoria(boolean _blockearLaudo)
	{	
		try{
			this.laudoResultado  = ws.EnviarLaudoSPMovel(this.laudovistoria_id, _blockearLaudo);
			
			// A nonzero result code counts as a failure; throwing here sends the service's
			// description into messageError through the catch below, and no PDF conversion is
			// attempted.
			if(laudoResultado.getCodigoResultado() != 0)
				throw new Exception(laudoResultado.getDescricaoResultado());
			
			this.pathFilePDF =  FuncoesStaticas.Base64ToPDF(this.laudoResultado.getLaudo().getLaudo_pdf());
			
		}catch (Exception e) {
			this.sucess   = false;
			this.messageError = e.getMessage();
		}
	}
		
	
	@Override
	protected void onPreExecute() {
		try {
			this.dialog  = ProgressDialog.show(this.context, this.context.getResources().getString(R.string.app_name),
					"ENVIADO A VISTORIA PARA O DETRAN SP.\n POR FAVOR AGUARDE...", true);
		} catch (Exception e) {			
			e.getMessage();
		}
	}

	@Override
	protected void onPostExecute(Void result) {
	
		if (this.dialog != null && this.dialog.isShowing())
			this.dialog.dismiss();

		// e.getMessage() may return null, so null is checked before equals; a failure with null or
		// empty text gets the fixed message, and the next branch is reached only with non-empty
		// text.
		if (!this.sucess && (this.messageError == null || this.messageError.equals(""))) {
			this.callback.OnError("Ops! Ocorreu um problema ao enviar vistoria para a PRODESP.");
		} else if (!this.sucess && !this.messageError.equals("")) {
			this.callback.OnError(this.messageError);
		} else {
			this.callback.OnSuccess(this.pathFilePDF);
		}
	}

	public void SetCallBack(ICallBackLaudoAutenticado _callback)
	{
		this.callback =  _callback;
	}	
}
