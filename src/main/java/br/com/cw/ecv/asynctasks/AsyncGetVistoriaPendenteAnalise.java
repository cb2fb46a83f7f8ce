/*
 * Reports the inspections pending analysis to the ICallBackVistoriaPendente while a blocking
 * progress dialog is shown. doInBackground checks the vistorias field and marks the task failed
 * when it is null. onPostExecute then sends either the error resource text, with any detail
 * appended, or the list. The constructor creates the web service and attaches its error listener,
 * which shares sucess and messageError with the other steps.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackVistoriaPendente;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.EstVistoria;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.webservice.WebService;

import java.util.ArrayList;

public class AsyncGetVistoriaPendenteAnalise extends
		AsyncTask<Void, Void, Void> {
	
	private Context context;
	private ICallBackVistoriaPendente callback;
	private WebService ws;
	private ProgressDialog dialog = null;
	private boolean sucess = true;
	private String messageError = "";
	private ArrayList<EstVistoria> vistorias;
	
	
	public AsyncGetVistoriaPendenteAnalise(Context context) {
		super();
		this.context = context;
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
					context.getResources().getString(R.string.vistoria_pendente_analise_buscar),
					true);
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		
		try {
			if(this.vistorias == null)
				sucess= false;
		} catch (Exception e) {
			// The anonymous Object's enclosing method supplies the name of the current method,
			// doInBackground, to tag the log entry.
			FuncoesStaticas.createLog(e.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());

			this.sucess = false;
			this.messageError = e.getMessage();
		}
		
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		if ((dialog != null) && (dialog.isShowing())) {
			dialog.dismiss();
		}

		// callback is used without a null check, so setCallback must be called before execute.
		if (!sucess && messageError.equals("")) {
			this.callback.onError(context.getResources().getString(R.string.vistoria_pendente_analise_erro));
		} else if (!sucess && !messageError.equals("")) {		
			this.callback.onError(context.getResources().getString(R.string.vistoria_pendente_analise_erro) + "\n" + messageError);
		} else {
			this.callback.onVistoriaPendentes(vistorias);
		}
	}
	
	public void setCallback(ICallBackVistoriaPendente callback) {
		this.callback = callback;
	}

}
