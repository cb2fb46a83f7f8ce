/*
 * Fetches the list of panoramic cameras from the web service in the background and reports either
 * the list or an error message to an ICallBackCamerasPanoramicas. A progress dialog covers the
 * call. Errors come from the WebService onError hook or from an exception, and both clear sucess
 * and record messageError. SetCallBack must be called before the task finishes.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackCamerasPanoramicas;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.banco.CamerasPanoramicas;
import br.com.cw.ecv.webservice.WebService;

import java.util.ArrayList;

public class AsyncCamerasPanoramicas extends AsyncTask<Void, Void, Void>
{
	private ProgressDialog dialog = null;
	private Context context = null;
	private WebService ws = null;
	private boolean sucess = true;
	private String messageError = "";
	private ArrayList<CamerasPanoramicas> camerasPanoramicas = null;
	private ICallBackCamerasPanoramicas callBack;	
	
	public AsyncCamerasPanoramicas(Context myContext)
	{
		this.context = myContext;
		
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
					"BUSCANDO CÂMERAS NO DATA CENTER.\n" +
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
			camerasPanoramicas = ws.GetCamerasPanoramicasECV();										   
		} 
		catch (Exception e) 
		{
			sucess = false;
			// May store null when the exception carries no message; onPostExecute checks for that
			// case first.
			messageError = e.getMessage();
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
		
		// A null or empty message falls back to a fixed text, so the caller always gets a
		// non-empty error string.
		if(!sucess && (messageError == null || messageError.equals("")))
		{					
			callBack.OnCamerasError("OPS! OCORREU UM PROBLEMA AO BUSCAR DADOS DO VEÍCULO NO DATA CENTER.");
		}
		else if(!sucess && !messageError.equals(""))
		{					
			callBack.OnCamerasError(messageError);
		}
		else
			callBack.OnCamerasSucess(camerasPanoramicas);
	}

	public void SetCallBack(ICallBackCamerasPanoramicas cb)
	{
		this.callBack = cb;
	}
}
