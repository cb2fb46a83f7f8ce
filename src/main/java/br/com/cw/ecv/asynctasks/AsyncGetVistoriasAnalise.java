/*
 * Fetches the analysis-desk report list for one company and user id from the web service on a
 * worker thread and passes it, or an error text, to the callback set with SetCallBack. A null
 * list, an exception or the web service's error listener each mark the task failed. messageError
 * is kept non-null on every path.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackVistoriasAnalise;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.RelatorioLaudoTO;
import br.com.cw.ecv.webservice.WebService;

import java.util.ArrayList;

public class AsyncGetVistoriasAnalise extends AsyncTask<Void, Void, Void> {

	private Context myContext;
	private ICallBackVistoriasAnalise callback;
	private ProgressDialog dialog = null;
	private WebService ws = null;
	private boolean sucess = true;
	private String messageError = "";
	private ArrayList<RelatorioLaudoTO> lista;
	private String image = "";
	private long empresa_id;
	private long usuario_id;
	
	public AsyncGetVistoriasAnalise(Context myContext, long empresa_id,
			long usuario_id) {
		this.myContext = myContext;
		this.empresa_id = empresa_id;
		this.usuario_id = usuario_id;
		ws = new WebService(myContext);
		ws.setCallBack(new ICallBackWebService() {

			@Override
			public void onLoginSucess() {

			}

			@Override
			public void onError(String menssage) {
				sucess = false;
				// Null is mapped to empty so the equals calls in onPostExecute cannot throw.
				messageError = menssage != null ? menssage : "";
			}
		});
	}
	
	@Override
	protected void onPreExecute() {
		try {
		    dialog = ProgressDialog.show(myContext, myContext.getResources().getString(R.string.app_name), 
					"VERIFICANDO VISTORIAS NA MESA DE ANÁLISE.\nPOR FAVOR AGUARDE...\n ", true);	
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try {
			this.lista = ws.GetAllListaAnalisePRByUsuario(this.empresa_id, this.usuario_id);
			if(this.lista == null){
				this.sucess = false;
			}

		} catch (Exception e) {
			this.sucess = false;
			// Only a non-null message is stored, keeping the empty default that selects the
			// generic text.
			if(e.getMessage() != null)
			this.messageError = e.getMessage();
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		
		if((dialog != null) && (dialog.isShowing())){
			dialog.dismiss();
		}
		
		
		// An empty detail shows a fixed generic message; otherwise the detail alone is shown in
		// place of that text. callback must be set before execute.
		if(!sucess && messageError.equals("")){
			this.callback.OnVistoriaError("OPS! OCORREU UM PROBLEMA AO BUSCAR VISTORIAS DA MESA DE ANÁLISE.\nEm caso de dúvida entre em contato com nosso call center.");
		}
		else if(!sucess && !messageError.equals("")){
			this.callback.OnVistoriaError(this.messageError);
		}
		else{
			this.callback.OnVistoriaSucess(this.lista);
			
		}
	}
	
	public void SetCallBack(ICallBackVistoriasAnalise callback) {
		this.callback = callback;
	}
	
	
}
