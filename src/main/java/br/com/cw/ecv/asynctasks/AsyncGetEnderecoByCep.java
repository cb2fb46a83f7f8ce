/*
 * Fetches the address for the given cep string from the web service on a worker thread, showing a
 * blocking progress dialog meanwhile, and returns the EstEndereco or a fixed error text to the
 * callback. Failures arrive as exceptions or through the web service's error listener, and both
 * paths set sucess to false for onPostExecute.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackCep;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.EstEndereco;
import br.com.cw.ecv.webservice.WebService;

public class AsyncGetEnderecoByCep extends AsyncTask<Void, Void, Void> {

	private Context myContext;
	private ICallBackCep callback;
	private ProgressDialog dialog = null;
	private WebService ws = null;
	private boolean sucess = true;
	private String messageError = "";
	private String cep;
	private EstEndereco endereco;

	/**
	 * The WebService and its error listener are set up here, before execute, so the listener is in
	 * place when doInBackground makes the call.
	 */
	public AsyncGetEnderecoByCep(Context myContext, String cep) {
		this.myContext = myContext;
		this.cep = cep;
		ws = new WebService(myContext);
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
			endereco = ws.getEnderecoByCEP(myContext,cep);
		} catch (Exception e) {
			sucess = false;
			messageError = e.getMessage();
		}
		
		
		return null;
	}
	
	@Override
	protected void onPreExecute() {
		try {
		    dialog = ProgressDialog.show(myContext, myContext.getResources().getString(R.string.app_name), 
					"VERIFICANDO DADOS DO ENDEREÇO NO DATA CENTER.\nPOR FAVOR AGUARDE...\n ", true);	
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	@Override
	protected void onPostExecute(Void result) {
		
		if((dialog != null) && (dialog.isShowing())){
			dialog.dismiss();
		}
		
		
		// A null or empty detail and a non-empty one both produce the same fixed message. callback
		// is not null-checked, so setCallback must precede execute.
		if(!sucess && (messageError == null || messageError.equals(""))){
			callback.onError("OPS! OCORREU UM PROBLEMA AO VERIFICAR DADOS DO ENDEREÇO NO DATA CENTER.");
		}
		else if(!sucess && !messageError.equals("")){
			callback.onError("OPS! OCORREU UM PROBLEMA AO VERIFICAR DADOS DO ENDEREÇO NO DATA CENTER.");
		}
		else{
			callback.onSucess(endereco);
			
		}
		
	}
	
	public void setCallback(ICallBackCep callback) {
		this.callback = callback;
	}
	
	
}
