/*
 * Looks up the owner data for a numeric document through the web service on a worker thread and
 * returns the Proprietario, or a fixed error text, to the callback. Errors can arrive as
 * exceptions from the lookup or through the web service's error listener, and both set sucess to
 * false for onPostExecute to read.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackDadosSolicitante;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.banco.Proprietario;
import br.com.cw.ecv.webservice.WebService;

public class AsyncGetDadosSolicitante extends AsyncTask<Void, Void, Void> {
	
	private Context myContext;
	private ICallBackDadosSolicitante callback;
	private ProgressDialog dialog = null;
	private WebService ws = null;
	private boolean sucess = true;
	private String messageError = "";
	private Proprietario proprietario = null;
	private long doc;
	
	public AsyncGetDadosSolicitante(Context myContext, long doc) {
		this.myContext = myContext;
		this.doc = doc;
		ws = new WebService(myContext);
		// The web service reports failures through this listener as well as by throwing, so it
		// writes the same outcome fields that onPostExecute reads.
		ws.setCallBack(new ICallBackWebService() {
			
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
	protected Void doInBackground(Void... params) {
		try {
			proprietario = ws.getDadosClienteByDoc(doc);
		} catch (Exception e) {
			sucess = false;
			// This may store null, which the null check in onPostExecute routes to the first
			// failure branch.
			messageError = e.getMessage();
		}
		
		
		return null;
	}
	
	@Override
	protected void onPreExecute() {
		try {
		    dialog = ProgressDialog.show(myContext, myContext.getResources().getString(R.string.app_name), 
					"VERIFICANDO DADOS DO PROPRIETÁRIO NO DATA CENTER.\nPOR FAVOR AGUARDE...\n ", true);	
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	@Override
	protected void onPostExecute(Void result) {
		
		if((dialog != null) && (dialog.isShowing())){
			dialog.dismiss();
		}
		
		
		// Both failure branches send the same fixed text, so the captured detail is not shown.
		// callback is not null-checked, so setCallback must precede execute.
		if(!sucess && (messageError == null || messageError.equals(""))){
			callback.onError("OPS! OCORREU UM PROBLEMA AO VERIFICAR DADOS DO PROPRIETÁRIO NO DATA CENTER.");
		}
		else if(!sucess && !messageError.equals("")){
			callback.onError("OPS! OCORREU UM PROBLEMA AO VERIFICAR DADOS DO PROPRIETÁRIO NO DATA CENTER.");
		}
		else{
			callback.onSucess(proprietario);
			
		}
		
	}
	
	public void setCallback(ICallBackDadosSolicitante callback) {
		this.callback = callback;
	}
	
	
}
