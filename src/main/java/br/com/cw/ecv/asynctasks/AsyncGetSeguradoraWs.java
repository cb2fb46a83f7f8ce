/*
 * Looks up the insurer for a numeric document through the web service on a worker thread and
 * passes the EstSeguradora, or a message, to the ICallBackSeguradora. A null insurer counts as a
 * failure with a resource text, and every callback call is guarded, so the task can run without a
 * listener.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackSeguradora;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.EstSeguradora;
import br.com.cw.ecv.webservice.WebService;

public class AsyncGetSeguradoraWs extends AsyncTask<Void, Void, Void> {

	private Context context;
	private ICallBackSeguradora callback;
	private WebService ws;
	private ProgressDialog dialog = null;
	private boolean sucess = true;
	private String mensagem;
	private String messageError = "";
	private EstSeguradora seguradora = null;
	private long documento;
	
	
	public AsyncGetSeguradoraWs(Context context, long documento) {
		super();
		this.context = context;
		this.documento = documento;
		this.ws = new WebService(context);

		this.ws.setCallBack(new ICallBackWebService() {

			@Override
			public void onLoginSucess() {

			}

			@Override
			public void onError(String menssage) {
				sucess = false;
				messageError = menssage;

			}
		});

	}
	
	@Override
	protected void onPreExecute() {
		try {
			dialog = ProgressDialog.show(context,
					context.getResources().getString(R.string.app_name),
					context.getResources().getString(R.string.seguradora_ws_buscando),
					true);
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	
	@Override
	protected Void doInBackground(Void... params) {
		try {
			seguradora = this.ws.getSeguradora(this.documento);
			// A null result is turned into an exception so it follows the same failure path as a
			// thrown error.
			if(seguradora == null)
				throw new Exception(context.getResources().getString(R.string.seguradora_erro_ws_null));
		} catch (Exception e) {
			sucess = false;
			messageError = e.getMessage();
		}

		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		// The try also covers a null messageError: its equals call throws, and that is reported
		// with the exception's own message.
		try {
			if ((dialog != null) && (dialog.isShowing())) {
				dialog.dismiss();
			}

			if (!sucess && messageError.equals("")) {
				if(this.callback != null)
				this.callback.onError(context.getResources().getString(R.string.seguradora_erro_ws));
			} else if (!sucess && !messageError.equals("")) {
				// The detail is upper-cased and followed by the em_caso_duvida text; for example,
				// the detail "timeout" becomes "TIMEOUT." plus a line break and that text.
				if(this.callback != null)
				this.callback.onError(messageError.toUpperCase() + ".\n" 
						+ context.getResources().getString(R.string.em_caso_duvida));
			} else {
				
				
				if(this.callback != null)
					this.callback.onGetSeguradora(this.seguradora);
				

			}
	
		} catch (Exception e) {
			if(this.callback != null)
				this.callback.onError(e.getMessage());
		}
		
		
		
		
	}
	
	
	public void setCallback(ICallBackSeguradora callback) {
		this.callback = callback;
	}

}
