/*
 * Reads the locally stored inspections for one sync value off the UI thread and passes the list,
 * or an error text, to the callback. onPreExecute shows a blocking progress dialog, doInBackground
 * opens the database adapter and queries it, and onPostExecute dismisses the dialog and picks the
 * branch. The sucess and messageError fields carry the outcome between these steps and are also
 * written by the database error listener.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackGetVistorias;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.VistoriaTemp;

import java.util.ArrayList;

public class AsyncGetAllVistoriasBD extends AsyncTask<Void, Void, Void> {

	private Context context; 
	private ICallBackGetVistorias callback;
	private ProgressDialog dialog = null;
	private AdapterDataBase banco;
	private boolean sucess = true;
	private String messageError = "";
	private ArrayList<VistoriaTemp> lista = null;
	private int sync;
	
	public AsyncGetAllVistoriasBD(Context context, int sync) {
		super();
		this.context = context;
		this.sync = sync;
	}
	
	
	private void iniciarBanco(){
		
		try {
			banco = new AdapterDataBase(context);
			banco.setCallback(new ICallBackGeral() {
			
				@Override
				public void onSucess(long retorno) {
					
				}
				
				@Override
				public void onError(String menssage) {
					sucess = false;
					messageError = menssage;
					
				}
			});
		} catch (Exception e) {
			sucess = false;
			messageError = e.getMessage() != null ? e.getMessage().toUpperCase() : "";
		}
	
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		
		try {
			// If the adapter constructor throws, banco stays null, so the query below throws and
			// the catch records that failure instead.
			iniciarBanco();
			
			lista = banco.getAllVitoria(sync);
			
			if(lista == null){
				throw new Exception(context.getResources().getString(R.string.nenhuma_vistoria_encontrada));
			}
			
			// These are reset after a non-null list, so an error the database listener reported
			// during the query does not reach onPostExecute.
			sucess = true;
			messageError = "";

		} catch (Exception e) {
			sucess = false;
			messageError = e.getMessage() != null ? e.getMessage() : "";
		}
		
		
		
		
		
		return null;
	}
	
	@Override
	protected void onPreExecute() {
		
		
		
		try {
			dialog = ProgressDialog.show(context, context.getResources().getString(R.string.app_name),
					context.getResources().getString(R.string.buscando_vistoria_local) + "\n ", true);
		} catch (Exception e) {
			e.getMessage();
		}
		
		
	}
	
	@Override
	protected void onPostExecute(Void result) {
		
	if((dialog != null) && (dialog.isShowing())){
			dialog.dismiss();
		}
	
		// callback is not null-checked, so setCallback must run before execute. An empty
		// messageError yields the generic text; otherwise the detail follows the general text
		// after a line break.
		if(!sucess && messageError.equals("")){
			callback.onError(context.getResources().getString(R.string.problema_buscar_vistoria_1));	
		}
		else if(!sucess && !messageError.equals("")){
			callback.onError(context.getResources().getString(R.string.problema_buscar_vistoria_geral) + "\n" + messageError);
		}
		else{
			callback.onSucess(lista);
		}
		
		
		
		
	}
	
	public void setCallback(ICallBackGetVistorias callback) {
		this.callback = callback;
	}
	
}
