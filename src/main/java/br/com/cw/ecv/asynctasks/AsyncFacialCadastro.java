/*
 * Sends a photo to the web service to register a facial biometric and reports the outcome to an
 * ICallBackFacial, using the same decision rules as the validation task. There is no progress
 * dialog and the WebService hooks do nothing, so the result depends only on the registration
 * call's return value and on exceptions. setCallback must be called before the task finishes.
 */
package br.com.cw.ecv.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.callbacks.ICallBackFacial;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.webservice.WebService;

public class AsyncFacialCadastro extends AsyncTask<Void, Void, Void>
{
	private WebService ws = null;
	private boolean sucess = true;
	private String placa = "";
	private String messageError = "";
	private Context myContext = null;
	private String foto = "";
	
	private ICallBackFacial callback = null;
	
	public AsyncFacialCadastro(Context context, String foto)
	{
		myContext = context;
		this.foto = foto;		

		ws = new WebService(myContext);
		ws.setCallBack(new ICallBackWebService()
		{			
			@Override
			public void onLoginSucess() {}
			
			@Override
			public void onError(String mensagem) {}
		});					
	}
	
	@Override
	protected void onPreExecute() {}	
	
	@Override
	protected Void doInBackground(Void... params) 
	{
		try
		{
			// An empty reply marks the registration as failed with no message, which onPostExecute
			// reports as the fixed text.
			if(ws.CadastrarBiometriaFacial(foto).equals(""))
			{				
				sucess = false;
			}
			
			// The final return below is reached only through the catch block.
			return null;
		}
		catch (Exception e) 
		{			
			placa = "";
			sucess = false;
			messageError = e.getMessage();
		}
		
		return null;
	}
	
	@Override
    protected void onPostExecute(Void result)   
	{
		// The exception message is uppercased before it is passed on, so "timeout" becomes
		// "TIMEOUT".
		if(!sucess && messageError.equals(""))
		{
			callback.OnBiometriaError("BIOMETIA NÂO RECONHECIDA.".toUpperCase());
		}
		else if(!sucess && !messageError.equals(""))
		{			
			callback.OnBiometriaError(messageError.toUpperCase());
		}
		else 
			callback.OnBiometriaSucess();
	}
	
	public void setCallback(ICallBackFacial cb)
	{
		this.callback = cb;
	}
}
