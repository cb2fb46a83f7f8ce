/*
 * Downloads vehicle reference tables from the web service on a background thread and stores them
 * in the local database, while a modal progress dialog shows which table is being synced. The
 * integer passed to the constructor picks the work: 999 runs a full sync, 1 to 24 each refresh one
 * table, and any other value does nothing. Each download is handed to a private or public helper
 * that writes it through AdapterDataBase. Failures from the web service callback, the database
 * callback and the helpers all land in the shared sucess and messageError fields. onPostExecute
 * reads those fields and reports a single final outcome to the ICallBackGeral set with
 * setCallback.
 */
package br.com.cw.ecv.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstTipoConsulta;
import br.com.cw.ecv.estruturas.EstTipoFoto;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.banco.Carroceria;
import br.com.cw.ecv.estruturas.banco.Categoria;
import br.com.cw.ecv.estruturas.banco.CheckListSync;
import br.com.cw.ecv.estruturas.banco.ClassificacaoAplicavel;
import br.com.cw.ecv.estruturas.banco.ClassificacaoVeiculo;
import br.com.cw.ecv.estruturas.banco.Combustivel;
import br.com.cw.ecv.estruturas.banco.Cor;
import br.com.cw.ecv.estruturas.banco.Especie;
import br.com.cw.ecv.estruturas.banco.MarcaModelo;
import br.com.cw.ecv.estruturas.banco.Municipio;
import br.com.cw.ecv.estruturas.banco.TipoFotoUF;
import br.com.cw.ecv.estruturas.banco.TipoPlacaInutilizada;
import br.com.cw.ecv.estruturas.banco.TipoVeiculo;
import br.com.cw.ecv.estruturas.banco.TipoVistoriaTO;
import br.com.cw.ecv.estruturas.prodesp.CarroceriaProdesp;
import br.com.cw.ecv.estruturas.prodesp.CategoriaProdesp;
import br.com.cw.ecv.estruturas.prodesp.CheckListProdesp;
import br.com.cw.ecv.estruturas.prodesp.CombustivelProdesp;
import br.com.cw.ecv.estruturas.prodesp.CoresProdesp;
import br.com.cw.ecv.estruturas.prodesp.EspecieProdesp;
import br.com.cw.ecv.estruturas.prodesp.MarcaModeloProdesp;
import br.com.cw.ecv.estruturas.prodesp.MunicipiosSP;
import br.com.cw.ecv.estruturas.prodesp.TipoProdesp;
import br.com.cw.ecv.webservice.WebService;

import java.util.ArrayList;

public class AsyncSyncronizacaoWs extends AsyncTask<Void, Void, Void> {

    /**
     * Stays null when onPreExecute cannot show the dialog, so every later use checks for null
     * first.
     */
    private ProgressDialog dialog = null;
    private Context context;
    private String mensagem;
    /**
     * Sync code: 999 is a full sync, 1 to 15 each refresh one table through the generic services,
     * and 16 to 24 each refresh one table through the Prodesp services.
     */
    private int tipo;
    private WebService ws;
    /**
     * Starts true, and each recorded failure sets it to false. A login success reported by the web
     * service sets it back to true and clears messageError, so a failure recorded before that
     * report does not reach onPostExecute.
     */
    private boolean sucess = true;
    /**
     * Keeps only the most recent failure text. It becomes null when a caught exception has no
     * message, and onPostExecute handles that case.
     */
    private String messageError = "";
    /**
     * onPostExecute calls this without a null check, so setCallback must be called before execute.
     */
    private ICallBackGeral callback;
    private AdapterDataBase banco;


