/*
 * Lets the user refresh auxiliary reference tables from the server, one table at a time or all at
 * once. onCreateView inflates the layout, creates the Alert and wires each of the seventeen
 * buttons to its own private method. Each method picks a numeric table code, builds an
 * ExecutorSincronizacao with a message text and that code, registers an ICallBackGeral and calls
 * fetchData. The callback shows failures with alert.message and success with alert.messageSucess.
 * For nine tables the code depends on whether the logged-in configuration's project is "SP"; the
 * rest use a fixed code.
 */
package br.com.cw.ecv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import br.com.cw.ecv.Executores.ExecutorSincronizacao;
import br.com.cw.ecv.R;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.asynctasks.AsyncSyncronizacaoWs;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;

/**
 * Fragment screen whose buttons each start one synchronization run. Every run shares the same
 * Alert and follows the same build, register and fetch sequence.
 */
public class Sync_Frag extends Fragment {

    /**
     * Root view inflated in onCreateView; iniciarComponentes looks every button up inside it, so
     * it must be assigned first.
     */
    private View v;
    /**
     * Shared dialog helper used by every success and error path. It is created in onCreateView,
     * before any button can be clicked.
     */
    private Alert alert;
    private AsyncSyncronizacaoWs aSync;
    /**
     * Button references are kept only so listeners can be attached in iniciarComponentes; no other
     * method reads them.
     */
    private Button btTodos;
    private Button btClassificacao;
    private Button btChecklist;
    private Button btCombustivel;
    private Button btCor;
    private Button btEspecie;
    private Button btMarcaModelo;
    private Button btTipo;
    private Button btMuncipio;
    private Button btTipoVistoria;
    private Button btTipoFoto;
    private Button btTipoConsulta;
    private Button btCategoria;
    private Button btCarroceria;
    private Button btTipoFotoUF;
    private Button btTipoPlacaInutilizada;
    private Button btPatios;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps this object and its fields across configuration changes.
        // onCreate is then not called again, though onCreateView still runs for the new view.
        setRetainInstance(true);
    }

    /**
     * Builds the view, the Alert and the listeners in that order. Any exception is caught and
     * ignored, and v is returned as it stands.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            v = inflater.inflate(R.layout.sync_layout, container, false);
            alert = new Alert();
            // Runs after v is assigned because every lookup below is v.findViewById.
            iniciarComponentes();
        }catch (Exception e){}
        return v;
    }

    /**
     * Finds every button in the inflated layout and binds its click to the matching sincronizar
     * method. If a lookup or bind throws, the empty catch stops the remaining bindings.
     */
    private void iniciarComponentes(){
        try {
            // Each id must exist in sync_layout. A missing id gives null here, and the
            // setOnClickListener call below then throws into the catch.
            btTodos = v.findViewById(R.id.sincronizar_bt_syncall);
            btClassificacao = v.findViewById(R.id.sincronizar_bt_classificacao);
            btChecklist = v.findViewById(R.id.sincronizar_bt_checklist);
            btCombustivel = v.findViewById(R.id.sincronizar_bt_combustivel);
            btCor = v.findViewById(R.id.sincronizar_bt_cor);
            btEspecie = v.findViewById(R.id.sincronizar_bt_especie);
            btMarcaModelo = v.findViewById(R.id.sincronizar_bt_marcamodelo);
            btTipo = v.findViewById(R.id.sincronizar_bt_tipo);
            btMuncipio = v.findViewById(R.id.sincronizar_bt_municipio);
            btTipoVistoria = v.findViewById(R.id.sincronizar_bt_tipoVistoria);
            btTipoFoto = v.findViewById(R.id.sincronizar_bt_tipoFoto);
            btTipoConsulta = v.findViewById(R.id.sincronizar_bt_tipoConsulta);
            btCategoria = v.findViewById(R.id.sincronizar_bt_categoria);
            btCarroceria = v.findViewById(R.id.sincronizar_bt_carrocaria);
            btTipoFotoUF = v.findViewById(R.id.sincronizar_bt_tipoFotoUF);
            btTipoPlacaInutilizada = v.findViewById(R.id.sincronizar_bt_tipoPlacaInutilizada);
            btPatios = v.findViewById(R.id.sincronizar_bt_patios);

            // The all-tables button does not call the single-table methods one after another. It
            // starts one run with its own code, 999.
            btTodos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sincronizarTodos();
                }
            });

            btClassificacao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sincronizarClassificacao();
                }
            });

            btChecklist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sincronizarCheckList();
                }
            });

            btCombustivel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sincronizarCombustivel();
                }
            });

            btCor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sincronizarCor();
                }
            });

            btEspecie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sincronizarEspecie();
                }
            });

            btMarcaModelo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sincronizarMarcaModelo();
                }
            });

            btTipo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sincronizarTipoVeiculo();
                }
            });

            btMuncipio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sincronizarMunicipio();
                }
            });

            btTipoVistoria.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sincronizarTipoVistoria();
                }
            });

            btTipoFoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sincronizarTipoFoto();
                }
            });

            btTipoConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sincronizarTipoConsulta();
                }
            });

            btCategoria.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sincronizarCategoria();
                }
            });

            btCarroceria.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sincronizarCarroceria();
                }
            });

            btTipoFotoUF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These last three handlers call methods named with a capital S. They follow
                    // the same pattern as the lower-case ones.
                    SincronizarTipoFotoUF();
                }
            });

            btTipoPlacaInutilizada.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        SincronizarTipoPlacaInutilizada();
                }
            });

            btPatios.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SincronizarPostosPatio();
                }
            });

        }catch (Exception e){}
    }

    /**
     * Same pattern as every method below: choose a code, build the executor, set the callback,
     * then call fetchData. Each click builds a new executor, so repeated clicks start separate
     * runs.
     */
    private void sincronizarCarroceria() {
        try {
            // The code depends on the project in the global logged-in configuration. For "SP" it
            // is 16, and for any other value, such as "RJ", it is 13. If configuracaoGeral or the
            // project is null, equals throws and the catch below shows the exception message.
            int codigoTabela = EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP") ? 16 : 13;
            // getActivity() supplies the context, and the second argument is the text passed to
            // the executor while it works.
            ExecutorSincronizacao e = new ExecutorSincronizacao(getActivity(), "SINCRONIZANDO CARROCERIAS.\nPOR FAVOR AGUARDE...", codigoTabela);
            // The callback is set before fetchData so it is in place whenever the executor reports
            // back.
            e.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String mensagem) {
                    alert.message(getActivity(), mensagem);
                }

                @Override
                public void onSucess(long codigo) {
                    alert.messageSucess(getActivity(), "CARROCERIAS SINCRONIZADAS.");
                }
            });
            e.fetchData();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Categories use the SP-dependent pattern with their own pair of codes.
     */
    private void sincronizarCategoria() {
        try {
            // For "SP" the code is 17; otherwise it is 12.
            int codigoTabela = EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP") ? 17 : 12;
            ExecutorSincronizacao e = new ExecutorSincronizacao(getActivity(), "SINCRONIZANDO CATEGORIAS.\nPOR FAVOR AGUARDE...", codigoTabela);
            e.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String mensagem) {
                    alert.message(getActivity(), mensagem);
                }

                @Override
                public void onSucess(long codigo) {
                    alert.messageSucess(getActivity(), "CATEGORIAS SINCRONIZADAS.");
                }
            });
            e.fetchData();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Municipalities use the SP-dependent pattern.
     */
    private void sincronizarMunicipio() {
        try {
            // For "SP" the code is 24; otherwise it is 7. The comparison is case-sensitive, so
            // "sp" takes the 7 branch.
            int codigoTabela = EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP") ? 24 : 7;
            ExecutorSincronizacao e = new ExecutorSincronizacao(getActivity(), "SINCRONIZANDO MUNICÌPIOS.\nPOR FAVOR AGUARDE...", codigoTabela);
            e.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String mensagem) {
                    alert.message(getActivity(), mensagem);
                }

                @Override
                public void onSucess(long codigo) {
                    alert.messageSucess(getActivity(), "MUNICÍPIOS SINCRONIZADOS.");
                }
            });
            e.fetchData();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Bound to the btTipo button; the runs are for vehicle types.
     */
    private void sincronizarTipoVeiculo() {
        try {
            // For "SP" the code is 22; otherwise it is 8.
            int codigoTabela = EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP") ? 22 : 8;
            ExecutorSincronizacao e = new ExecutorSincronizacao(getActivity(), "SINCRONIZANDO TIPOS DE VEÍCULOS.\nPOR FAVOR AGUARDE...", codigoTabela);
            e.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String mensagem) {
                    alert.message(getActivity(), mensagem);
                }

                @Override
                public void onSucess(long codigo) {
                    alert.messageSucess(getActivity(), "TIPOS DE VEÍCULO SINCRONIZADOS.");
                }
            });
            e.fetchData();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Makes and models use the SP-dependent pattern.
     */
    private void sincronizarMarcaModelo() {
        try {
            // For "SP" the code is 20; otherwise it is 6.
            int codigoTabela = EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP") ? 20 : 6;
            ExecutorSincronizacao e = new ExecutorSincronizacao(getActivity(), "SINCRONIZANDO MARCAS/MODELOS.\nPOR FAVOR AGUARDE...", codigoTabela);
            e.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String mensagem) {
                    alert.message(getActivity(), mensagem);
                }

                @Override
                public void onSucess(long codigo) {
                    alert.messageSucess(getActivity(), "MARCAS/MODELOS SINCRONIZADAS.");
                }
            });
            e.fetchData();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Species use the SP-dependent pattern.
     */
    private void sincronizarEspecie() {
        try {
            // For "SP" the code is 21; otherwise it is 5.
            int codigoTabela = EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP") ? 21 : 5;
            ExecutorSincronizacao e = new ExecutorSincronizacao(getActivity(), "SINCRONIZANDO ESPÉCIES.\nPOR FAVOR AGUARDE...", codigoTabela);
            e.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String mensagem) {
                    alert.message(getActivity(), mensagem);
                }

                @Override
                public void onSucess(long codigo) {
                    alert.messageSucess(getActivity(), "ESPÉCIES SINCRONIZADAS.");
                }
            });
            e.fetchData();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Colours use the SP-dependent pattern.
     */
    private void sincronizarCor() {
        try {
            // For "SP" the code is 19; otherwise it is 4.
            int codigoTabela = EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP") ? 19 : 4;
            ExecutorSincronizacao e = new ExecutorSincronizacao(getActivity(), "SINCRONIZANDO CORES.\nPOR FAVOR AGUARDE...", codigoTabela);
            e.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String mensagem) {
                    alert.message(getActivity(), mensagem);
                }

                @Override
                public void onSucess(long codigo) {
                    alert.messageSucess(getActivity(), "CORES SINCRONIZADAS.");
                }
            });
            e.fetchData();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Fuels use the SP-dependent pattern.
     */
    private void sincronizarCombustivel() {
        try {
            // For "SP" the code is 18; otherwise it is 3. Across the nine SP-dependent methods,
            // the SP codes run from 16 to 24 and the other codes are 2 to 8, 12 and 13, so no two
            // of the nine share a code.
            int codigoTabela = EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP") ? 18 : 3;
            ExecutorSincronizacao e = new ExecutorSincronizacao(getActivity(), "SINCRONIZANDO COMBUSTÍVEIS.\nPOR FAVOR AGUARDE...", codigoTabela);
            e.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String mensagem) {
                    alert.message(getActivity(), mensagem);
                }

                @Override
                public void onSucess(long codigo) {
                    alert.messageSucess(getActivity(), "COMBUSTÍVEIS SINCRONIZADOS.");
                }
            });
            e.fetchData();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Checklists use the SP-dependent pattern.
     */
    private void sincronizarCheckList() {
        try {
            // For "SP" the code is 23; otherwise it is 2.
            int codigoTabela = EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP") ? 23 : 2;
            ExecutorSincronizacao e = new ExecutorSincronizacao(getActivity(), "SINCRONIZANDO CHECKLIST.\nPOR FAVOR AGUARDE...", codigoTabela);
            e.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String mensagem) {
                    alert.message(getActivity(), mensagem);
                }

                @Override
                public void onSucess(long codigo) {
                    alert.messageSucess(getActivity(), "CHECKLISTS SINCRONIZADOS.");
                }
            });
            e.fetchData();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Classifications are among the fixed-code tables. The project setting is not read here, so a
     * null configuration cannot fail at this point.
     */
    private void sincronizarClassificacao() {
        try {
            // The code is always 1, whatever the project.
            ExecutorSincronizacao e = new ExecutorSincronizacao(getActivity(), "SINCRONIZANDO CLASSIFICAÇÕES APLICÁVEIS.\nPOR FAVOR AGUARDE...", 1);
            e.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String mensagem) {
                    alert.message(getActivity(), mensagem);
                }

                @Override
                public void onSucess(long codigo) {
                    alert.messageSucess(getActivity(), "CLASSIFICAÇÔES DE VEÍCULOS SINCRONIZADAS.");
                }
            });
            e.fetchData();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Starts a single run for every auxiliary table. Its message warns that this can take minutes.
     */
    private void sincronizarTodos(){
        try {
            // The code 999 sits outside every per-table code used in this class, which run from 1
            // to 25. The same executor class receives it as it receives those codes.
            ExecutorSincronizacao e = new ExecutorSincronizacao(getActivity(), "SINCRONIZANDO TODAS AS TABELAS AUXILIARES.\nESTE PROCESSO PODE DEMORAR ALGUNS MINUTOS\nPOR FAVOR AGUARDE...", 999);
            e.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String mensagem) {
                    alert.message(getActivity(), mensagem);
                }

                @Override
                public void onSucess(long codigo) {
                    alert.messageSucess(getActivity(), "TODAS AS TABELAS AUXILIARES SINCRONIZADAS.");
                }
            });
            e.fetchData();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Inspection types use a fixed code that does not depend on the project.
     */
    private void sincronizarTipoVistoria() {
        try {
            // The code is always 9.
            ExecutorSincronizacao e = new ExecutorSincronizacao(getActivity(), "SINCRONIZANDO TIPOS DE VISTORIA.\nPOR FAVOR AGUARDE...", 9);
            e.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String mensagem) {
                    alert.message(getActivity(), mensagem);
                }

                @Override
                public void onSucess(long codigo) {
                    alert.messageSucess(getActivity(), "TIPOS DE VISTORIA SINCRONIZADAS.");
                }
            });
            e.fetchData();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Photo types use a fixed code.
     */
    private void sincronizarTipoFoto() {
        try {
            // The code is always 10.
            ExecutorSincronizacao e = new ExecutorSincronizacao(getActivity(), "SINCRONIZANDO TIPOS DE FOTOS.\nPOR FAVOR AGUARDE...", 10);
            e.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String mensagem) {
                    alert.message(getActivity(), mensagem);
                }

                @Override
                public void onSucess(long codigo) {
                    alert.messageSucess(getActivity(), "TIPOS DE FOTOS SINCRONIZADAS.");
                }
            });
            e.fetchData();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Query types use a fixed code.
     */
    private void sincronizarTipoConsulta() {
        try {
            // The code is always 11.
            ExecutorSincronizacao e = new ExecutorSincronizacao(getActivity(), "SINCRONIZANDO TIPOS DE CONSULTAS.\nPOR FAVOR AGUARDE...", 11);
            e.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String mensagem) {
                    alert.message(getActivity(), mensagem);
                }

                @Override
                public void onSucess(long codigo) {
                    alert.messageSucess(getActivity(), "TIPOS DE CONSULTAS SINCRONIZADAS.");
                }
            });
            e.fetchData();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Photo types per state use a fixed code, 14, distinct from the 10 used by
     * sincronizarTipoFoto.
     */
    private void SincronizarTipoFotoUF(){
        try {
            ExecutorSincronizacao e = new ExecutorSincronizacao(getActivity(), "SINCRONIZANDO TIPOS DE FOTOS POR UF.\nPOR FAVOR AGUARDE...", 14);
            e.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String mensagem) {
                    alert.message(getActivity(), mensagem);
                }

                @Override
                public void onSucess(long codigo) {
                    // This success text is the same as the one in sincronizarTipoFoto, so the two
                    // runs cannot be told apart by their confirmation message.
                    alert.messageSucess(getActivity(), "TIPOS DE FOTOS SINCRONIZADAS.");
                }
            });
            e.fetchData();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Types of disabled plates use a fixed code.
     */
    private void SincronizarTipoPlacaInutilizada(){
        try {
            // The code is always 15.
            ExecutorSincronizacao e = new ExecutorSincronizacao(getActivity(), "SINCRONIZANDO TIPOS DE PLACAS INUTILIZADAS.\nPOR FAVOR AGUARDE...", 15);
            e.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String mensagem) {
                    alert.message(getActivity(), mensagem);
                }

                @Override
                public void onSucess(long codigo) {
                    alert.messageSucess(getActivity(), "TIPOS DE PLACAS PARA INUTILIZAÇÃO SINCRONIZADAS.");
                }
            });
            e.fetchData();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Stations and yards use a fixed code. This is the highest per-table code in the class.
     */
    private void SincronizarPostosPatio(){
        try {
            // The code is always 25. It is shown with the same callback handling as every other
            // table.
            ExecutorSincronizacao e = new ExecutorSincronizacao(getActivity(), "SINCRONIZANDO POSTOS/PÁTIOS.\nPOR FAVOR AGUARDE...", 25);
            e.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String mensagem) {
                    alert.message(getActivity(), mensagem);
                }

                @Override
                public void onSucess(long codigo) {
                    alert.messageSucess(getActivity(), "POSTOS/PÁTIOS SINCRONIZADOS.");
                }
            });
            e.fetchData();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }
}
