/*
 * Fetches an issued service order from the web service on a worker thread, by its code when one is
 * given and by vehicle plate otherwise, and passes it or an error text to the callback set with
 * SetCallBack. A non-zero result code in the returned order becomes a failure that carries the
 * service's own description.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackOrdemServico;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.OrdemServicoEmitida;
import br.com.cw.ecv.webservice.WebService;

public class AsyncGetOrdemServicoWs extends AsyncTask<Void, Void, Void> {

	private Context context;
	private ICallBackOrdemServico callback;
	private ProgressDialog dialog = null;
	private WebService ws = null;
	private boolean sucess = true;
	private String messageError = "";
	private OrdemServicoEmitida ordemServicoEmitida = null;
	private long ordemServico_codigo = 0;
	private String veiculo_placa = "";

	/**
	 * ordemServicoCodigo is unboxed on assignment, so passing null throws here; pass 0 to select
	 * the plate lookup.
	 */
	public AsyncGetOrdemServicoWs(Context context, Long ordemServicoCodigo,
			String veiculoPlaca) {
		this.context = context;
		this.ordemServico_codigo = ordemServicoCodigo;
		this.veiculo_placa = veiculoPlaca;
		ws = new WebService(context);
		ws.setCallBack(new ICallBackWebService() {

			@Override
			public void onLoginSucess() {

			}

			@Override
			public void onError(String menssage) {
				sucess = false;
				messageError = menssage;
			}
		});
	}

	@Override
	protected void onPreExecute() {
		try {
			dialog = ProgressDialog
					.show(context, context.getResources().getString(
							R.string.app_name),
							"VERIFICANDO DADOS DA ORDEM DE SERVIÇO NO DATA CENTER.\nPOR FAVOR AGUARDE...\n ",
							true);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Without a service order code, search by the vehicle plate
			if(this.ordemServico_codigo != 0) 
				ordemServicoEmitida = ws.GetOrdemServicoByEmpresaCodigo(
					this.ordemServico_codigo);
			else
				ordemServicoEmitida = ws.GetOrdemServicoByEmpresaCodigoPlaca(
						this.veiculo_placa);

			// Any code other than 0 is rethrown with the service's description as text, so it
			// reaches messageError like any other exception.
			if (ordemServicoEmitida.getCodigoResultado() != 0) {
				throw new Exception(ordemServicoEmitida.getDescricaoResultado());
			}

		} catch (Exception e) {
			sucess = false;
			messageError = e.getMessage();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		if ((dialog != null) && (dialog.isShowing())) {
			dialog.dismiss();
		}

		// This is wrapped so that an exception while choosing the branch, such as a null
		// messageError left by an exception without a message, is still reported through OnError.
		try {
			if (!sucess && messageError.equals("")) {
				callback.OnError("OPS! OCORREU UM PROBLEMA AO VERIFICAR DADOS DA ORDEM DE SERVIÇP NO DATA CENTER.");
			} else if (!sucess && !messageError.equals("")) {
				callback.OnError("OPS! OCORREU UM PROBLEMA AO VERIFICAR DADOS DO PROPRIETÁRIO NO DATA CENTER.");
			} else {
				callback.OnSucess(ordemServicoEmitida);

			}
		} catch (Exception e) {
			callback.OnError(e.getMessage());
		}
	}

	public void SetCallBack(ICallBackOrdemServico callback) {
		this.callback = callback;
	}

}