    public AsyncSyncronizacaoWs(Context context, String mensagem, int tipoSync) {
        this.context = context;
        this.mensagem = mensagem;
        this.tipo = tipoSync;
        this.banco = new AdapterDataBase(context);
        // The adapter reports through this callback. Any success it reports is passed straight to
        // the outer callback with id 0, separately from the final report made in onPostExecute.
        banco.setCallback(new ICallBackGeral() {
            @Override
            public void onError(String error) {
                // With no outer callback set, database errors are dropped and sucess keeps its
                // current value.
                if (callback != null) {
                    messageError = error;
                    sucess = false;
                }
            }

            @Override
            public void onSucess(long newId) {
                if (callback != null) {
                    callback.onSucess(0L);
                }
            }
        });
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {

            // The web service is built inside doInBackground, so its network calls run on the
            // worker thread. Its callback writes into the same failure fields as the helpers.
            ws = new WebService(context);
            ws.setCallBack(new ICallBackWebService() {
                @Override
                public void onError(String error) {
                    sucess = false;
                    messageError = error;
                }

                @Override
                public void onLoginSucess() {
                    sucess = true;
                    messageError = "";
                }
            });

            // Each case downloads first and then writes, so a value returned by a download goes
            // straight to the matching database helper.
            switch (tipo) {
                case 999:
                    // Projects marked "SP" use the Prodesp services; every other project uses the
                    // generic services. This reads the static logged-user configuration, so that
                    // configuration must be loaded before a full sync starts.
                    if (EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP")) {
                        ChangeMessage("SINCRONIZANDO CARROÇARIA");
                        AtualizarCarroceriaProdesp(ws.ListarCarroceria_Prodesp());

                        ChangeMessage("SINCRONIZANDO CATEGORIA");
                        AtualizarCategoriaProdesp(ws.ListarCategoria_Prodesp());

                        ChangeMessage("SINCRONIZANDO COMBUSTÍVEL");
                        AtualizarCombustivelProdesp(ws.ListarCombustivel_Prodesp());

                        ChangeMessage("SINCRONIZANDO COR");
                        AtualizarCorProdesp(ws.ListarCor_Prodesp());

                        ChangeMessage("SINCRONIZANDO MARCAMODELO");

                        MarcaModeloProdesp marcaModeloProdesp = ws.ListarMarcaModelo_Prodesp();
                        // When the Prodesp reply has no brand list, the generic brand/model
                        // service is used instead, so the table is still refreshed.
                        if (marcaModeloProdesp.getMarcas() != null) {
                            AtualizarMarcaModeloProdesp(marcaModeloProdesp);
                        } else {
                            atualizarTabelaMarcaModelo(ws.sincronizarMarcaModelo());
                        }

                        ChangeMessage("SINCRONIZANDO ESPÉCIE");
                        AtualizarEspecieProdesp(ws.ListarEspecie_Prodesp());

                        ChangeMessage("SINCRONIZANDO TIPO");
                        AtualizarTipoProdesp(ws.ListarTipoVeiculo_Prodesp());

                        ChangeMessage("SINCRONIZANDO CHECKLIST");
                        AtualizarCheckListProdesp(ws.ListarItensVistoria_Prodesp());

                        ChangeMessage("SINCRONIZANDO MUNICÍPIO");
                        AtualizarMunicipioProdesp(ws.ListarMunicipio_prodesp());


                    } else {
                        // Generic path: the same tables as the Prodesp path, fetched from the
                        // generic services in a different order.
                        ChangeMessage("SINCRONIZANDO CHECKLIST");
                        atualizarTabelaCheckList(ws.sincronizarCheckList());

                        ChangeMessage("SINCRONIZANDO COMBUSTÍVEL");
                        atualizarTabelaCombustiveis(ws.sincronizarCombustivel());

                        ChangeMessage("SINCRONIZANDO COR");
                        atualizarTabelaCor(ws.sincronizarCor());

                        ChangeMessage("SINCRONIZANDO ESPÉCIE");
                        atualizarTabelaEspecie(ws.sincronizarEspecie());

                        ChangeMessage("SINCRONIZANDO MARCA/MODELO");
                        atualizarTabelaMarcaModelo(ws.sincronizarMarcaModelo());

                        ChangeMessage("SINCRONIZANDO MUNICÍPIO");
                        atualizarTabelaMunicipio(ws.sincronizarMunicipio());

                        ChangeMessage("SINCRONIZANDO TIPO");
                        atualizarTabelaTipoVeiculo(ws.sincronizarTipoVeiculo());

                        ChangeMessage("SINCRONIZANDO CATEGORIA");
                        atualizarCategoria(ws.sincronizarCategoria());

                        ChangeMessage("SINCRONIZANDO CARROÇARIA");
                        atualizarCarroceria(ws.sincronizarCarroceira());

                    }

                    // These steps run after either branch, so they are part of every full sync.
                    ChangeMessage("SINCRONIZANDO TIPO DE VISTORIA");
                    atualizarTabelaTipoVistoria(ws.sincronizarTipoVistoria());

                    ChangeMessage("SINCRONIZANDO TIPO DE FOTO");
                    AtualizarTipoFotoUF(ws.SincronizarTipoFotoUF());

                    ChangeMessage("SINCRONIZANDO PLACA INUTULIZADA");
                    AtualizarTipoPlacaInutilizada(ws.SincronizarTipoPlacaInutilizado());

                    ChangeMessage("SINCRONIZANDO CLASSIFICAÇÂO");
                    // The classification table and the applicable-classification table are always
                    // refreshed together, both here and in case 1.
                    atualizarTabelaClassificacao(ws.sincronizarClassificacaoVeiculo());
                    atualizarTabelaClassificacaoAplicavel(ws.sincronizarClassificacaoAplicavel());
                    break;
                case 1:
                    atualizarTabelaClassificacao(ws.sincronizarClassificacaoVeiculo());
                    atualizarTabelaClassificacaoAplicavel(ws.sincronizarClassificacaoAplicavel());
                    break;
                case 2:
                    atualizarTabelaCheckList(ws.sincronizarCheckList());
                    break;
                case 3:
                    atualizarTabelaCombustiveis(ws.sincronizarCombustivel());
                    break;
                case 4:
                    atualizarTabelaCor(ws.sincronizarCor());
                    break;
                case 5:
                    atualizarTabelaEspecie(ws.sincronizarEspecie());
                    break;
                case 6:
                    atualizarTabelaMarcaModelo(ws.sincronizarMarcaModelo());
                    break;
                case 7:
                    atualizarTabelaMunicipio(ws.sincronizarMunicipio());
                    break;
                case 8:
                    atualizarTabelaTipoVeiculo(ws.sincronizarTipoVeiculo());
                    break;
                case 9:
                    atualizarTabelaTipoVistoria(ws.sincronizarTipoVistoria());
                    break;
                // Codes 10 and 11 are handled only here: a full sync does not refresh photo types
                // or query types.
                case 10:
                    atualizarTabelaTipoFoto(ws.sincronizarTipoFoto());
                    break;
                case 11:
                    atualizarTipoConsulta(ws.getTipoConsulta());
                    break;
                case 12:
                    atualizarCategoria(ws.sincronizarCategoria());
                    break;
                case 13:
                    atualizarCarroceria(ws.sincronizarCarroceira());
                    break;
                case 14:
                    AtualizarTipoFotoUF(ws.SincronizarTipoFotoUF());
                    break;
                case 15:
                    AtualizarTipoPlacaInutilizada(ws.SincronizarTipoPlacaInutilizado());
                    break;
                case 16:
                    AtualizarCarroceriaProdesp(ws.ListarCarroceria_Prodesp());
                    break;
                case 17:
                    AtualizarCategoriaProdesp(ws.ListarCategoria_Prodesp());
                    break;
                case 18:
                    AtualizarCombustivelProdesp(ws.ListarCombustivel_Prodesp());
                    break;
                case 19:
                    AtualizarCorProdesp(ws.ListarCor_Prodesp());
                    break;
                case 20:
                    // Same fallback as in the full sync: no brand list in the Prodesp reply means
                    // the generic service is used.
                    MarcaModeloProdesp marcaModeloProdesp = ws.ListarMarcaModelo_Prodesp();
                    if (marcaModeloProdesp.getMarcas() != null) {
                        AtualizarMarcaModeloProdesp(marcaModeloProdesp);
                    } else {
                        atualizarTabelaMarcaModelo(ws.sincronizarMarcaModelo());
                    }
                    break;
                case 21:
                    AtualizarEspecieProdesp(ws.ListarEspecie_Prodesp());
                    break;
                case 22:
                    AtualizarTipoProdesp(ws.ListarTipoVeiculo_Prodesp());
                    break;
                case 23:
                    AtualizarCheckListProdesp(ws.ListarItensVistoria_Prodesp());
                    break;

                case 24:
                    AtualizarMunicipioProdesp(ws.ListarMunicipio_prodesp());
                    break;
                // An unknown code writes nothing and leaves sucess true, so the caller receives a
                // success.
                default:
                    break;
            }
        } catch (Exception ex) {
            // Only exceptions thrown outside the helpers reach this catch, for example from a
            // download or from ChangeMessage. Such an exception skips every remaining step of the
            // switch. A failure inside a helper is recorded but does not stop later steps.
            sucess = false;
            messageError = ex.getMessage();
        }

        return null;
    }

