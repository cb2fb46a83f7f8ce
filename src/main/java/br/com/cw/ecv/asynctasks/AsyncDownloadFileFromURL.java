/*
 * Downloads the PDF for a consulta: it asks the web service for the file name, builds its URL,
 * streams the bytes into the temp folder and reports the local path to an
 * ICallBackDownloadFromUrl. onPreExecute shows a horizontal progress dialog, and doInBackground
 * does the network and file work. onPostExecute then closes the dialog and picks the error or
 * success callback from sucess and messageError. The callback is optional, and each branch checks
 * it for null.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackDownloadFromUrl;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.webservice.WebService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class AsyncDownloadFileFromURL extends AsyncTask<Void, Void, Void>
{
	private ProgressDialog dialog = null;
	private Context context = null;
	private WebService ws = null;
	private int idConsulta = 0;
	private boolean sucess = true;
	private String messageError = "";
	private ICallBackDownloadFromUrl callback = null;
	/**
	 * Set in doInBackground once the copy finishes; handed to onSucess only when no error was
	 * flagged.
	 */
	private String pathFileDownloaded = "";
		
	public AsyncDownloadFileFromURL(Context context, int idConsulta)
	{
		this.context = context;
		this.idConsulta = idConsulta;
		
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
	protected Void doInBackground(Void... params) 
	{
		try 
		{			

			InputStream input = null;   
            OutputStream output = null;  
            
            String nomeArquivo = ws.getPdfConsulta(idConsulta);
            
            // An empty name and an empty URL both end in the same not-found exception, which the
            // catch below turns into messageError.
            if(nomeArquivo.equals(""))
            {
            	throw new Exception(context.getResources().getString(R.string.pdf_consulta_cosnulta_not_found)); 
            }
            
            String url = getURLPdfConsulta(nomeArquivo);
            if(url.equals(""))
            	throw new Exception(context.getResources().getString(R.string.pdf_consulta_cosnulta_not_found));

            URL newurl = new URL(url);  
            URLConnection conexion = newurl.openConnection();
            conexion.connect();
            
            conexion.getContentLength(); 
            
            // The file is named after the id, so id 42 becomes consulta_42.pdf in
            // FuncoesStaticas.pathFolderTemp, and a later download for the same id writes to the
            // same path.
            String pathFile = FuncoesStaticas.pathFolderTemp + "/consulta_" + idConsulta + ".pdf";
			        
            // input stream para ler o arquivo pdf da url
			input = new BufferedInputStream(newurl.openStream(), 8192);
			try
			{
			// output stream para gravar o arquivo na pasta temporária
			output = new FileOutputStream(pathFile);
			
			// Copies in 1 KB chunks. read returns -1 at end of stream, and only the count actually
			// read is written, so a short last chunk is not padded.
			byte data[] = new byte[1024];
			int count;
			while ((count = input.read(data)) != -1)
				output.write(data, 0, count);
			
			 output.flush();
			}
			finally
			{
				// The nested finally blocks close the input even if closing the output throws.
				// output is still null when the FileOutputStream could not be opened, hence the
				// check.
				try
				{
					if(output != null)
						output.close();
				}
				finally
				{
					input.close();
				}
			}
	         
	         File file = new File(pathFile);
	         // When the file is missing, sucess is cleared but the path below is still recorded;
	         // onPostExecute then reports the error instead of the path.
	         if(!file.exists())
	         {
	        	 sucess = false;
				 messageError = context.getResources().getString(R.string.pdf_consulta_file_not_found);
	         }
	         
	         pathFileDownloaded = pathFile;
	         			
		} catch (Exception e) {
			sucess = false;
			// An exception without a message leaves an empty string, which sends onPostExecute to
			// the generic download error text.
			messageError = e.getMessage() != null ? e.getMessage() : "";
		}
		
		return null;
	}
	
	@Override
    protected void onPreExecute()
	{
        try
        {
        	dialog = new ProgressDialog(context);
            dialog.setMessage("RECEBENDO ARQUIVO. POR FAVOR AGUARDE...");
            dialog.setIndeterminate(false);
            dialog.setMax(100);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setCancelable(true);
            dialog.show();
        }        
        catch (Exception e) 
        {
        	
			e.getMessage();
		}        
		
    }
	
    protected void onProgressUpdate(String... progress) 
    {
		dialog.setProgress(Integer.parseInt(progress[0]));   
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
			if(callback != null)
				callback.onError("OCORREU UM PROBLEMA AO REALIZAR O DOWNLOAD DO ARQUIVO.");
		}
		else if(!sucess && !messageError.equals(""))
		{
			if(callback != null)
				callback.onError(messageError);
		}
		else	
		{
			if(callback != null)
				callback.onSucess(pathFileDownloaded);			
		}

	}
	
	/**
	 * Joins the file name onto a fixed base address; the result stays "" only if building the
	 * string throws.
	 */
	private String getURLPdfConsulta(String nomeArquivo)
	{
		String retorno = "";
		try {
			retorno = "http://app.example/servicos/pdftemp/" + nomeArquivo;
		} catch (Exception e) {
			
		}
				
		return retorno;
	}
	
	public void setCallback(ICallBackDownloadFromUrl cb)
	{
		this.callback = cb;
	}
}
