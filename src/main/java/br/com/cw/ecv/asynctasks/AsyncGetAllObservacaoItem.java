/*
 * Loads the observations for one item id from the web service and delivers either the list or an
 * error text to an ICallBackObservacaoItem. A progress dialog, whose text comes from a string
 * resource, covers the call. A failure can come from the WebService error hook, a null list or an
 * exception, and only an exception adds its own message to what the caller sees. setCallBack must
 * be called before the task finishes.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackObservacaoItem;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.EstObservacaoItem;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.webservice.WebService;

import java.util.ArrayList;

public class AsyncGetAllObservacaoItem extends AsyncTask<Void, Void, Void>
{
	private ProgressDialog dialog = null;
	private Context context = null;
	private WebService ws = null;
	private boolean sucess = true;
	private String messageError = "";
	private ArrayList<EstObservacaoItem> lista = null;
	private ICallBackObservacaoItem callBack = null;
	private int idItem = 0;
	
	public AsyncGetAllObservacaoItem(Context myContext, int idItem)
	{
		this.context = myContext;
		this.idItem = idItem;
		
		ws = new WebService(context);
		ws.setCallBack(new ICallBackWebService()
		{
			@Override
			public void onError(String mensagem) 
			{
				sucess = false;
				// The hook clears the message rather than storing it, so service errors reach the
				// caller only as the generic resource text.
				messageError = "";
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
					this.context.getResources().getString(R.string.observacao_item_ws)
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
			lista = ws.getAllObservacaoItem(idItem);
			// A null list is treated as a failure with no message, which gives the generic error.
			if(lista == null)
				sucess = false;
		} 
		catch (Exception e) 
		{
			sucess = false;
			messageError = e.getMessage();
			// The anonymous class lives in doInBackground, so the log is tagged with that method's
			// name.
			FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
			// Cleared so that no earlier value survives a failure; OnLista is reached only while
			// sucess is still true.
			lista = null;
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
		
		if(!sucess && messageError.equals(""))
		{					
			callBack.OnError(context.getResources().getString(R.string.observacao_item_ws_erro));
		}
		else if(!sucess && !messageError.equals(""))
		{					
			// Appends the exception message on a new line after the generic resource text.
			callBack.OnError(context.getResources().getString(R.string.observacao_item_ws_erro) + "\n" + messageError);
		}
		else
			callBack.OnLista(lista);
	}

	public void setCallBack(ICallBackObservacaoItem cb)
	{
		this.callBack = cb;
	}
}