    /**
     * Each helper wraps one adapter write and records a failure instead of throwing it. A full
     * sync therefore continues after a failed table, and the last failure's text wins: if the
     * color write fails and then the species write fails, messageError holds the species message.
     */
    private void atualizarCarroceria(ArrayList<Carroceria> carrocerias) {
        try {
            banco.atualizarCarroceria(carrocerias);
        } catch (Exception ex) {
            this.sucess = false;
            this.messageError = ex.getMessage();
        }
    }

    private void AtualizarTipoFotoUF(ArrayList<TipoFotoUF> tipo_fotos) {
        try {
            banco.AtualizarTipoFotoUF(tipo_fotos);
        } catch (Exception ex) {
            this.sucess = false;
            this.messageError = ex.getMessage();
        }
    }

    private void AtualizarTipoPlacaInutilizada(ArrayList<TipoPlacaInutilizada> tiposPlaca) {
        try {
            banco.AtualizarTipoPlacaInutilizada(tiposPlaca);
        } catch (Exception ex) {
            this.sucess = false;
            this.messageError = ex.getMessage();
        }
    }

    private void atualizarCategoria(ArrayList<Categoria> categorias) {
        try {
            banco.atualizarCategoria(categorias);
        } catch (Exception ex) {
            this.sucess = false;
            this.messageError = ex.getMessage();
        }
    }

