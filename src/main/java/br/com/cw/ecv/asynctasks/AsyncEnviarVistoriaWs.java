/*
 * Uploads a saved inspection as JSON to the web service and then marks it synchronized in the
 * local database, reporting through an ICallBackGeral. All the work that can fail, including the
 * WebService and AdapterDataBase setup, runs in doInBackground, and both objects get error hooks
 * that clear sucess and store a message. The endpoint is chosen by the denatran flag of the
 * inspection type looked up by tipoVistoriaTO_id. setCallback must be called before the task
 * finishes.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.webservice.WebService;

public class AsyncEnviarVistoriaWs extends AsyncTask<Void, Void, Void>
{
	private ProgressDialog dialog = null;
	private Context context = null;
	private WebService ws = null;
	private boolean sucess = true;
	private String messageError = "";
	private int idVistoria = 0;
	/**
	 * Code used to look up the inspection type in the local database; its denatran flag decides
	 * which upload call is made.
	 */
	private int tipoVistoriaTO_id = 0;
	private int tipo = 0;
	private String json = "";
	
	private ICallBackGeral callback = null;
	private AdapterDataBase banco = null;
	
	public AsyncEnviarVistoriaWs(Context myContext, String json, int tipo, int idVistoria, int tipoVistoriaTO_id)
	{
		this.context = myContext;
		this.json = json;
		this.idVistoria = idVistoria;
		this.tipo = tipo;
		this.tipoVistoriaTO_id = tipoVistoriaTO_id;				
	}
	
	/**
	 * Builds the WebService and routes its errors into sucess and messageError; an exception while
	 * building it is caught here and recorded the same way.
	 */
	private void iniciarWs()
	{
		try
		{
			ws = new WebService(context);
			ws.setCallBack(new ICallBackWebService()
		    {
		    	@Override
		    	public void onLoginSucess() 
		    	{
		    	
		    	}
		    	
		    	@Override
		    	public void onError(String mensagem) 
		    	{
		    		sucess = false;
		    		messageError = mensagem;
		    	}
		    });
		}
		catch (Exception e) 
		{
			sucess = false;
			messageError = e.getMessage();
		}
	}
	
	/**
	 * Creates the database adapter and registers a callback whose onError marks the task failed;
	 * onSucess is ignored.
	 */
	private void iniciaBanco()
	{
		try
		{
			banco = new AdapterDataBase(context);
			banco.setCallback(new ICallBackGeral()
			{
				@Override
				public void onSucess(long id) 
				{
					
				}
				
				@Override
				public void onError(String erro) 
				{
					sucess = false;
		    		messageError = erro;
				}
			});
		}
		catch (Exception e) 
		{
			sucess = false;
			messageError = e.getMessage();
		}
	}
	
	@Override
    protected void onPreExecute()
	{
        try
		{
			dialog = ProgressDialog.show(context, context.getResources().getString(R.string.app_name),
							"ENVIANDO VISTORIA PARA O DATA CENTER.\n" +
							"POR FAVOR AGUARDE...\n "
							, true);
		}
        catch (Exception e) 
        {
        	
			e.getMessage();
		}
    }

	@Override
	protected Void doInBackground(Void... params) 
	{
		try
		{						
			iniciarWs();
				
			// The adapter is created here only if none exists yet, because the inspection type
			// must be read before the upload.
			if(banco == null)
				iniciaBanco();
			
			// o envio depende do tipo de vistoria (denatran ou não)
			boolean vistoriaEnviada = banco.getTipoVistoriaByCodigo(tipoVistoriaTO_id).isTipoVistoriaTO_denatran() ? ws.enviarVistoriaSisCSV(json) : ws.enviarVistoriaTO(json);
			
			if(vistoriaEnviada)
			{				
				// A new adapter is created for the status update, replacing the one used for the
				// type lookup.
				iniciaBanco();
				// The local row is marked synchronized only after the upload reports success, so a
				// failed upload leaves it unmarked.
				if(!banco.setVistoriaSincronizada(idVistoria))
				{					
					throw new Exception("OPS! OCORREU UM PROBLEMA AO ATUALIZAR STATUS VISTORIA NA BASE LOCAL.");
				}
			} 
			else 		
				throw new Exception("OPS! OCORREU UM PROBLEMA AO ENVIAR VISTORIA PARA O DATA CENTER");
			
		}
		catch (Exception e) {
			
			sucess = false;
			// Any exception here overwrites a message already set by the setup helpers or the
			// error hooks.
			messageError = e.getMessage() != null ? e.getMessage() : "";
		}
		
		return null;
	}
	
	@Override
    protected void onPostExecute(Void result) 
	{
		
		if(dialog!=null && dialog.isShowing())
		{
			dialog.dismiss();
		}
		
		// Every error carries the same contact text; a specific message, when present, is appended
		// on its own line.
		if(!sucess && messageError.equals(""))
		{
			callback.onError("PROBLEMA AO ENVIAR VISTORIA.\n" +
							 "EM CASO DE DÚVIDA ENTRE EM CONTATO COM O NOSSO CALL CENTER.");
		}
		else if(!sucess && !messageError.equals(""))
		{			
			callback.onError("PROBLEMA AO ENVIAR VISTORIA.\n" +
							 "EM CASO DE DÚVIDA ENTRE EM CONTATO COM O NOSSO CALL CENTER.\n" + 
							 messageError);
		} 
		else
		{
			// The id argument is 0 because this task creates no new record.
			callback.onSucess(0);
		}
			
		
	}
	
	public void setCallback(ICallBackGeral cb)
	{
		this.callback = cb;
	}
}
