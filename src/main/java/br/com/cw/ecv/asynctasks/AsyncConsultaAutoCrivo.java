/*
 * Shows a progress dialog while a vehicle information lookup runs, then reports to an
 * ICallBackAutoCrivo either an error text or the vehicle held in the veiculo field. The
 * constructor keeps the query type, plate, chassi and state, and registers a WebService error hook
 * that clears sucess and stores the message. onPostExecute picks the report from sucess and
 * messageError. setCallback must be called first, since the callback is used without a null check.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackAutoCrivo;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.EstVeiculo;
import br.com.cw.ecv.webservice.WebService;

public class AsyncConsultaAutoCrivo extends AsyncTask<Void, Void, Void>
{
	private ProgressDialog dialog = null;
	private Context myContext = null;
	private int idTipo;
	private String placa;
	private String chassi;
	private String uf;
		
	private WebService ws = null;
	
	/**
	 * Cleared only by the web service error hook, so it alone decides whether the error or the
	 * vehicle branch runs.
	 */
	private boolean sucess = true;
	private String messageError = "";
		
	private ICallBackAutoCrivo callback = null;
	private EstVeiculo veiculo = null;
	
	public AsyncConsultaAutoCrivo(Context context, int idTipoConsulta, String placa, String chassi, String uf)
	{
		myContext = context;
		idTipo = idTipoConsulta;
		this.placa = placa;
		this.chassi = chassi;
		this.uf = uf;
		
		ws = new WebService(myContext);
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
	
	@Override
    protected void onPreExecute()
	{
       try{       
		   dialog = ProgressDialog.show(myContext,myContext.getResources().getString(R.string.app_name),
				   				"BUSCANDO INFOMAÇÕES DO VEÍCULO.\n" +	
								"POR FAVOR AGUARDE..."
								+"\n "
								,true);   
	   }
	   catch (Exception e) 
	   {	   		
			e.getMessage();
	   }
  }
	
	@Override
	protected Void doInBackground(Void... params) 
	{				
		return null;
	}
	
	 @Override
	 protected void onPostExecute(Void result)
	 {		 		 
		 if(dialog!=null && dialog.isShowing())
		 {
			 dialog.dismiss();              
		 }
		 
		 // With no message the caller gets only the fixed text; with one, the message is appended
		 // after a newline.
		 if(!sucess && messageError.equals(""))
		 {			 
			 callback.onError("OPS! OCORREU UM PRBLEMA AO VERIFICAR INFORMAÇÕES DO VEÍCULO.");
		 }
		 else if(!sucess && !messageError.equals(""))
		 {
			 callback.onError("OPS! OCORREU UM PRBLEMA AO VERIFICAR INFORMAÇÕES DO VEÍCULO.\n" + messageError);
		 }
		 else
			 callback.onVeiculoFind(veiculo);
		 
	}
	 
	public void setCallback(ICallBackAutoCrivo cb)
	{
		this.callback = cb;
	}
}