    private void atualizarTabelaTipoVeiculo(ArrayList<TipoVeiculo> tipoVeiculos) {
        try {
            banco.atualizarTipoVeiculo(tipoVeiculos);
        } catch (Exception ex) {
            this.sucess = false;
            this.messageError = ex.getMessage();
        }
    }

    private void atualizarTabelaMunicipio(ArrayList<Municipio> municipios) {
        try {
            banco.atualizarMunicipio(municipios);
        } catch (Exception ex) {
            this.sucess = false;
            this.messageError = ex.getMessage();
        }
    }

    private void atualizarTabelaMarcaModelo(ArrayList<MarcaModelo> marcaModelos) {
        try {
            banco.atualizarMarcaModelo(marcaModelos);
        } catch (Exception ex) {
            this.sucess = false;
            this.messageError = ex.getMessage();
        }
    }

    private void atualizarTabelaEspecie(ArrayList<Especie> especies) {
        try {
            banco.atualizarEspecie(especies);
        } catch (Exception ex) {
            this.sucess = false;
            this.messageError = ex.getMessage();
        }
    }

    private void atualizarTabelaCor(ArrayList<Cor> cores) {
        try {
            banco.atualizarCor(cores);
        } catch (Exception ex) {
            this.sucess = false;
            this.messageError = ex.getMessage();
        }
    }

    private void atualizarTabelaCombustiveis(ArrayList<Combustivel> combustiveis) {
        try {
            banco.atualizarCombustiveis(combustiveis);
        } catch (Exception e) {
            this.sucess = false;
            this.messageError = e.getMessage();
        }
    }

    /**
     * The checklist arrives as one CheckListSync object rather than a list, and the adapter stores
     * it as checklist groups and items.
     */
    private void atualizarTabelaCheckList(CheckListSync checkList) {
        try {
            banco.atualizarGrupoItemCheckList(checkList);
        } catch (Exception e) {
            this.sucess = false;
            this.messageError = e.getMessage();
        }
    }

    private void atualizarTabelaClassificacao(ArrayList<ClassificacaoVeiculo> classificacoes) {
        try {
            banco.atualizarClassificacaoVeiculo(classificacoes);
        } catch (Exception e) {
            this.sucess = false;
            this.messageError = e.getMessage();
        }
    }

    private void atualizarTabelaClassificacaoAplicavel(ArrayList<ClassificacaoAplicavel> classificacoesAplicavel) {
        try {
            banco.atualizarClassificacaoAplicavel(classificacoesAplicavel);
        } catch (Exception e) {
            this.sucess = false;
            this.messageError = e.getMessage();
        }
    }

    private void atualizarTabelaTipoVistoria(ArrayList<TipoVistoriaTO> tipoVistorias) {
        try {
            banco.atualizarTipoVistoria(tipoVistorias);
        } catch (Exception e) {
            this.sucess = false;
            this.messageError = e.getMessage();
        }
    }

    private void atualizarTabelaTipoFoto(ArrayList<EstTipoFoto> tipoFotos) {
        try {
            banco.atualizarTipoFoto(tipoFotos);
        } catch (Exception e) {
            this.sucess = false;
            this.messageError = e.getMessage();
        }
    }

    /**
     * Query types go through the adapter's save method rather than an update method.
     */
    private void atualizarTipoConsulta(ArrayList<EstTipoConsulta> tipoConsults) {
        try {
            banco.salvarTipoConsulta(tipoConsults);
        } catch (Exception e) {
            this.sucess = false;
            this.messageError = e.getMessage();
        }
    }

    /**
     * The Prodesp replies are wrapper objects rather than lists, and the adapter unpacks each one.
     */
    private void AtualizarCarroceriaProdesp(CarroceriaProdesp carroceriasProdesp) {
        try {
            banco.AtualizarCarroceriaProdesp(carroceriasProdesp);
        } catch (Exception e) {
            this.sucess = false;
            this.messageError = e.getMessage();
        }
    }

