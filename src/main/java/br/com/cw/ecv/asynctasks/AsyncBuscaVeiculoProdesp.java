/*
 * Looks up a vehicle in the Prodesp service off the UI thread and hands the result to an
 * ICallBackConsultaVeiculoProdesp. The constructor stores the plate, renavam and chassi and wires
 * a WebService whose onError hook marks the task failed. onPreExecute shows a blocking progress
 * dialog, doInBackground runs the query, and onPostExecute closes the dialog and reports.
 * SetCallBack must be called before the task finishes, because onPostExecute uses the callback
 * without a null check.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackConsultaVeiculoProdesp;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.prodesp.ConsultaProdesp;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.webservice.WebService;

public class AsyncBuscaVeiculoProdesp extends AsyncTask<Void, Void, Void>
{
	private ProgressDialog dialog = null;
	private Context context = null;
	private WebService ws = null;
	/**
	 * Starts true and is only ever cleared, either by the web service error hook or by an
	 * exception in doInBackground.
	 */
	private boolean sucess = true;
	private String messageError = "";
	private String placa = "";
	private long renavam = 0;
	private String chassi = "";
	private ICallBackConsultaVeiculoProdesp callBackConsultaVeiculoProdesp = null;
	private ConsultaProdesp consultaProdesp = null;
	
	public AsyncBuscaVeiculoProdesp(Context myContext, String placa, long renavam, String chassi)
	{
		this.context = myContext;
		this.placa = placa;
		this.chassi = chassi;
		this.renavam = renavam;
		
		ws = new WebService(context);
		ws.setCallBack(new ICallBackWebService()
		{
			@Override
			public void onError(String mensagem) 
			{
				sucess = false;
				messageError = mensagem;
			}

			@Override
			public void onLoginSucess() 
			{
				
			}
			
		});
	}
	
	@Override
    protected void onPreExecute()
	{
        try
        {
        	dialog = ProgressDialog.show(context, context.getResources().getString(R.string.app_name),
					"BUSCANDO DADOS DO VEÍCULO NA PRODESP\n" +
					"POR FAVOR AGUARDE..."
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
			// Hyphens are stripped from the plate before the query, so "ABC-1234" is sent as
			// "ABC1234".
			consultaProdesp = ws.ConsultarVeículo_Prodesp(placa.replace("-", ""), renavam, chassi);
					
			// A null result is turned into an exception so it goes through the same failure path
			// as a thrown error.
			if(consultaProdesp == null)
				throw new Exception("OCORREU UM PROBLEMA AO BUSCAR DADOS DO VEÍCULO NA PRODESP");			
		} 
		catch (Exception e) 
		{
			sucess = false;
			messageError = e.getMessage() != null ? e.getMessage() : "";
			// The anonymous Object subclass is declared inside doInBackground, so
			// getEnclosingMethod().getName() yields "doInBackground" as the log tag.
			FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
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
		
		// All three branches deliver consultaProdesp the same way, so the caller can tell success
		// from failure only by the value it receives, which stays null when the query threw before
		// assigning it.
		if(!sucess && messageError.equals(""))
		{					
			callBackConsultaVeiculoProdesp.OnComplete(consultaProdesp);
		}
		else if(!sucess && !messageError.equals(""))
		{					
			callBackConsultaVeiculoProdesp.OnComplete(consultaProdesp);
		}
		else		
			callBackConsultaVeiculoProdesp.OnComplete(consultaProdesp);											
		
	}

	public void SetCallBack(ICallBackConsultaVeiculoProdesp cb)
	{
		this.callBackConsultaVeiculoProdesp = cb;
	}
}
