/*
 * Asks the server to start video recording on a panoramic camera, waits for the request's status,
 * and reports success or a busy camera to the callback. The background step saves a pending "P"
 * request as UTF-8 JSON and waits eight seconds. It then polls up to ten times, 1.5 seconds apart,
 * so it waits about 23 seconds at most plus the time the calls take. Each status of "A", "P" or
 * "O" that comes back is stored in FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO. SetCallBack must be
 * called before the task finishes.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.banco.VideoVistoria;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.webservice.WebService;

public class AsyncSolicitacaoVideo  extends AsyncTask<Void, Void, Void> {
	private Context context = null;
	private ProgressDialog dialog = null;
	private ICallBackGeral callback;
	private boolean sucess = true;
	private String messageError = "";
	private long cameraPanoramica_id = -1;
	private WebService ws = null;
		
	public AsyncSolicitacaoVideo(Context _context, long _cameraPanoramica_id) {
		this.context = _context;
		this.cameraPanoramica_id = _cameraPanoramica_id;
		this.ws = new WebService(this.context);
		this.ws.setCallBack(new ICallBackWebService() {
			@Override
			public void onLoginSucess() {
			
			}

			@Override
			public void onError(String error) {
				AsyncSolicitacaoVideo.this.sucess = false;
				AsyncSolicitacaoVideo.this.messageError = error;
			}
		});
	}

	@Override
	protected void onPreExecute() {
		try {
			this.dialog = ProgressDialog.show(this.context, this.context.getResources().getString(R.string.app_name),
					"SOLICITANDO GRAVAÇÃO DE VÍDEO NO SISECV CAPTURA.\nPOR FAVOR AGUARDE...", true);

		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			VideoVistoria solicitacaoVideo = null;
			VideoVistoria videoVistoria = new VideoVistoria();
			videoVistoria.setCameraPanoramica_id(this.cameraPanoramica_id);
			videoVistoria.setEmpresa_id(EstUsuarioLogado.usuarioAppLoggado.getEmpresa_id());
			videoVistoria.setUsuario_id(EstUsuarioLogado.usuarioAppLoggado.getUsuario_id());
			videoVistoria.setVideoVistoria_status("P");
			String json = FuncoesStaticas.toJson(videoVistoria, "UTF-8");
			// A false return skips polling entirely and leaves solicitacaoVideo null, which the
			// final check turns into the generic failure message.
			if(this.ws.SalvarSolicitacaoVideo(json)){
				Thread.sleep(8000);
				// Polls the request status up to 10 times
				for(int i = 10; i > 0; i--){
					solicitacaoVideo = this.ws.VerificaSolicitacaoVideo(this.cameraPanoramica_id);
						// A null reply, or a status other than the three handled below, does not
						// stop the loop; it sleeps and polls again.
						if(solicitacaoVideo != null){
							   if(solicitacaoVideo.getVideoVistoria_status().equals("A")){
									FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO = solicitacaoVideo;
									break;
								}else if(solicitacaoVideo.getVideoVistoria_status().equals("P")){
									FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO = solicitacaoVideo;
									this.sucess = false;
			                        this.messageError = "OPS! A CÂMERA SELECIONDA ESTA OCUPADA NO MOMENTO.";
									break;
								}else if(solicitacaoVideo.getVideoVistoria_status().equals("O")){
									FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO = solicitacaoVideo;
									this.sucess = false;
									this.messageError = "OPS! A CÂMERA SELECIONDA ESTA OCUPADA NO MOMENTO.";
									break;
								}
							}
					Thread.sleep(1500);
				}
			}else
				solicitacaoVideo = null;
				
			// Only the result of the last poll is checked here. Null means the save call failed or
			// the last poll returned nothing; any status other than "A" is also a failure.
			if(solicitacaoVideo == null || (this.sucess && !"A".equals(solicitacaoVideo.getVideoVistoria_status()))){
				// For example, ten replies with an unknown status leave sucess true and a status
				// other than "A", so this sets the generic recording failure.
				this.sucess = false;
			    this.messageError = "OPS! OCORREU UM PROBLEMA AO INICIAR GRAVAÇÂO DE VIDEO.";
			}	
		} catch (Exception e) {
			this.sucess = false;
			this.messageError = e.getMessage() != null ? e.getMessage() : "";
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (this.dialog != null && this.dialog.isShowing())
			this.dialog.dismiss();

		if (!this.sucess && this.messageError.equals(""))
			this.callback.onError("OPS! OCORREU UM PROBLEMA AO BUSCAR DADOS DO VEÍCULO NO DATA CENTER.");
		else if (!this.sucess && !this.messageError.equals(""))
			this.callback.onError(this.messageError);
		else
			this.callback.onSucess(0);
	}

	public void SetCallBack(ICallBackGeral _callback) {
		this.callback = _callback;
	}
	
}