    private void AtualizarCategoriaProdesp(CategoriaProdesp categoriasProdesp) {
        try {
            banco.AtualizarCategoriaProdesp(categoriasProdesp);
        } catch (Exception e) {
            this.sucess = false;
            this.messageError = e.getMessage();
        }
    }

    /**
     * This and the Prodesp helpers below are public. They still write into the same sucess and
     * messageError fields as the private helpers.
     */
    public void AtualizarCombustivelProdesp(CombustivelProdesp combustivelProdesp) {
        try {
            banco.AtualizarCombustivelProdesp(combustivelProdesp);
        } catch (Exception e) {
            this.sucess = false;
            this.messageError = e.getMessage();
        }
    }

    public void AtualizarCorProdesp(CoresProdesp coresProdesp) {
        try {
            banco.AtualizarCorProdesp(coresProdesp);
        } catch (Exception e) {
            this.sucess = false;
            this.messageError = e.getMessage();
        }

    }

    public void AtualizarMarcaModeloProdesp(MarcaModeloProdesp marcaModeloProdesp) {
        try {
            banco.AtualizarMarcaModeloProdesp(marcaModeloProdesp);
        } catch (Exception e) {
            this.sucess = false;
            this.messageError = e.getMessage();
        }
    }

    public void AtualizarEspecieProdesp(EspecieProdesp especieProdesp) {
        try {
            banco.AtualizarEspecieProdesp(especieProdesp);
        } catch (Exception e) {
            this.sucess = false;
            this.messageError = e.getMessage();
        }
    }

    public void AtualizarTipoProdesp(TipoProdesp tipoProdesp) {
        try {
            banco.AtualizarTipoProdesp(tipoProdesp);
        } catch (Exception e) {
            this.sucess = false;
            this.messageError = e.getMessage();
        }
    }

    public void AtualizarCheckListProdesp(CheckListProdesp checkListProdesp) {
        try {
            banco.AtualizarCheckListProdesp(checkListProdesp);
        } catch (Exception e) {
            this.sucess = false;
            this.messageError = e.getMessage();
        }
    }

    public void AtualizarMunicipioProdesp(MunicipiosSP municipio_prodesp) {
        try {
            banco.AtualizarMunicipioProdesp(municipio_prodesp);
        } catch (Exception e) {
            this.sucess = false;
            this.messageError = e.getMessage();
        }
    }

    @Override
    protected void onPreExecute() {
        try {
            // The dialog is indeterminate, and its text is the constructor message in upper case.
            // If showing it fails, for example because mensagem is null, the dialog stays null and
            // the sync still runs without one.
            dialog = ProgressDialog.show(context, context.getResources().getString(R.string.app_name), mensagem.toUpperCase(), true);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    protected void onPostExecute(Void unused) {
        // The dialog is dismissed only if it is still on screen.
        if (dialog != null)
            if (dialog.isShowing())
                dialog.dismiss();

        // Three outcomes. A failure with no text gives a generic message. A failure with text
        // gives that text in upper case plus a call-center notice, for example "TIMEOUT" becomes
        // "TIMEOUT.\nEM CASO DE DÚVIDA ENTRE EM CONTATO COM O NOSSO CALL CENTER". Otherwise the
        // callback receives a success with id 0.
        if (!sucess && (messageError == null || messageError.equals("")))
            callback.onError("OPS! OCORREU UM PROBLEMA DURANTE A SINCRONIZAÇÃO.");
        else if (!sucess && !messageError.equals(""))
            callback.onError(messageError.toUpperCase() + ".\nEm caso de dúvida entre em contato com o nosso call center".toUpperCase());
        else
            callback.onSucess(0);
    }

    /**
     * Rotina para alterar a descrição do dialog toda vez que for fazer a
     * chamada para uma tabela diferente
     */
    private void ChangeMessage(final String descricao) {
        // ChangeMessage is called from doInBackground, so the update is posted to the UI thread.
        // The context must be an AppCompatActivity; any other context throws ClassCastException,
        // which the doInBackground catch records, and the rest of the sync is then skipped.
        AppCompatActivity MainActivity = (AppCompatActivity) this.context;
        MainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check covers the case where onPreExecute could not create the dialog.
                if (dialog != null)
                    dialog.setMessage(descricao);
            }
        });
    }

    public void setCallback(ICallBackGeral callback) {
        this.callback = callback;
    }


}
