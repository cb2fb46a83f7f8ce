/*
 * Waits for a pending digital-signature request, identified by its id, to be approved or refused,
 * polling the web service from a background thread for about three minutes.
 * VerificaSolicitacaoAssinatura updates the shared solicitacaoSign, isExecuted and
 * resulCertificado fields, and doInBackground loops on them and then writes a final result code.
 * onPostExecute then picks the callback on the UI thread. setCallback must be called before the
 * task finishes.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackSignature;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.banco.SolicitacaoSign;
import br.com.cw.ecv.webservice.WebService;

import java.util.Calendar;
import java.util.Date;

public class AsyncSignatureVerify extends AsyncTask<Void, Void, Void> {
	private Context myContext = null;
	private ProgressDialog dialog = null;
	private WebService ws = null;
	private boolean sucess = true;
	private String messageError = "";
	private ICallBackSignature callback;
	private long solicitacaoSign_id = -1;
	private SolicitacaoSign solicitacaoSign = null;
	private Date startTime = null;
	private Date currentTime = null;
	private boolean isExecuted = false;
	private int resulCertificado = 0;
	
	public AsyncSignatureVerify(Context _context, long _id)
	{
		this.myContext = _context;
		this.solicitacaoSign_id = _id;		
		// This placeholder gets the error codes if the first poll fails before a server copy
		// replaces it.
		this.solicitacaoSign = new SolicitacaoSign();
		this.solicitacaoSign.setSolicitacaoSign_situacao("P");
		this.solicitacaoSign.setEmpresa_id(EstUsuarioLogado.usuarioAppLoggado.getEmpresa_id());
		this.solicitacaoSign.setUsuario_id(EstUsuarioLogado.usuarioAppLoggado.getUsuario_id());
		// The three-minute window starts at construction, so any time between creating and
		// executing the task counts against it.
		this.startTime = Calendar.getInstance().getTime();
		this.ws = new WebService(_context);
		this.ws.setCallBack(new ICallBackWebService() {
			@Override
			public void onLoginSucess() {
			}

			@Override
			public void onError(String error) {
				AsyncSignatureVerify.this.sucess = false;
				AsyncSignatureVerify.this.messageError = error;
			}
		});
	}
	
	@Override
	protected void onPreExecute() {
		try {
			this.dialog = ProgressDialog.show(this.myContext,
					this.myContext.getResources().getString(
							R.string.app_name),
					"AGUARDANDO LIBERAÇÃO DA ASSINATURA DIGITAL.\nPOR FAVOR AGUARDE...\n ",
					true);
			
		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
	try{
		this.currentTime = Calendar.getInstance().getTime();
		// Polls the request every 3 seconds for up to 3 minutes
		while(this.VerificaTimeElipsed(startTime, currentTime) < 3 && this.isExecuted == false){	    
			this.VerificaSolicitacaoAssinatura();	
			// currentTime is read before the sleep, so the loop test sees a time up to three
			// seconds old; a poll can still start about three seconds after the three-minute mark.
			this.currentTime = Calendar.getInstance().getTime();
			Thread.sleep(3000);
		}
		
		// resulCertificado is 0 when no "A" or "R" was seen (a timeout, or an error that stopped
		// the loop), 2 when refused, and 1 when approved, which keeps the server's result. For 0
		// and 2, sucess stays true unless an error set it, so the caller gets these outcomes
		// through OnSignatureSucess with result code -1.
		switch (this.resulCertificado) {
		case 0:{
			this.solicitacaoSign.setCodigoResultado(-1);
			this.solicitacaoSign.setDescricaoResultado("OPS! TEMPO PARA LIBERAÇÃO DE ACESSO AO CERTIFICADO EXPIRADO");
			break;
		}
		case 2:{
			this.solicitacaoSign.setCodigoResultado(-1);
			this.solicitacaoSign.setDescricaoResultado("OPS! VERIFICAÇÃO DE ASSINATURA DIGITAL RECUSADA.");
			break;
		}
		default:
			break;
		}
		
	}catch (Exception e) {
	      	this.solicitacaoSign.setCodigoResultado(-1);
			this.solicitacaoSign.setDescricaoResultado(e.getMessage());		
		    this.sucess = false;
		    this.messageError = e.getMessage();
		}

		return null;
	}

	private void VerificaSolicitacaoAssinatura() {	
		try{
			SolicitacaoSign sign = this.ws.GetSolicitacaoSignById(this.solicitacaoSign_id);
			 
			if(sign == null)
			 throw new Exception("OPS! NENHUMA SOLICITAÇÃO DE ASSINATURA ENCONTRADA.");
			this.solicitacaoSign = sign;
			if(this.solicitacaoSign.getCodigoResultado() != 0)
				throw new Exception(this.solicitacaoSign.getDescricaoResultado());
			// "A" ends polling as approved and "R" as refused; any other situation, such as the
			// initial "P", leaves isExecuted false, so the loop polls again.
			if(this.solicitacaoSign.getSolicitacaoSign_situacao().equals("A")) {
				this.isExecuted = true;
				this.resulCertificado = 1;
			}else if(this.solicitacaoSign.getSolicitacaoSign_situacao().equals("R")){
				this.resulCertificado = 2;
				this.isExecuted = true;
			}
			
		}catch (Exception e) {
			// Setting isExecuted stops the loop on the first failure. resulCertificado stays 0, so
			// the switch afterwards overwrites the description, but sucess is false and
			// onPostExecute reports messageError instead.
			this.isExecuted = true;
			this.solicitacaoSign.setCodigoResultado(-1);
			this.solicitacaoSign.setDescricaoResultado(e.getMessage());	
			 this.sucess = false;
			    this.messageError = e.getMessage() != null ? e.getMessage() : "";
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		if (this.dialog != null && this.dialog.isShowing())
			this.dialog.dismiss();

		if (!this.sucess && this.messageError.equals(""))
			this.callback.OnSignatureError("OPS! OCORREU UM PROBLEMA AO INICIAR O CERTIFICADO DIGITAL.");
		else if (!this.sucess && !this.messageError.equals(""))
			this.callback.OnSignatureError(this.messageError.toUpperCase());
		else
			this.callback.OnSignatureSucess(this.solicitacaoSign);
	}
	
	// Returns the elapsed time in whole minutes
	private int VerificaTimeElipsed(Date start, Date current) {		
		// Integer division truncates: a difference of 179999 ms gives 2 minutes, while 180000 ms
		// gives 3, which ends the loop in doInBackground.
		long diff = current.getTime() - start.getTime();
		long segundos = diff / 1000;
		long minutos = diff / (60 * 1000);
		long horas = diff / (60 * 60 * 1000);
		long dias = diff / (24 * 60 * 60 * 1000);

		return (int) minutos;
	}
	
	public void setCallback(ICallBackSignature _callback) {
		this.callback = _callback;
	}
}
