/*
 * Requests a mobile inspection authorization through WebService and delivers the
 * AutorizacaoVistoriaResult, or an error message, to an ICallBackAutorizacaoDetranSP. The
 * constructor stores the request data and attaches a web service error listener. onPreExecute
 * shows a progress dialog, doInBackground picks the web service method from tipo, and
 * onPostExecute dismisses the dialog and reports. SetCallBack must be called before execute,
 * because the callback is used without a null check.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackAutorizacaoDetranSP;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.prodesp.AutorizacaoVistoriaResult;
import br.com.cw.ecv.estruturas.prodesp.Erro;
import br.com.cw.ecv.webservice.WebService;

public class AsyncAutorizacaoDetranSP extends AsyncTask<Void, Void, Void> {
    private Context myContext;
    private ProgressDialog dialog;
    private WebService ws;
    private boolean sucess;
    private String messageError;
    private ICallBackAutorizacaoDetranSP callback;
    /**
     * Stays null until doInBackground assigns it, either from a web service call or from the
     * locally built error result.
     */
    private AutorizacaoVistoriaResult autorizacaoVistoriaResult;
    private double latitude;
    private double longitude;
    private String cnpjPosto;
    private String cnpjAutorizada;
    private long consulta;
    private long municipio;
    /**
     * Filled from cpfTit; only the tipo 7 request sends it.
     */
    private String cpfposto;
    /**
     * Narrowed to int in the switch, so values outside the int range wrap: 4294967297 becomes 1
     * and takes the commerce branch.
     */
    private long tipo;

    public AsyncAutorizacaoDetranSP(Context context, long tipo,
                                    double latitude,
                                    double longitude,
                                    String cnpjPosto,
                                    String cnpjAutorizada,
                                    String cpfTit,
                                    long cod_consulta,
                                    long municipio) {
        this.dialog = null;
        this.ws = null;
        this.sucess = true;
        this.messageError = "";
        this.callback = null;
        this.autorizacaoVistoriaResult = null;

        this.latitude = latitude;
        this.longitude = longitude;
        this.cnpjPosto = cnpjPosto;
        this.cnpjAutorizada = cnpjAutorizada;
        this.consulta = cod_consulta;
        this.municipio = municipio;
        this.cpfposto = cpfTit;
        this.tipo = tipo;

        this.myContext = context;
        this.ws = new WebService(this.myContext);
        // Error reports from the web service set sucess and messageError, which onPostExecute
        // reads after doInBackground.
        this.ws.setCallBack(new ICallBackWebService() {
            @Override
            public void onLoginSucess() {
            }

            @Override
            public void onError(String error) {
                AsyncAutorizacaoDetranSP.this.sucess = false;
                AsyncAutorizacaoDetranSP.this.messageError = error;
            }
        });
    }

    @Override
    protected void onPreExecute() {
        try {
            // If showing the dialog throws, the error is swallowed and the request still runs.
            this.dialog = ProgressDialog.show(this.myContext, this.myContext.getResources().getString(R.string.app_name), "VERIFICANDO DADOS PARA AUTORIZAÇÂO DA VISTORIA NO DETRAN/SP...", true);
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Each handled tipo picks one web service method and its own set of arguments; all of
            // them also receive latitude, longitude, consulta and the company token from the
            // global configuration.
            switch((int)this.tipo) {
                case 1:
                case 8:
                    // Types 1 and 8 share the same request, which sends only cnpjPosto.
                    this.autorizacaoVistoriaResult = this.ws.AutorizarVistoriaTransferenciaComercio(this.latitude, this.longitude, this.cnpjPosto, this.consulta, EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 11:
                default:
                    // Covers every value without its own case: no request is sent and a result
                    // carrying Erro code -1 is built locally; sucess stays true, so it reaches
                    // OnSucess.
                    this.autorizacaoVistoriaResult = new AutorizacaoVistoriaResult();
                    Erro e = new Erro();
                    e.setCodigo(-1L);
                    e.setDescricao("A Modalidade de vistoria informada não enquadra-se em vistoria MÓVEL.");
                    this.autorizacaoVistoriaResult.setErro(e);
                    break;
                case 6:
                    // Type 6 sends both CNPJs, cnpjPosto first.
                    this.autorizacaoVistoriaResult = this.ws.AutorizarVistoriaTransferenciaMera(this.latitude, this.longitude, this.cnpjPosto, this.cnpjAutorizada, this.consulta, EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());
                    break;
                case 7:
                    // Type 7 passes cnpjAutorizada before cnpjPosto and also sends cpfposto.
                    this.autorizacaoVistoriaResult = this.ws.AutorizarVistoriaTransferenciaPatioPrivado(this.latitude, this.longitude, this.cnpjAutorizada, this.cnpjPosto, this.cpfposto, this.consulta, EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());
                    break;
                case 9:
                    this.autorizacaoVistoriaResult = this.ws.AutorizarVistoriaTransferenciaPatioPublico(this.latitude, this.longitude, this.cnpjPosto, this.consulta, EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());
                    break;
                case 10:
                    // Types 10 and 12 send no CNPJ at all.
                    this.autorizacaoVistoriaResult = this.ws.AutorizarVistoriaTransferenciaVeiculoPesado(this.latitude, this.longitude, this.consulta, EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());
                    break;
                case 12:
                    this.autorizacaoVistoriaResult = this.ws.AutorizarVistoriaProcedimentoAdministrativo(this.latitude, this.longitude, this.consulta, EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());
                    break;
                case 13:
                    // Type 13 sends municipio in place of a CNPJ.
                    this.autorizacaoVistoriaResult = this.ws.AutorizarVistoriaMunicipioSemECV(this.latitude, this.longitude, this.municipio, this.consulta, EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());
                    break;
                case 14:
                    this.autorizacaoVistoriaResult = this.ws.AutorizarVistoriaPreparacaoLeilao(this.latitude, this.longitude, this.cnpjPosto, this.consulta, EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());
            }
        } catch (Exception ex) {
            this.sucess = false;
            // A null message is stored as an empty string, so onPostExecute falls back to the
            // generic text.
            this.messageError = ex.getMessage() != null ? ex.getMessage() : "";
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        // An empty message gets the generic text; any other message from the listener or an
        // exception is passed through unchanged.
        if (!this.sucess && this.messageError.equals("")) {
            this.callback.OnError("Ops! Ocorreu um problema ao tentar autorizar vistoria no DETRAN/SP.");
        } else if (!this.sucess && !this.messageError.equals("")) {
            this.callback.OnError(this.messageError);
        } else {
            // A successful result can still carry an Erro, such as the -1 built for unsupported
            // types, so the receiver has to inspect it.
            this.callback.OnSucess(this.autorizacaoVistoriaResult);
        }

    }

    public void SetCallBack(ICallBackAutorizacaoDetranSP callback) {
        this.callback = callback;
    }
}
