/*
 * Refreshes the app's local reference tables from the web service, either one table or a whole
 * set, chosen by a numeric code given at construction. fetchData shows a blocking progress dialog,
 * then hands the work to a single background thread. For each table, that thread fetches data
 * through WebService and passes it to a wrapper that stores it through AdapterDataBase, or, for
 * posts/pátios, into a JSON file. Every failure goes into one shared error text, whether the
 * WebService or database callbacks report it or a wrapper catches it as an exception. When the
 * work ends, a task posted to the main thread reports success or the collected errors to the
 * callback set with setCallback, then closes the dialog.
 */
package br.com.cw.ecv.Executores;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstPostoPatio;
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
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.webservice.WebService;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorSincronizacao {

    private final Context context;
    /**
     * At most one worker thread, fed by an unbounded queue, so repeated fetchData calls on one
     * instance run one after another in call order and never overlap. With zero core threads and a
     * zero keep-alive, the thread starts when a task is queued and ends as soon as the queue is
     * idle.
     */
    private final ExecutorService executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    /**
     * Every dialog change and the final callback go through this main-thread handler, because the
     * worker thread must not touch views. Posts run in the order they were made, which keeps
     * dialog creation ahead of later message changes and the dismissal.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives the single result of each fetchData run on the main thread. It has to be set before
     * the background work finishes, because the final post calls it without a null check.
     */
    private ICallBackGeral callback;
    /**
     * Created on the main thread by the post in showProgressDialog, not at construction, so it
     * stays null until that post runs. ChangeMessage relies on that post having been queued first.
     */
    private ProgressDialog progressDialog;
    //sincronizacao
    private AdapterDataBase banco;

    /**
     * Holds the list fetched for code 10; it is assigned and read only inside that case.
     */
    private ArrayList<EstTipoFoto> lstTipoFoto = null;

    // Dados Webservices
    private WebService ws;
    /**
     * Hold the last result of each table fetch within the background task; each one is handed
     * straight to its save wrapper after being assigned.
     */
    private ArrayList<ClassificacaoVeiculo> lstClassificacaoVeiculo = null;
    private ArrayList<ClassificacaoAplicavel> lstClassificacaoVeiculoAplicavel = null;
    private CheckListSync lstGrupoCheckList = null;
    private ArrayList<Combustivel> lstCombustivel = null;
    private ArrayList<Cor> lstCor = null;
    private ArrayList<Especie> lstEspecie = null;
    private ArrayList<MarcaModelo> lstMarcaModelo = null;
    private MarcaModeloProdesp lstMarcaModeloSP = null;
    private ArrayList<Municipio> lstMunicipio = null;
    private ArrayList<TipoVeiculo> lstTipoVeiculo = null;
    private ArrayList<TipoVistoriaTO> lstTipoVistoria = null;
    private ArrayList<EstTipoConsulta> lstTipoConsulta = null;
    private ArrayList<Categoria> lstCategoria = null;
    private ArrayList<Carroceria> lstCarroceria = null;
    private ArrayList<TipoFotoUF> lstTipoFotoUF = null;
    private ArrayList<TipoPlacaInutilizada> lstTipoPlacaInutilizada = null;
    private ArrayList<EstPostoPatio> lstPatios = null;

    /**
     * Same role for the Prodesp-format results used by codes 16 to 24 and by the SP branch of code
     * 999. These hold one structured object per table rather than a list.
     */
    private CarroceriaProdesp carroceriaProdesp = null;
    private CategoriaProdesp categoriaProdesp = null;
    private CombustivelProdesp combustivelProdesp = null;
    private CoresProdesp coresProdesp = null;
    private MarcaModeloProdesp newMarcaModeloProdesp = null;
    private EspecieProdesp especieProdesp = null;
    private TipoProdesp tipoProdesp = null;
    private CheckListProdesp checkListProdesp = null;
    private MunicipiosSP municipiosSP = null;

    /**
     * Initial progress-dialog text, shown upper-cased by fetchData. In code 999, ChangeMessage
     * replaces it as each table starts.
     */
    private String mensagem;
    /**
     * Selects the switch branch in fetchData. Codes 1 to 25 refresh a single entry (1 refreshes
     * two classification tables), and 999 refreshes the full set. Any other value does no work, so
     * the run reports success unless messageError already holds text.
     */
    private int tipo;
    /**
     * Each failed fetch or table update appends its message and a newline (through the WebService
     * and AdapterDataBase callbacks), and an empty value means success. Nothing ever clears it, so
     * it covers every fetchData call made on this instance.
     */
    private String messageError = "";


    /**
     * The WebService and AdapterDataBase created here serve every later fetchData call on this
     * instance. Their error callbacks feed messageError, so failures they report end up in the
     * same text as exceptions the wrappers catch.
     */
    public ExecutorSincronizacao(Context context, String mensagem, int tipo) {
        this.context = context;
        this.mensagem = mensagem;
        this.tipo = tipo;
        banco = new AdapterDataBase(context);
        ws = new WebService(context);
        // Login success is ignored; only onError affects the synchronization result.
        ws.setCallBack(new ICallBackWebService() {
            @Override
            public void onLoginSucess() {
            }

            @Override
            public void onError(String retErrro) {
                messageError += retErrro + "\n";
            }
        });
        // Per-save success values are ignored; the overall result of a run depends only on whether
        // messageError is still empty when it ends.
        banco.setCallback(new ICallBackGeral() {
            @Override
            public void onSucess(long retorno) {
            }

            @Override
            public void onError(String erro) {
                messageError += erro + "\n";
            }
        });
    }

    /**
     * Starts one asynchronous synchronization run and returns at once; the outcome arrives later
     * through the callback. The dialog is posted before the task is queued, so in the main-thread
     * queue its creation comes ahead of any ChangeMessage or dismissal the task posts.
     */
    public void fetchData() {
        showProgressDialog(mensagem.toUpperCase());
        // Everything inside run executes on the single worker thread, so the web calls and
        // database writes happen off the main thread, strictly in the order written.
        executorService.execute(new Runnable() {
            @Override
            public void run() {

                // A table that fails to fetch or to save adds to messageError, and the next steps
                // still run.
                switch (tipo) {
                    // Code 1 covers two tables: vehicle classifications first, then the
                    // applicable-classification table.
                    case 1:
                        lstClassificacaoVeiculo = ws.sincronizarClassificacaoVeiculo();
                        atualizarTabelaClassificacao(lstClassificacaoVeiculo);

                        lstClassificacaoVeiculoAplicavel = ws.sincronizarClassificacaoAplicavel();
                        atualizarTabelaClassificacaoAplicavel(lstClassificacaoVeiculoAplicavel);
                        break;
                    case 2:
                        lstGrupoCheckList = ws.sincronizarCheckList();
                        atualizarTabelaCheckList(lstGrupoCheckList);
                        break;
                    case 3:
                        lstCombustivel = ws.sincronizarCombustivel();
                        atualizarTabelaCombustiveis(lstCombustivel);
                        break;
                    case 4:
                        lstCor = ws.sincronizarCor();
                        atualizarTabelaCor(lstCor);
                        break;
                    case 5:
                        lstEspecie = ws.sincronizarEspecie();
                        atualizarTabelaEspecie(lstEspecie);
                        break;
                    case 6:
                        lstMarcaModelo = ws.sincronizarMarcaModelo();
                        atualizarTabelaMarcaModelo(lstMarcaModelo);
                        break;
                    case 7:
                        lstMunicipio = ws.sincronizarMunicipio();
                        atualizarTabelaMunicipio(lstMunicipio);
                        break;
                    case 8:
                        lstTipoVeiculo = ws.sincronizarTipoVeiculo();
                        atualizarTabelaTipoVeiculo(lstTipoVeiculo);
                        break;
                    case 9:
                        lstTipoVistoria = ws.sincronizarTipoVistoria();
                        atualizarTabelaTipoVistoria(lstTipoVistoria);
                        break;
                    case 10:
                        lstTipoFoto = ws.sincronizarTipoFoto();
                        atualizarTabelaTipoFoto(lstTipoFoto);
                        break;
                    case 11:
                        lstTipoConsulta = ws.getTipoConsulta();
                        atualizarTipoConsulta(lstTipoConsulta);
                        break;
                    case 12:
                        lstCategoria = ws.sincronizarCategoria();
                        atualizarCategoria(lstCategoria);
                        break;
                    case 13:
                        lstCarroceria = ws.sincronizarCarroceira();
                        atualizarCarroceria(lstCarroceria);
                        break;
                    case 14:
                        lstTipoFotoUF = ws.SincronizarTipoFotoUF();
                        AtualizarTipoFotoUF(lstTipoFotoUF);
                        break;
                    case 15:
                        lstTipoPlacaInutilizada = ws.SincronizarTipoPlacaInutilizado();
                        AtualizarTipoPlacaInutilizada(lstTipoPlacaInutilizada);
                        break;
                    case 16:
                        carroceriaProdesp = ws.ListarCarroceria_Prodesp();
                        AtualizarCarroceriaProdesp(carroceriaProdesp);
                        break;
                    case 17:
                        categoriaProdesp = ws.ListarCategoria_Prodesp();
                        AtualizarCategoriaProdesp(categoriaProdesp);
                        break;
                    case 18:
                        combustivelProdesp = ws.ListarCombustivel_Prodesp();
                        AtualizarCombustivelProdesp(combustivelProdesp);
                        break;
                    case 19:
                        coresProdesp = ws.ListarCor_Prodesp();
                        AtualizarCorProdesp(coresProdesp);
                        break;
                    case 20:
                        newMarcaModeloProdesp = ws.ListarMarcaModelo_Prodesp();
                        // When the Prodesp brand/model answer carries no brand list, the generic
                        // brand/model table is refreshed instead. Case 20 therefore writes one of
                        // the two tables, never both.
                        if(newMarcaModeloProdesp.getMarcas() != null) {
                            AtualizarMarcaModeloProdesp(newMarcaModeloProdesp);
                        } else {
                            lstMarcaModelo = ws.sincronizarMarcaModelo();
                            atualizarTabelaMarcaModelo(lstMarcaModelo);
                        }
                        break;
                    case 21:
                        especieProdesp = ws.ListarEspecie_Prodesp();
                        AtualizarEspecieProdesp(especieProdesp);
                        break;
                    case 22:
                        tipoProdesp = ws.ListarTipoVeiculo_Prodesp();
                        AtualizarTipoProdesp(tipoProdesp);
                        break;
                    case 23:
                        checkListProdesp = ws.ListarItensVistoria_Prodesp();
                        AtualizarCheckListProdesp(checkListProdesp);
                        break;
                    case 24:
                        municipiosSP = ws.ListarMunicipio_prodesp();
                        AtualizarMunicipioProdesp(municipiosSP);
                        break;
                    case 25:
                        lstPatios = ws.GetAllPostoPatioByProjetoID();
                        AtualizarPostoPatio(lstPatios);
                        break;
                    // Full sync: one sequence of fetch-and-save steps chosen by the project
                    // setting, then five shared table steps. Codes 10 and 11 are not part of it,
                    // and posts/pátios is refreshed only in the SP branch.
                    case 999: // sincroniza todas as tabelas
                        // The project code in the logged-in user's general configuration must
                        // already be loaded and non-null here. Only the value SP selects the
                        // Prodesp tables; any other value takes the generic branch.
                        if (EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP")) {
                            //CARROCERIA
                            ChangeMessage("SINCRONIZANDO CARROÇARIA");
                            // Each step first posts a new dialog message and then runs its fetch
                            // and save, so the dialog names the table the worker is currently
                            // blocked on.
                            carroceriaProdesp = ws.ListarCarroceria_Prodesp();
                            AtualizarCarroceriaProdesp(carroceriaProdesp);

                            //CATEGORIA
                            ChangeMessage("SINCRONIZANDO CATEGORIA");
                            categoriaProdesp = ws.ListarCategoria_Prodesp();
                            AtualizarCategoriaProdesp(categoriaProdesp);

                            //COMBUSTIVEL
                            ChangeMessage("SINCRONIZANDO COMBUSTÍVEL");
                            combustivelProdesp = ws.ListarCombustivel_Prodesp();
                            AtualizarCombustivelProdesp(combustivelProdesp);

                            //COR
                            ChangeMessage("SINCRONIZANDO COR");
                            coresProdesp = ws.ListarCor_Prodesp();
                            AtualizarCorProdesp(coresProdesp);

                            //MARCA_MODELO
                            ChangeMessage("SINCRONIZANDO MARCAMODELO");
                            newMarcaModeloProdesp = ws.ListarMarcaModelo_Prodesp();
                            // Same fallback as code 20: with no brand list, the generic
                            // brand/model table is synced instead.
                            if(newMarcaModeloProdesp.getMarcas() != null) {
                                AtualizarMarcaModeloProdesp(newMarcaModeloProdesp);
                            } else {
                                lstMarcaModelo = ws.sincronizarMarcaModelo();
                                atualizarTabelaMarcaModelo(lstMarcaModelo);
                            }

                            //ESPECIE
                            ChangeMessage("SINCRONIZANDO ESPÉCIE");
                            especieProdesp = ws.ListarEspecie_Prodesp();
                            AtualizarEspecieProdesp(especieProdesp);

                            //TIPO
                            ChangeMessage("SINCRONIZANDO TIPO");
                            tipoProdesp = ws.ListarTipoVeiculo_Prodesp();
                            AtualizarTipoProdesp(tipoProdesp);

                            //CHECK_LIST
                            ChangeMessage("SINCRONIZANDO CHECKLIST");
                            checkListProdesp = ws.ListarItensVistoria_Prodesp();
                            AtualizarCheckListProdesp(checkListProdesp);

                            //MUNICIPIO
                            ChangeMessage("SINCRONIZANDO MUNICÍPIO");
                            municipiosSP = ws.ListarMunicipio_prodesp();
                            AtualizarMunicipioProdesp(municipiosSP);

                            //POSTO_PATIO
                            ChangeMessage("SINCRONIZANDO POSTOS/PÁTIOS");
                            lstPatios = ws.GetAllPostoPatioByProjetoID();
                            AtualizarPostoPatio(lstPatios);

                        } else {
                            // Generic branch: nine tables from the standard web service methods,
                            // in this fixed order, with no posts/pátios step.
                            ChangeMessage("SINCRONIZANDO CHECKLIST");
                            lstGrupoCheckList = ws.sincronizarCheckList();
                            atualizarTabelaCheckList(lstGrupoCheckList);

                            ChangeMessage("SINCRONIZANDO COMBUSTÍVEL");
                            lstCombustivel = ws.sincronizarCombustivel();
                            atualizarTabelaCombustiveis(lstCombustivel);

                            ChangeMessage("SINCRONIZANDO COR");
                            lstCor = ws.sincronizarCor();
                            atualizarTabelaCor(lstCor);

                            ChangeMessage("SINCRONIZANDO ESPÉCIE");
                            lstEspecie = ws.sincronizarEspecie();
                            atualizarTabelaEspecie(lstEspecie);

                            ChangeMessage("SINCRONIZANDO MARCA/MODELO");
                            lstMarcaModelo = ws.sincronizarMarcaModelo();
                            atualizarTabelaMarcaModelo(lstMarcaModelo);

                            ChangeMessage("SINCRONIZANDO MUNICÍPIO");
                            lstMunicipio = ws.sincronizarMunicipio();
                            atualizarTabelaMunicipio(lstMunicipio);

                            ChangeMessage("SINCRONIZANDO TIPO");
                            lstTipoVeiculo = ws.sincronizarTipoVeiculo();
                            atualizarTabelaTipoVeiculo(lstTipoVeiculo);

                            ChangeMessage("SINCRONIZANDO CATEGORIA");
                            lstCategoria = ws.sincronizarCategoria();
                            atualizarCategoria(lstCategoria);

                            ChangeMessage("SINCRONIZANDO CARROÇARIA");
                            lstCarroceria = ws.sincronizarCarroceira();
                            atualizarCarroceria(lstCarroceria);

                        }

                        // These shared steps run after either branch, so every project also gets
                        // these tables refreshed.
                        ChangeMessage("SINCRONIZANDO TIPO DE VISTORIA");
                        lstTipoVistoria = ws.sincronizarTipoVistoria();
                        atualizarTabelaTipoVistoria(lstTipoVistoria);

                        ChangeMessage("SINCRONIZANDO TIPO DE FOTO");
                        // The full sync refreshes per-state photo types (code 14), not the
                        // photo-type table of code 10.
                        lstTipoFotoUF = ws.SincronizarTipoFotoUF();
                        AtualizarTipoFotoUF(lstTipoFotoUF);

                        ChangeMessage("SINCRONIZANDO PLACA INUTULIZADA");
                        lstTipoPlacaInutilizada = ws.SincronizarTipoPlacaInutilizado();
                        AtualizarTipoPlacaInutilizada(lstTipoPlacaInutilizada);

                        ChangeMessage("SINCRONIZANDO CLASSIFICAÇÂO");
                        // The classification message stays on screen for both classification
                        // tables, since no message change comes before the
                        // applicable-classification step.
                        lstClassificacaoVeiculo = ws.sincronizarClassificacaoVeiculo();
                        atualizarTabelaClassificacao(lstClassificacaoVeiculo);

                        lstClassificacaoVeiculoAplicavel = ws.sincronizarClassificacaoAplicavel();
                        atualizarTabelaClassificacaoAplicavel(lstClassificacaoVeiculoAplicavel);

                        break;
                }

                // Runs on the main thread after all the work above. Any failure reported by a
                // fetch or a table update turns the whole run into onError, carrying every
                // collected message. A failure whose exception has no message still counts,
                // because it appends "null\n" and so the text is no longer empty.
                mainThreadHandler.post(() -> {
                    if (messageError.equals("")){
                        callback.onSucess(0L);
                    }else{
                        callback.onError(messageError);
                    }
                    // Dismissal comes after the callback, so the dialog is still open while the
                    // callback runs.
                    dismissProgressDialog();
                });
            }
        });
    }

    /**
     * Each wrapper below forwards one fetched result to its AdapterDataBase method and turns any
     * exception into a line of messageError. That way one failing table doesn't stop the remaining
     * steps or prevent the final main-thread post. A null from a failed fetch is passed on
     * unchanged to the database method.
     */
    private void atualizarCarroceria(ArrayList<Carroceria> lstCarroceria) {
        try {
            banco.atualizarCarroceria(lstCarroceria);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    private void AtualizarTipoFotoUF(ArrayList<TipoFotoUF> lstTipoFotoUF) {
        try {
            banco.AtualizarTipoFotoUF(lstTipoFotoUF);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    private void AtualizarTipoPlacaInutilizada(ArrayList<TipoPlacaInutilizada> lstTipoPlacaInutilizada) {
        try {
            banco.AtualizarTipoPlacaInutilizada(lstTipoPlacaInutilizada);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    private void atualizarCategoria(ArrayList<Categoria> lstCategoria) {
        try {
            banco.atualizarCategoria(lstCategoria);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    private void atualizarTabelaTipoVeiculo(ArrayList<TipoVeiculo> lstTipoVeiculo) {
        try {
            banco.atualizarTipoVeiculo(lstTipoVeiculo);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    private void atualizarTabelaMunicipio(ArrayList<Municipio> lstMunicipio) {
        try {
            banco.atualizarMunicipio(lstMunicipio);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    private void atualizarTabelaMarcaModelo(ArrayList<MarcaModelo> lstMarcaModelo) {
        try {
            banco.atualizarMarcaModelo(lstMarcaModelo);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    private void atualizarTabelaEspecie(ArrayList<Especie> lstEspecie) {
        try {
            banco.atualizarEspecie(lstEspecie);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    private void atualizarTabelaCor(ArrayList<Cor> lstCor) {
        try {
            banco.atualizarCor(lstCor);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    private void atualizarTabelaCombustiveis(ArrayList<Combustivel> lstCombustivel) {
        try {
            banco.atualizarCombustiveis(lstCombustivel);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    /**
     * The checklist arrives as one CheckListSync object, not a list, and is stored through the
     * group-item method.
     */
    private void atualizarTabelaCheckList(CheckListSync lstGrupoCheckList) {
        try {
            banco.atualizarGrupoItemCheckList(lstGrupoCheckList);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    private void atualizarTabelaClassificacao(ArrayList<ClassificacaoVeiculo> lstClassificacaoVeiculo) {
        try {
            banco.atualizarClassificacaoVeiculo(lstClassificacaoVeiculo);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    private void atualizarTabelaClassificacaoAplicavel(ArrayList<ClassificacaoAplicavel> lstClassificacaoAplicavel) {
        try {
            banco.atualizarClassificacaoAplicavel(lstClassificacaoAplicavel);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    private void atualizarTabelaTipoVistoria(ArrayList<TipoVistoriaTO> lstTipoVistoria) {
        try {
            banco.atualizarTipoVistoria(lstTipoVistoria);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    private void atualizarTabelaTipoFoto(ArrayList<EstTipoFoto> lstTipoFoto) {
        try {
            banco.atualizarTipoFoto(lstTipoFoto);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    /**
     * Stores consultation types through salvarTipoConsulta rather than an atualizar method of the
     * adapter.
     */
    private void atualizarTipoConsulta(ArrayList<EstTipoConsulta> lstTipoConsulta) {
        try {
            banco.salvarTipoConsulta(lstTipoConsulta);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    private void AtualizarCarroceriaProdesp(CarroceriaProdesp carroceriaProdesp) {
        try {
            banco.AtualizarCarroceriaProdesp(carroceriaProdesp);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    private void AtualizarCategoriaProdesp(CategoriaProdesp categoriaProdesp) {
        try {
            banco.AtualizarCategoriaProdesp(categoriaProdesp);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    /**
     * This wrapper and the ones after it are public, unlike those above, but behave the same way:
     * save, and record any exception in messageError. Called from outside fetchData, one runs on
     * the caller's thread and adds to the same error text that the next run reports.
     */
    public void AtualizarCombustivelProdesp(CombustivelProdesp combustivelProdesp) {
        try {
            banco.AtualizarCombustivelProdesp(combustivelProdesp);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    public void AtualizarCorProdesp(CoresProdesp coresProdesp) {
        try {
            banco.AtualizarCorProdesp(coresProdesp);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    public void AtualizarMarcaModeloProdesp(MarcaModeloProdesp newMarcaModeloProdesp) {
        try {
            banco.AtualizarMarcaModeloProdesp(newMarcaModeloProdesp);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    public void AtualizarEspecieProdesp(EspecieProdesp especieProdesp) {
        try {
            banco.AtualizarEspecieProdesp(especieProdesp);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    public void AtualizarTipoProdesp(TipoProdesp tipoProdesp) {
        try {
            banco.AtualizarTipoProdesp(tipoProdesp);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    public void AtualizarCheckListProdesp(CheckListProdesp checkListProdesp) {
        try {
            banco.AtualizarCheckListProdesp(checkListProdesp);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    public void AtualizarMunicipioProdesp(MunicipiosSP municipiosSP) {
        try {
            banco.AtualizarMunicipioProdesp(municipiosSP);
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    /**
     * Posts/pátios are not stored through AdapterDataBase. The list is serialized with Gson and
     * written as patioposto.json in FuncoesStaticas.pathFolderTempTemp. A failed write is recorded
     * just like a failed database save.
     */
    public void AtualizarPostoPatio(ArrayList<EstPostoPatio> lstPatios) {
        try {
            FuncoesStaticas.CreateFile(FuncoesStaticas.pathFolderTempTemp, "patioposto.json", new Gson().toJson(lstPatios));
        } catch (Exception ex) {
            messageError += ex.getMessage() + "\n";
        }
    }

    /**
     * The dialog is built inside the post because views must be created and shown on the main
     * thread. setCancelable(false) keeps the user from closing it while the task runs.
     */
    private void showProgressDialog(String message) {
        mainThreadHandler.post(() -> {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(context.getResources().getString(R.string.app_name));
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        });
    }

    /**
     * Posted rather than applied directly, since it is called from the worker thread. It depends
     * on showProgressDialog's post having run first, which holds because that post was queued
     * earlier on the same main looper.
     */
    private void ChangeMessage(String s) {
        mainThreadHandler.post(() -> {
            progressDialog.setMessage(s);
        });
    }

    /**
     * Called only from the final main-thread post in fetchData. The null and isShowing checks make
     * it do nothing when the dialog was never shown or is already closed.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Must be called before the run started by fetchData ends. The final post reads this field
     * only when it executes, so whichever callback is set at that moment receives the result.
     */
    public void setCallback(ICallBackGeral callback) {
        this.callback = callback;
    }

}
