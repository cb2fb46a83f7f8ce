/*
 * Runs a vehicle inspection as an eight-tab form, from the first screen to sending it to the
 * server. When the view is created it records the start time and starts a countdown that disables
 * saving when it runs out. For fixed-site inspections it also asks the server for panoramic
 * cameras so video recording can begin. Saving pulls and validates data from each tab into a
 * LaudoEmitido held in vistoriaRealizada, then may require facial biometrics and close the video
 * session before asking for confirmation, storing the inspection locally and offering to upload
 * it. State is shared through static globals in EstGlobal.Globais, FuncoesStaticas and
 * BitmapAssinatura, which teardown and the completion paths reset, while other screens push
 * results into the tabs through public setters that find each tab by its title.
 */
package br.com.cw.ecv.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import br.com.cw.ecv.Executores.ExecutorCameraPanoramica;
import br.com.cw.ecv.Executores.ExecutorEncerraVideo;
import br.com.cw.ecv.Executores.ExecutorEnviarVistoria;
import br.com.cw.ecv.Executores.ExecutorSolicitacaoGravacaoVideo;
import br.com.cw.ecv.R;
import br.com.cw.ecv.activitys.Home;
import br.com.cw.ecv.adapters.AdapterItemList;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.alert.AlertSelectServer;
import br.com.cw.ecv.alert.AlertYesNo;
import br.com.cw.ecv.asynctasks.AsyncSalvarVistoriaBD;
import br.com.cw.ecv.callbacks.ICallBackCamerasPanoramicas;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackServerSelected;
import br.com.cw.ecv.callbacks.ICallBackYesNo;
import br.com.cw.ecv.camera.CwCameraX;
import br.com.cw.ecv.estruturas.BitmapAssinatura;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.EstItemList;
import br.com.cw.ecv.estruturas.EstSolicitacao;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.RelatorioLaudoTO;
import br.com.cw.ecv.estruturas.ResutCwOCR;
import br.com.cw.ecv.estruturas.VistoriaTemp;
import br.com.cw.ecv.estruturas.banco.CamerasPanoramicas;
import br.com.cw.ecv.estruturas.banco.CheckList;
import br.com.cw.ecv.estruturas.banco.DadosColetados;
import br.com.cw.ecv.estruturas.banco.ImagemVistoria;
import br.com.cw.ecv.estruturas.banco.IniciaisProprietario;
import br.com.cw.ecv.estruturas.banco.LaudoBanco;
import br.com.cw.ecv.estruturas.banco.LaudoEmitido;
import br.com.cw.ecv.estruturas.banco.ResultadoVistoria;
import br.com.cw.ecv.estruturas.banco.Veiculo;
import br.com.cw.ecv.estruturas.banco.VideoVistoria;
import br.com.cw.ecv.estruturas.prodesp.ConsultaProdesp;
import br.com.cw.ecv.gps.GPS;
import br.com.cw.ecv.tabs.SlidingTabLayout;
import br.com.cw.ecv.tabs.ViewPagerAdapter;
import br.com.cw.ecv.util.ConvertToItemList;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.RequestCodes;
import br.com.cw.ecv.util.SharedPreferencesHelper;
import br.com.cw.ecv.util.ViewModelSISECV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class NewVistoria_Frag extends Fragment {

    /**
     * Tab titles; every lookup in this class finds a tab by one of these exact strings, so
     * renaming a title, including the accent in "VEÍCULO", breaks those lookups.
     */
    private CharSequence Titles[];
    /**
     * Page count given both to the adapter and to the offscreen limit; it equals the eight titles.
     */
    private int Numboftabs = 8;

    private ViewPager pager;
    private ViewPagerAdapter adapter;
    private SlidingTabLayout tabs;
    private TextView lblCountDown;
    /**
     * Shows the id of the server currently stored in preferences.
     */
    private TextView lblServer;
    private View v;
    /**
     * Final save confirmation; its "yes" starts the local database save.
     */
    private AlertYesNo alertYesNo;
    /**
     * Upload prompt shown after a local save succeeds.
     */
    private AlertYesNo alertEnviar;
    private Alert alert;
    private ImageButton btSalvar;
    private ImageButton btChangeServer;
    /**
     * Inspection assembled by salvarVistoria and carried through the asynchronous biometrics,
     * confirmation, local save and upload steps; set to null when validation fails or biometrics
     * is not confirmed.
     */
    private LaudoEmitido vistoriaRealizada;
    /**
     * Created in StartCountDown and cancelled directly by CancelCountDown and by the completion
     * callbacks.
     */
    private CountDownTimer myCountDown = null;
    /**
     * Handler on which rTempFile reschedules itself.
     */
    private Handler mySaveTempHandler = new Handler();
    private long vistoriaCurrent_id = 0;
    /**
     * Server picker; the change-server button opens it and its callback refreshes lblServer.
     */
    private AlertSelectServer alertSelectServer = null;
    private ViewModelSISECV viewModel = null;



    /**
     * Each run stores the temporary state of the tabs, then reposts itself 15000 ms later, so once
     * posted on mySaveTempHandler it repeats every 15 seconds until removed.
     */
    Runnable rTempFile = new Runnable() {
        @Override
        public void run() {
            SaveFileTemp();
            mySaveTempHandler.postDelayed(this, 15000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, with its countdown, alerts and vistoriaRealizada, across
        // activity recreation.
        setRetainInstance(true);
        viewModel = new ViewModelSISECV();

        // After this block the loaded flag is true, so onViewCreated goes on to call UpdateUI.
        if(!viewModel.getIsDataLoaded()){
            viewModel.setDataLoaded(true);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            v = inflater.inflate(R.layout.vistoria_layout, container,false);
            // Titles must be set before createTabs, because it hands them to the adapter.
            Titles = new CharSequence[] {"INICIAIS","VEÍCULO","VISTORIA", "CHECKLIST", "FOTOS", "VIDEO", "ODBII", "RESULTADO"};
            createTabs();
            iniciarComponentes();
        }catch(Exception e){
           // alert is created inside iniciarComponentes, so a failure in inflation or createTabs
           // shows a message only when a retained instance still holds an alert from an earlier
           // view.
           if(alert != null)alert.message(getActivity(), e.getMessage());
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        // Teardown order: stop the countdown, close any open video session, drop captured media
        // and the signature, then reset the shared globals so the next inspection starts from
        // defaults.
        if(myCountDown != null) myCountDown.cancel();
        EncerrarCragacaoVideoOut();
        FuncoesStaticas.videosCapturadas = null;
        if(FuncoesStaticas.imagensCapturadas != null)FuncoesStaticas.imagensCapturadas.clear();
        BitmapAssinatura.assinaturaCapturada = null;
        ClearAllGlobais();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(viewModel.getIsDataLoaded()){
            // Starts the timer and the per-inspection setup once the view exists, because UpdateUI
            // writes to lblServer.
            UpdateUI();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    private void UpdateUI(){
        try{
            // The same pattern is parsed back in salvarVistoria to work out the elapsed minutes,
            // so the two must stay identical.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            EstGlobal.Globais.DATA_HORA_INICIO = df.format(new Date());
            FuncoesStaticas.iniciodeVistoria = df.format(new Date());
            // Collected engine, odometer and chassis numbers start empty; salvarVistoria treats an
            // empty odometer as 0.
            EstGlobal.Globais.NUMERO_MOTOR_COLETADO = "";
            EstGlobal.Globais.NUMERO_HODOMETRO_COLETADO = "";
            EstGlobal.Globais.NUMERO_CHASSI_COLETADO = "";
            StartCountDown();

            // Shows the stored server id, if there is one.
            if(SharedPreferencesHelper.getURLID(getActivity()) != null)lblServer.setText(SharedPreferencesHelper.getURLID(getActivity()));

            // Only fixed-site ("F") inspections that are not redos request a panoramic video; the
            // request runs 300 ms later on the main thread.
            if(!EstGlobal.Globais.isRefazerVistoria && EstGlobal.Globais.TIPO_VISTORIA_MOBILE.equals("F")){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetAllCameras();
                    }
                }, 300);
            }

            // When an existing report is selected, its data is loaded into the tabs after 1000 ms.
            // The null check is repeated inside the runnable because ClearAllGlobais can reset the
            // global before the delay ends.
            if(EstGlobal.Globais.RELATORIO_ANALISE_SELECIONADO != null){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(EstGlobal.Globais.RELATORIO_ANALISE_SELECIONADO != null) SetDadosLaudoSelecionado();
                    }
                }, 1000);
            }


        }
        catch(Exception e){
            if(alert != null)alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Resets the inspection-wide globals to their starting values; CODIGO_CLASSIFICACAO_VEICULO
     * returns to 1 rather than 0.
     */
    private void ClearAllGlobais(){
        EstGlobal.Globais.VISTORIA_DE_RETORNO=false;
        EstGlobal.Globais.TIPO_VEICULO_CODIGO = 0;
        EstGlobal.Globais.IDLOCALPERMITIDO = 0;
        EstGlobal.Globais.BIOMETRIA_FACIAL_AUTENTICADA = false;
        EstGlobal.Globais.BIOMETRIA_FACIAL_AUTENTICADA_FINAL = false;
        EstGlobal.Globais.NUMERO_SOLICITACAO_SELECIONADA = 0;
        EstGlobal.Globais.CODIGO_TIPO_VISTORIA = 0;
        EstGlobal.Globais.CODIGO_CLASSIFICACAO_VEICULO = 1;
        EstGlobal.Globais.TIPO_FOTO_ID_SELECIONADO = 0;
        EstGlobal.Globais.TIPO_FOTO_DESCRICAO_SELECIONADO = "";
        EstGlobal.Globais.PLACA_OCR = null;
        EstGlobal.Globais.TIPO_VISTORIA_MOBILE = "";
        EstGlobal.Globais.DATA_HORA_INICIO = "";
        EstGlobal.Globais.FOTOPANORAMICA_VISTORIA = null;
        EstGlobal.Globais.NUMERO_MOTOR_COLETADO = "";
        EstGlobal.Globais.NUMERO_CHASSI_COLETADO = "";
        EstGlobal.Globais.NUMERO_MOTOR_CONSULTA = "";
        EstGlobal.Globais.NUMERO_CHASSI_CONSULTA = "";
        EstGlobal.Globais.NUMERO_HODOMETRO_COLETADO = "";
        EstGlobal.Globais.RELATORIO_ANALISE_SELECIONADO = null;
        EstGlobal.Globais.CODIGO_ORDEM_SERVICO_PENDENTE_SELECIONADA = 0;
        EstGlobal.Globais.isRefazerVistoria = false;
        EstGlobal.Globais.MODALIDADE_VISTORIA = 0;
    }

    /**
     * Creates alert first so the catch at the end can use it, then wires the two confirmation
     * dialogs, the save and change-server buttons and the server picker.
     */
    private void iniciarComponentes(){
        alert = new Alert();
        try {
            lblCountDown = (TextView) v.findViewById(R.id.vistoria_txt_countDown);
            lblServer = (TextView) v.findViewById(R.id.vistoria_lbl_server);
            alertYesNo = new AlertYesNo();
            // "Yes" stores the inspection in the local database; "no" does nothing.
            alertYesNo.setCallback(new ICallBackYesNo() {
                @Override
                public void onYes() {
                    salvarLocalVistoria();
                }
                @Override
                public void onNo() {}
            });
            alertEnviar = new AlertYesNo();
            alertEnviar.setCallback(new ICallBackYesNo() {
                @Override
                public void onYes() {
                    // Packs the locally saved inspection into a VistoriaTemp for upload.
                    VistoriaTemp vistoriaTemp = new VistoriaTemp();
                    // This id is the local database id set by salvarLocalVistoria's success
                    // callback.
                    vistoriaTemp.setVistoria_id(String.valueOf(vistoriaRealizada.getLaudo().getLaudo_id()));
                    // Dashes are stripped, e.g. "ABC-1234" becomes "ABC1234".
                    vistoriaTemp.setVeiculo_placa(vistoriaRealizada.getVeiculo().getVeiculo_placa().replace("-", ""));
                    vistoriaTemp.setProprietario_nomeRazao(vistoriaRealizada.getInicialProprietario().getProprietario().getProprietario_nomeRazao());
                    vistoriaTemp.setTipoVistoriaTO_id(String.valueOf(vistoriaRealizada.getTipoVistoriaTO_id()));
                    vistoriaTemp.setImagemVistoria_imagem(vistoriaRealizada.getImagens().get(0).getImagemVistoria_imagem());
                    // The whole LaudoEmitido is serialized to JSON in UTF-8 and becomes the upload
                    // payload.
                    vistoriaTemp.setVistoria_json(FuncoesStaticas.toJson(vistoriaRealizada, "UTF-8"));
                    vistoriaTemp.setVistoria_video(vistoriaRealizada.getVideoVistoria());
                    sendVistoriaServidor(vistoriaTemp);

                }

                @Override
                public void onNo() {
                    // Declining the upload returns to drawer item 0 after 2000 ms, first stopping
                    // the countdown and dropping captured videos, images, the signature and the
                    // final biometric flag.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myCountDown.cancel();
                            FuncoesStaticas.videosCapturadas = null;
                            if(FuncoesStaticas.imagensCapturadas != null)FuncoesStaticas.imagensCapturadas.clear();
                            BitmapAssinatura.assinaturaCapturada = null;
                            EstGlobal.Globais.BIOMETRIA_FACIAL_AUTENTICADA_FINAL = false;

                            ((Home)getActivity()).changeFormDrawer(0);
                        }
                    }, 2000);

                }
            });


            btSalvar = (ImageButton) v.findViewById(R.id.vistoria_imgbutton_salvar);
            btChangeServer = (ImageButton) v.findViewById(R.id.vistoria_imgbutton_changesrv);
            btSalvar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    salvarVistoria();
                }
            });

            btChangeServer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // alertSelectServer is assigned a few lines below; a click can only arrive
                    // after this method returns, so the field is set by then.
                    alertSelectServer.Show(getActivity());
                }
            });

            // The callback refreshes the label from preferences after the user picks another
            // server.
            alertSelectServer = new AlertSelectServer();
            alertSelectServer.SetCallBack(new ICallBackServerSelected() {
                @Override
                public void OnSelected() {
                    lblServer.setText(SharedPreferencesHelper.getURLID(getActivity()));
                }
            });

        }catch(Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }





    private void startNewVistoria() {

        ((Home)getActivity()).changeFormDrawer(100);

    }


    private void createTabs() {

        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view inflated here replaces the one from onCreateView; it is this v that the pager
        // and tabs come from, that iniciarComponentes searches and that onCreateView returns.
        v = mInflater.inflate(R.layout.vistoria_layout, null);

        // Passes the titles, the page count and this fragment to the adapter.
        adapter = new ViewPagerAdapter(getFragmentManager(),Titles,Numboftabs, this);
        pager = (ViewPager)v.findViewById(R.id.contente_pager);
        // Leaves a 24 px gap between pages.
        pager.setPageMargin(24);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageScrollStateChanged(int i) {}

            @Override
            public void onPageSelected(int i) {
                // Pages are told apart by title, not index; selecting "FOTOS" refreshes its photo
                // grid each time it is shown.
                String strTab = ((ViewPagerAdapter)pager.getAdapter()).getNameTab(i);
                if(strTab.equals("FOTOS")){
                    refreshFotos();
                }
            }
        });
        pager.setAdapter(adapter);
        // A limit of 8 keeps up to 8 pages on each side of the current one alive, which covers all
        // tabs, so no tab page is torn down while swiping.
        pager.setOffscreenPageLimit(Numboftabs);
        // Assiging the Sliding Tab Layout View
        tabs = (SlidingTabLayout)v.findViewById(R.id.tabs);
        // Tabs take their natural widths instead of sharing the strip equally.
        tabs.setDistributeEvenly(false);
        // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width


        // Setting the Color for the Tabs
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Every tab position gets the same white indicator.
                return getResources().getColor(R.color.color_white);
            }
        });
        // Setting the ViewPager For the SlidingTabsLayout
        tabs.setViewPager(pager);
    }

    /**
     * Asks the photos tab to reload its images; any exception is shown through alert.
     */
    public void setResultImagens() {
        try {
            ViewPagerAdapter adapter = (ViewPagerAdapter)pager.getAdapter();
            Vistoria_Tab_Imagens imgTap = (Vistoria_Tab_Imagens) adapter.getItem("FOTOS");
            imgTap.atualizarImagens();
        }catch(Exception e){
            alert.message(getActivity(),e.getMessage());
        }
    }
    /**
     * Stores the request's inspection type code in the globals, then reloads the checklist tab.
     */
    public void setDadosSolicitacao(EstSolicitacao solicitacao){
        Vistoria_Tab_Veiculo vei;

        try {
            ViewPagerAdapter adapter = (ViewPagerAdapter)pager.getAdapter();

            vei = (Vistoria_Tab_Veiculo) adapter.getItem("VEÍCULO"); // indice n° 1

            EstGlobal.Globais.CODIGO_TIPO_VISTORIA = solicitacao.getTipo().getCodigo();

            carregarChekList();

        }catch(Exception e){
            alert.message(getActivity(),e.getMessage());
        }
    }

    /**
     * Reloads the checklist tab's items; exceptions become an alert.
     */
    public void carregarChekList(){

        try {
            ViewPagerAdapter adapter = (ViewPagerAdapter)pager.getAdapter();

            Vistoria_Tab_CheckList chkList = (Vistoria_Tab_CheckList) adapter.getItem("CHECKLIST");
            chkList.carregaCheckList();
        }catch(Exception e){
            alert.message(getActivity(),e.getMessage());
        }
    }

    /**
     * Passes a cropped image back to the photos tab.
     */
    public void setImagemCroped() {
        try{
            ViewPagerAdapter adapter = (ViewPagerAdapter)pager.getAdapter();

            Vistoria_Tab_Imagens imgTab = (Vistoria_Tab_Imagens) adapter.getItem("FOTOS");

            imgTab.getImageFromCrop();

        }catch(Exception e){
            alert.message(getActivity(),e.getMessage());
        }
    }

    /**
     * Gathers and validates each tab's data and builds a LaudoEmitido, then starts the finishing
     * chain (biometrics or closing the video, then confirmation). Any thrown exception shows its
     * message and clears vistoriaRealizada.
     */
    private void salvarVistoria(){
        try{
            GPS gps = new GPS(getActivity());

            //region ItensAdapter
            ViewPagerAdapter adapter = (ViewPagerAdapter)pager.getAdapter();
            // All six tabs are fetched by title and cast to their concrete types; a mismatch
            // throws and ends in the catch.
            Vistoria_Tab_Solicitante orientacao = (Vistoria_Tab_Solicitante) adapter.getItem("INICIAIS");
            Vistoria_Tab_Veiculo veiculos = (Vistoria_Tab_Veiculo) adapter.getItem("VEÍCULO");
            Vistoria_Tab_CheckList checkLists = (Vistoria_Tab_CheckList) adapter.getItem("CHECKLIST");
            Vistoria_Tab_New_Imagens imagens = (Vistoria_Tab_New_Imagens) adapter.getItem("FOTOS");
            Vistoria_Tab_Assinatura resultados = (Vistoria_Tab_Assinatura) adapter.getItem("RESULTADO");
            Vistoria_Tab_DadosColetados coletado =(Vistoria_Tab_DadosColetados) adapter.getItem("VISTORIA");
            //endregion ItensAdapter

            IniciaisProprietario iniciais = orientacao.validarDados();
            // Validation results are collected here but only checked for null after the location
            // check below.
            Veiculo veiculo= veiculos.getVeiculo();
            DadosColetados dadosColetados = coletado.validaDados();

            // Plate with dashes removed and spaces trimmed.
            String placa = orientacao.GetPlaca().replace("-","").trim();
            // A plate whose last four characters are all digits counts as a car: "ABC1234" ends in
            // "1234", so isMoto is false; "ABC1D23" ends in "1D23", so isMoto is true. A plate
            // shorter than four characters makes substring throw, and the catch reports it.
            boolean isMoto = !TextUtils.isDigitsOnly(placa.substring(placa.length()-4));

            // Pega a coordenada atual do dispositivo.
            FuncoesStaticas.coordenadas = gps.getLastKnownLocation(getActivity());
            // A device location is required; without one the save stops with this message.
            if(FuncoesStaticas.coordenadas == null){ throw new Exception("OPS! FAVOR VERIFICAR SE A LOCALIZAÇÃO DO DISPOSITIVO ESTA ATIVADA.");}

            // The expected photo set depends on whether the vehicle is a motorcycle.
            ArrayList<ImagemVistoria> imgs = imagens.getImagens(isMoto);

            ResultadoVistoria resultado = resultados.validaDados();

            // A null from any validator ends the save here with no alert from this method.
            if(iniciais==null){return;}
            if(veiculo==null){return;}
            if(dadosColetados==null){return;}
            if(imgs==null){return;}
            if(resultado==null){return;}

            // Checklist items are requested using the approval outcome; a null list also ends the
            // save, otherwise it is attached to the result.
            ArrayList<CheckList> listItem = checkLists.getItens(resultado.isAprovado());
            if (listItem == null) {return;}else resultado.setCheckList(listItem);
            // Engine and chassis in the collected data are overwritten with the vehicle tab's
            // values.
            dadosColetados.setMotor(veiculo.getVeiculo_motor());
            dadosColetados.setChassi(veiculo.getVeiculo_chassi());

            // Parses the start time recorded in UpdateUI.
            Date dtInicial = FuncoesStaticas.stringToDate(FuncoesStaticas.iniciodeVistoria,"yyyy-MM-dd HH:mm:ss");
            Date dtFinal = new Date();
            long diff = dtFinal.getTime() - dtInicial.getTime();
            // Integer division truncates, e.g. 150,000 ms → 150 s → 2 minutes.
            long totalTempo = diff / 1000 / 60; // convertendo de millisegundos para minutos

            LaudoEmitido vistoria = new LaudoEmitido();
            vistoria.setDadosColetados(dadosColetados);
            // Company and user come from the logged-in session statics.
            vistoria.setIdEmpresa(EstUsuarioLogado.empresaAppLogado.getEmpresa_id());
            vistoria.setIdUsuario(EstUsuarioLogado.usuarioAppLoggado.getUsuario_id());
            vistoria.setImagens(imgs);
            // Process year, number and plate from the INICIAIS tab replace the vehicle's values
            // and are copied into the initials too.
            veiculo.setAno_Processo(orientacao.GetAnoProcesso());
            veiculo.setNumero_processo(orientacao.GetNumeroProcesso());
            veiculo.setVeiculo_placa(orientacao.GetPlaca());
            iniciais.setAnoProcesso(veiculo.getAno_Processo());
            iniciais.setNumeroProcesso(veiculo.getNumero_processo());
            vistoria.setInicialProprietario(iniciais);
            vistoria.setResultado(resultado);
            vistoria.setVeiculo(veiculo);
            vistoria.setTempo(totalTempo);
            vistoria.setTipo(orientacao.GetTipoVistoria());
            vistoria.setTipoVistoriaTO_id(orientacao.GetTipoVistoriaTO());
            // A type id of 0 means no type was selected; throwing here sends the message through
            // the catch.
            if(vistoria.getTipoVistoriaTO_id()==0){ throw new Exception("FAVOR VERIFICAR O TIPO DE VISTORIA SELECIONADO.");}

            // Mobile ("M") inspections record a location: SP projects use the selected yard's id
            // when one is set, other projects use IDLOCALPERMITIDO. Fixed inspections leave it
            // unset.
            if(EstGlobal.Globais.TIPO_VISTORIA_MOBILE.equals("M")){
                if(EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP")) {
                    if(EstGlobal.Globais.POSTO_PATIO != null) vistoria.setLocalPermitido_id(EstGlobal.Globais.POSTO_PATIO.getPostoPatio_id());
                }
                else{
                    vistoria.setLocalPermitido_id(EstGlobal.Globais.IDLOCALPERMITIDO);
                }
            }

            // 0 is stored when no video record is selected.
            if(FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO != null) vistoria.setVideoVistoria_id(FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO.getVideoVistoria_id());
            else vistoria.setVideoVistoria_id(0);

            // A fresh LaudoBanco carries plate serials, boleto, service order and the collected
            // numbers.
            vistoria.setLaudo(new LaudoBanco());
            vistoria.getLaudo().setTipoPlacaInutulizada_id(coletado.GetTipoPlacaInutilizada());
            vistoria.getLaudo().setLaudoTO_serialPlacaDianteira(coletado.GetSerialPlacaDianteira());
            vistoria.getLaudo().setLaudoTO_serialPlacaTraseira(coletado.GetSerialPlacaTraseira());
            vistoria.getLaudo().setLaudo_numeroBoleto(orientacao.GetNumeroBoleto());
            vistoria.getLaudo().setLaudo_valorBoleto(orientacao.GetValorBoleto());
            vistoria.getLaudo().setOrdemServico_id(orientacao.GetOrdemServico());
            vistoria.getLaudo().setLaudo_chassiColetado(EstGlobal.Globais.NUMERO_CHASSI_COLETADO);
            vistoria.getLaudo().setLaudo_motorColetado(EstGlobal.Globais.NUMERO_MOTOR_COLETADO);
            // An empty odometer becomes 0; non-numeric text throws NumberFormatException, which
            // the catch reports.
            vistoria.getVeiculo().setVeiculo_km(Long.parseLong(EstGlobal.Globais.NUMERO_HODOMETRO_COLETADO.equals("") ? "0" : EstGlobal.Globais.NUMERO_HODOMETRO_COLETADO));
            vistoria.getLaudo().setLaudo_status(resultados.GetStatusVistoria());

            // The project code sets both the laudo type and the project id: TO→1, PA→2, DF→3,
            // SP→4. Any other code leaves both at LaudoBanco's defaults.
            if(EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("TO")){
                vistoria.getLaudo().setTipoLaudo_id(1);
                vistoria.getLaudo().setProjeto_id(1);
            }
            else if(EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("PA")){
                vistoria.getLaudo().setTipoLaudo_id(2);
                vistoria.getLaudo().setProjeto_id(2);
            }
            else if(EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("DF")){
                vistoria.getLaudo().setTipoLaudo_id(3);
                vistoria.getLaudo().setProjeto_id(3);
            }
            else if(EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP")){
                vistoria.getLaudo().setTipoLaudo_id(4);
                vistoria.getLaudo().setProjeto_id(4);
            }


            // A missing 360° video stops the save when the configuration requires one: the mobile
            // flag applies to "M" and the fixed flag to every other type.
            if(EstGlobal.Globais.TIPO_VISTORIA_MOBILE.equals("M")){
                if(EstUsuarioLogado.configuracaoGeral.isConfiguracaoGeral_videoMovel()){
                    if(FuncoesStaticas.videosCapturadas == null){
                        throw new Exception("É exigido a gravação do vídeo 360º do veículo.");
                    }
                }
            }
            else{
                if(EstUsuarioLogado.configuracaoGeral.isConfiguracaoGeral_videoFixa()){
                    if(FuncoesStaticas.videosCapturadas == null){
                        throw new Exception("É exigido a gravação do vídeo 360º do veículo.");
                    }
                }
            }


            // Only the first captured video is attached, read from its file path and encoded as
            // Base64.
            if(FuncoesStaticas.videosCapturadas != null) vistoria.setVideoVistoria(FuncoesStaticas.fileToBase64(FuncoesStaticas.videosCapturadas.get(0).getImage().getPath()));

            // Mobile origin code: fixed inspections get 1, or 6 on a return inspection; all other
            // types get 4, or 8 on a return inspection.
            if(EstGlobal.Globais.TIPO_VISTORIA_MOBILE.equals("F")){
                if(EstGlobal.Globais.VISTORIA_DE_RETORNO){
                    vistoria.getLaudo().setLaudoSISCSV_mobile(6);
                }
                else{
                    vistoria.getLaudo().setLaudoSISCSV_mobile(1);
                }
            }
            else{
                if(EstGlobal.Globais.VISTORIA_DE_RETORNO){
                    vistoria.getLaudo().setLaudoSISCSV_mobile(8);
                }
                else{
                    vistoria.getLaudo().setLaudoSISCSV_mobile(4);
                }
            }

            // Copies the analysis-desk setting from the user's configuration.
            vistoria.getLaudo().setLaudo_analise(EstUsuarioLogado.configuracao.getMesaAnalise());

            // Stored before the asynchronous steps because their callbacks read it:
            // salvarLocalVistoria saves it and the upload prompt serializes it.
            vistoriaRealizada = vistoria;

            // Verifica se é biometria facial para ser autenticada
            if(!EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP")){

                // Outside SP, facial biometrics is needed when the mobile or fixed configuration
                // flag says so; the chain then resumes only when SetFacialAutenticado is called.
                // Otherwise, and for SP, the video session is closed and confirmation follows
                // directly.
                boolean exigeBiometria;
                if(EstGlobal.Globais.TIPO_VISTORIA_MOBILE.equals("M")) {
                    exigeBiometria = EstUsuarioLogado.configuracaoGeral.isConfiguracaoGeral_biometriaMovel();
                }
                else {
                    exigeBiometria = EstUsuarioLogado.configuracaoGeral.isConfiguracaoGeral_biometriaFixa();
                }
                if (exigeBiometria) {
                    BiometriaFacial();
                }
                else {
                    EncerrarCragacaoVideo();
                }
            }
            else{
                EncerrarCragacaoVideo();
            }
        }
        catch(Exception e){
            alert.message(getActivity(),e.getMessage());
            // Dropping the partial inspection makes sure a later confirmation cannot save
            // half-built data.
            vistoriaRealizada = null;
        }
    }
    /**
     * Saves vistoriaRealizada to the local database in the background; on success the returned row
     * id becomes the laudo id and the upload prompt appears.
     */
    private void salvarLocalVistoria(){
        try{
            AsyncSalvarVistoriaBD salvarVistoriaBD = new AsyncSalvarVistoriaBD(getActivity(), vistoriaRealizada);

            salvarVistoriaBD.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String message) {
                    // The task may finish after the fragment has detached, so the message is shown
                    // only while an activity exists.
                    if(getActivity() != null) alert.message(getActivity(), message);
                }

                @Override
                public void onSucess(long id) {
                    vistoriaRealizada.getLaudo().setLaudo_id(id);
                    alertEnviar.message(getActivity(), "Vistoria salva com sucesso!\nDeseja enviar para o servidor?");

                }
            });
            salvarVistoriaBD.execute();
        }
        catch(Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Tells the checklist tab that a photo for an item was captured; this method has no try, so
     * exceptions reach the caller.
     */
    public void setImagensItemCheckList() {
        Vistoria_Tab_CheckList chkTab;
        ViewPagerAdapter adapter = (ViewPagerAdapter)pager.getAdapter();

        chkTab = (Vistoria_Tab_CheckList) adapter.getItem("CHECKLIST");
        chkTab.setImagenItemCapturado();
    }

    /**
     * Alias of carregarChekList for callers elsewhere.
     */
    public void setCheckListVistoria() {
        carregarChekList();
    }

    /**
     * Asks the photos tab for a new vehicle photo; exceptions become an alert.
     */
    public void setImageFotoVeiculo() {
        try {
            ViewPagerAdapter adapter = (ViewPagerAdapter)pager.getAdapter();
            Vistoria_Tab_New_Imagens imagesTab = (Vistoria_Tab_New_Imagens) adapter.getItem("FOTOS");
            imagesTab.setNewImageFoto();
        }catch(Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * The grid is rebuilt only after a vehicle type has been chosen (a code other than 0); the
     * refresh always runs.
     */
    public void refreshFotos(){
        Vistoria_Tab_New_Imagens imgTab = (Vistoria_Tab_New_Imagens) ((ViewPagerAdapter)pager.getAdapter()).getItem("FOTOS");

        if(EstGlobal.Globais.TIPO_VEICULO_CODIGO != 0) imgTab.PreencherGridImagens();
        imgTab.resfreshFotos();


    }

    /**
     * Forwards a plate OCR result to the INICIAIS tab.
     */
    public void SetPlacaOCR(ResutCwOCR result){
        Vistoria_Tab_Solicitante soli = (Vistoria_Tab_Solicitante) ((ViewPagerAdapter)pager.getAdapter()).getItem("INICIAIS");
        soli.SetPlacaOCR(result);
    }

    /**
     * Asks the VIDEO tab to show the videos captured so far.
     */
    public void ReloadVideoVistoria(){
        Videos_Frag videoFrag = (Videos_Frag) ((ViewPagerAdapter)pager.getAdapter()).getItem("VIDEO");

        videoFrag.SetVideoCapturados();

    }

    /**
     * 120 minutes for fixed ("F") inspections and 240 for every other type; for 120 that is 120 ×
     * 60 × 1000 = 7,200,000 ms, ticking every 1000 ms.
     */
    private void StartCountDown(){
        long minutoss = 120;
        if(!EstGlobal.Globais.TIPO_VISTORIA_MOBILE.equals("F")) minutoss = 240;

        myCountDown = new CountDownTimer((minutoss * 60) * 1000, 1000) {

            public void onTick(long millisUntilFinished) {



                // Ticks can arrive after the fragment detaches, so the activity is checked before
                // posting and again inside the posted runnable.
                if(getActivity() != null && !getActivity().isFinishing()){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(getActivity() != null && !getActivity().isFinishing()){
                                if (lblCountDown == null) return;


                                // Splits the remaining time into h:m:s, e.g. 3,725,000 ms → 1 h;
                                // 62 − 60 = 2 min; 3725 − 3720 = 5 s → "01:02:05".
                                lblCountDown.setText(String.format("%02d:%02d:%02d",
                                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                            }


                        }
                    });
                }

            }

            // On expiry, captured media and the signature are dropped even if the activity is
            // gone; the save button is disabled and the message shown only while the activity is
            // alive.
            public void onFinish() {
                FuncoesStaticas.videosCapturadas = null;
                if(FuncoesStaticas.imagensCapturadas != null)FuncoesStaticas.imagensCapturadas.clear();
                BitmapAssinatura.assinaturaCapturada = null;
                if(getActivity() != null && !getActivity().isFinishing()){
                    getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btSalvar.setEnabled(false);
                        alert.message(getActivity(),"TEMPO DE MÁXIMO DE VISTORIA ATINGIDO.\nNÃO SERÁ PERMITIDOS SALVAR ESTA VISTORIA.\nFAVOR REFAZER A VISTORIA.");

                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Opens the camera screen on the front lens for the final face check. The activity starts it,
     * so the result comes back to the activity under REQUEST_CODE_FACIAL_FINAL.
     */
    private void BiometriaFacial(){
        try{
            Intent intent = new Intent(getActivity(), CwCameraX.class);
            intent.putExtra("TYPE", "0");
            intent.putExtra("LENS", "FRONT");
            intent.putExtra("TIPO", "R");
            intent.putExtra("FINAL", "1");
            // FINAL is reset to false, so SetFacialAutenticado refuses the save unless FINAL is
            // set true after this launch.
            EstGlobal.Globais.BIOMETRIA_FACIAL_AUTENTICADA = true;
            EstGlobal.Globais.BIOMETRIA_FACIAL_AUTENTICADA_FINAL = false;

            getActivity().startActivityForResult(intent, RequestCodes.REQUEST_CODE_FACIAL_FINAL);
        }
        catch(Exception e){
            // The anonymous class's enclosing method gives this method's name for the log entry.
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
            if(getActivity().isFinishing())return;
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Continues the chain after the final face capture: without the FINAL flag the save is
     * cancelled and vistoriaRealizada dropped; otherwise the video session is closed.
     */
    public void SetFacialAutenticado(){
        if(!EstGlobal.Globais.BIOMETRIA_FACIAL_AUTENTICADA_FINAL) {
            alert.message(getActivity(), "Biometria não identificada.");
            vistoriaRealizada = null;
            return;
        }
        EncerrarCragacaoVideo();
    }

    /**
     * For non-mobile types, marks the selected video record finished ("F") with the current plate,
     * or "AAA0000" when the tab has none, and notifies the server. Success and failure both lead
     * to the save confirmation, and failure also shows its message. Mobile inspections go straight
     * to confirmation.
     */
    public void EncerrarCragacaoVideo(){

        try{
            if(!EstGlobal.Globais.TIPO_VISTORIA_MOBILE.equals("M")){
                // Uses the adapter field set in createTabs.
                Vistoria_Tab_Solicitante orientacao = (Vistoria_Tab_Solicitante) adapter.getItem("INICIAIS");
                if(orientacao != null){
                    // Creates a new record when none was selected, so the plate and status can
                    // still be set.
                    if(FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO == null) FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO = new VideoVistoria();
                    if(orientacao != null){
                        if(orientacao.GetPlaca() != null) FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO.setVideoVistoria_placa(orientacao.GetPlaca());
                        else FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO.setVideoVistoria_placa("AAA0000");
                    }


                    FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO.setVideoVistoria_status("F");
                }

                ExecutorEncerraVideo executorEncerraVideo = new ExecutorEncerraVideo(getActivity());
                executorEncerraVideo.SetCallBack(new ICallBackGeral() {
                    @Override
                    public void onError(String message) {
                        if(getActivity() != null && !getActivity().isFinishing()) alert.message(getActivity(), message);
                        alertYesNo.message(getActivity(),"DESEJA REALMENTE SALVAR ESTA VISTORIA?\nAPÓS SALVAR NÃO SERÁ PERMITIDO SUA ALTERAÇÃO.");
                    }

                    @Override
                    public void onSucess(long id) {
                        alertYesNo.message(getActivity(),"DESEJA REALMENTE SALVAR ESTA VISTORIA?\nAPÓS SALVAR NÃO SERÁ PERMITIDO SUA ALTERAÇÃO.");

                    }
                });
                // The confirmation appears only from the callback, after the server answers.
                executorEncerraVideo.fetchData();
            }
            else{
                alertYesNo.message(getActivity(),"DESEJA REALMENTE SALVAR ESTA VISTORIA?\nAPÓS SALVAR NÃO SERÁ PERMITIDO SUA ALTERAÇÃO.");

            }


        }
        catch(Exception e){
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
            alert.message(getActivity(), e.getMessage());
        }
    }
    /**
     * Closes the video session when leaving: an active ("A") record becomes "F", any other status
     * becomes "T", the plate is reset to "AAA0000" and the server's answer is ignored. Any
     * exception, such as one from a null status, is swallowed so teardown continues.
     */
    public void EncerrarCragacaoVideoOut(){
        try{
            if(FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO == null) return;
            if(FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO.getVideoVistoria_status().equals("A")){
                FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO.setVideoVistoria_status("F");
            }
            else{
                FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO.setVideoVistoria_status("T");
            }
            FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO.setVideoVistoria_placa("AAA0000");
            ExecutorEncerraVideo executorEncerraVideo = new ExecutorEncerraVideo(getActivity());
            executorEncerraVideo.SetCallBack(new ICallBackGeral() {
                @Override
                public void onError(String message) {

                }

                @Override
                public void onSucess(long id) {

                }
            });
            executorEncerraVideo.fetchData();
        }
        catch(Exception e){

        }
    }
    /**
     * With exactly one camera, the recording request is sent directly. More than one opens the
     * picker, and zero opens nothing.
     */
    private void GetAllCameras(){
        try{
            ExecutorCameraPanoramica executorCameraPanoramica = new ExecutorCameraPanoramica(getActivity());

            executorCameraPanoramica.SetCallBack(new ICallBackCamerasPanoramicas() {
                @Override
                public void OnCamerasSucess(ArrayList<CamerasPanoramicas> camerasPanoramicas) {
                    if(camerasPanoramicas.size() == 1){
                        SaveSolicitacaoVideo(camerasPanoramicas.get(0).getCameraPanoramica_id());
                    }
                    else if(camerasPanoramicas.size() > 1){
                        OpenListCameras(camerasPanoramicas);
                    }

                }

                @Override
                public void OnCamerasError(String message) {
                    if(getActivity() != null && !getActivity().isFinishing()) alert.message(getActivity(), message);
                }
            });
            // The camera count is known only in the callback, which decides between a direct
            // request and the picker.
            executorCameraPanoramica.fetchData();
        }
        catch(Exception e){
            if(getActivity() != null && !getActivity().isFinishing()) alert.message(getActivity(), e.getMessage());
        }
    }

    private void OpenListCameras(ArrayList<CamerasPanoramicas> cameras){
        try{
            // Bottom-sheet style dialog that cannot be cancelled, so it closes only when a camera
            // is picked.
            final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.select_layout);
            mBottomSheetDialog.setCancelable(false);
            mBottomSheetDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            ArrayList<EstItemList> itens = ConvertToItemList.CamerasPanoramicasToItem(cameras);
            // If the conversion yields null, no dialog is shown.
            if (itens == null) return;
            AdapterItemList adapterItens = new AdapterItemList(getActivity(),itens);

            ListView lstSelect = (ListView)mBottomSheetDialog.findViewById(R.id.lstSelect);
            EditText edtFilter = (EditText)mBottomSheetDialog.findViewById(R.id.edtFilterSelect);
            TextView lblTitulo = (TextView) mBottomSheetDialog.findViewById(R.id.lblTituloSelect);
            LinearLayout filterLayout = (LinearLayout) mBottomSheetDialog.findViewById(R.id.filterSearchSelect);

            lblTitulo.setText("CÂMERAS DISPONÍVEIS");
            // The search filter is hidden for this list.
            filterLayout.setVisibility(LinearLayout.GONE);
            lstSelect.setTextFilterEnabled(true);
            lstSelect.setAdapter(adapterItens);

            lstSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item's code is used as the camera id for the recording request.
                    EstItemList item = (EstItemList) parent.getAdapter().getItem(position);
                    if (item == null) return;
                    SaveSolicitacaoVideo(item.getCodigo());
                    mBottomSheetDialog.dismiss();
                }

            });
            mBottomSheetDialog.show();
        }
        catch(Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Asks the server to start recording on the given camera. On success the photos tab gets a new
     * vehicle-photo request. On failure the inspection is abandoned: the countdown stops, the
     * video closes, and after 1000 ms captures are cleared and drawer item 0 opens. Exceptions
     * while creating the request are swallowed.
     */
    private void SaveSolicitacaoVideo(long cameraPanoramica_id){
        try{
            ExecutorSolicitacaoGravacaoVideo executorSolicitacaoGravacaoVideo = new ExecutorSolicitacaoGravacaoVideo(getActivity(), cameraPanoramica_id);
            executorSolicitacaoGravacaoVideo.SetCallBack(new ICallBackGeral() {
                @Override
                public void onError(String message) {
                    if(getActivity() != null && !getActivity().isFinishing()) alert.message(getActivity(), message);
                    myCountDown.cancel();
                    EncerrarCragacaoVideoOut();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FuncoesStaticas.videosCapturadas = null;
                            if(FuncoesStaticas.imagensCapturadas != null)FuncoesStaticas.imagensCapturadas.clear();
                            BitmapAssinatura.assinaturaCapturada = null;
                            EstGlobal.Globais.BIOMETRIA_FACIAL_AUTENTICADA_FINAL = false;

                            ((Home)getActivity()).changeFormDrawer(0);
                        }
                    }, 1000);


                }

                @Override
                public void onSucess(long id) {
                    setImageFotoVeiculo();
                }
            });
            executorSolicitacaoGravacaoVideo.fetchData();
        }
        catch(Exception e){

        }
    }

    /**
     * Hands vehicle data from another screen to the VEÍCULO tab; like the next forwarders it has
     * no try, so a failed lookup or cast throws to the caller.
     */
    public void SetDadosVeiculo(Veiculo veiculo){
        Vistoria_Tab_Veiculo veiculos = (Vistoria_Tab_Veiculo) ((ViewPagerAdapter)pager.getAdapter()).getItem("VEÍCULO");
        veiculos.setDadosVeiculo(veiculo);
    }

    /**
     * Forwards vehicle data that came from a service order to the VEÍCULO tab.
     */
    public void setDadosVeiculoOrdemServico(Veiculo veiculo){
        Vistoria_Tab_Veiculo veiculos = (Vistoria_Tab_Veiculo) ((ViewPagerAdapter)pager.getAdapter()).getItem("VEÍCULO");
        veiculos.setDadosVeiculoOrdemServico(veiculo);
    }

    /**
     * Forwards a BIN/Denatran query result to the VEÍCULO tab.
     */
    public void SetCodigoConsultaBinDenatran(Veiculo veiculo){
        Vistoria_Tab_Veiculo veiculos = (Vistoria_Tab_Veiculo) ((ViewPagerAdapter)pager.getAdapter()).getItem("VEÍCULO");
        veiculos.SetCodigoConsultaBinDenatran(veiculo);
    }

    /**
     * Stops the inspection timer created by StartCountDown.
     */
    public void CancelCountDown(){
        myCountDown.cancel();
    }

    /**
     * Posts to the UI thread, so callers on background threads can use it.
     */
    public void SetEnableSalvar(final boolean state){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btSalvar.setEnabled(state);
            }
        });
    }

    /**
     * Asks the INICIAIS, VEÍCULO and FOTOS tabs to write their temporary state; any failure is
     * ignored so the repeating timer keeps running.
     */
    private void SaveFileTemp(){
        try{
            //region ItensAdapter
            ViewPagerAdapter adapter = (ViewPagerAdapter)pager.getAdapter();
            Vistoria_Tab_Solicitante orientacao = (Vistoria_Tab_Solicitante) adapter.getItem("INICIAIS");
            Vistoria_Tab_Veiculo veiculos = (Vistoria_Tab_Veiculo) adapter.getItem("VEÍCULO");
            Vistoria_Tab_New_Imagens imagens = (Vistoria_Tab_New_Imagens) adapter.getItem("FOTOS");
            Vistoria_Tab_Assinatura resultados = (Vistoria_Tab_Assinatura) adapter.getItem("RESULTADO");
            Vistoria_Tab_DadosColetados coletado =(Vistoria_Tab_DadosColetados) adapter.getItem("VISTORIA");

            orientacao.SaveFileTemp();
            veiculos.SaveFileTemp();
            imagens.SaveFileTemp();

        }
        catch (Exception e){}

    }

    /**
     * Fills every tab from the selected report, restores the collected chassis, engine and
     * odometer values into the globals, and marks the initial biometrics as done. Only the call
     * from UpdateUI checks the report for null first.
     */
    public void SetDadosLaudoSelecionado(){


        //region ItensAdapter
        ViewPagerAdapter adapter = (ViewPagerAdapter)pager.getAdapter();
        Vistoria_Tab_Solicitante orientacao = (Vistoria_Tab_Solicitante) adapter.getItem("INICIAIS");
        Vistoria_Tab_Veiculo veiculos = (Vistoria_Tab_Veiculo) adapter.getItem("VEÍCULO");
        Vistoria_Tab_CheckList checkLists = (Vistoria_Tab_CheckList) adapter.getItem("CHECKLIST");
        Vistoria_Tab_New_Imagens imagens = (Vistoria_Tab_New_Imagens) adapter.getItem("FOTOS");
        Vistoria_Tab_DadosColetados coletado =(Vistoria_Tab_DadosColetados) adapter.getItem("VISTORIA");
        Vistoria_Tab_Assinatura resultados = (Vistoria_Tab_Assinatura) adapter.getItem("RESULTADO");
        Videos_Frag videoTab = (Videos_Frag) adapter.getItem("VIDEO");
        //endregion ItensAdapter

        EstGlobal.Globais.RELATORIO_ANALISE_SELECIONADO.getLaudo().getLaudo_numeroBoleto();
        EstGlobal.Globais.RELATORIO_ANALISE_SELECIONADO.getLaudo().getLaudo_valorBoleto();



        // Each tab gets its own part of the report: the laudo's plate-disposal type goes with the
        // collected data, its status with the result, and its id with the video.
        orientacao.SetSoliciatante(EstGlobal.Globais.RELATORIO_ANALISE_SELECIONADO);
        veiculos.SetDadosVeiculo(EstGlobal.Globais.RELATORIO_ANALISE_SELECIONADO.getVeiculo());
        imagens.SetImagens(EstGlobal.Globais.RELATORIO_ANALISE_SELECIONADO.getImagens());
        coletado.SetDadosColetados(EstGlobal.Globais.RELATORIO_ANALISE_SELECIONADO.getDadosColetados(), EstGlobal.Globais.RELATORIO_ANALISE_SELECIONADO.getLaudo().getTipoPlacaInutulizada_id());
        resultados.SetResultado(EstGlobal.Globais.RELATORIO_ANALISE_SELECIONADO.getResultado(), EstGlobal.Globais.RELATORIO_ANALISE_SELECIONADO.getLaudo().getLaudo_status());
        videoTab.SetVideoVistoria( EstGlobal.Globais.RELATORIO_ANALISE_SELECIONADO.getLaudo().getLaudo_id(),  EstGlobal.Globais.RELATORIO_ANALISE_SELECIONADO.getVideoVistoria());


        EstGlobal.Globais.BIOMETRIA_FACIAL_AUTENTICADA = true;
        EstGlobal.Globais.NUMERO_CHASSI_COLETADO = EstGlobal.Globais.RELATORIO_ANALISE_SELECIONADO.getLaudo().getLaudo_chassiColetado();
        EstGlobal.Globais.NUMERO_MOTOR_COLETADO = EstGlobal.Globais.RELATORIO_ANALISE_SELECIONADO.getLaudo().getLaudo_motorColetado();
        // The odometer is stored as text so salvarVistoria can parse it back with Long.parseLong.
        EstGlobal.Globais.NUMERO_HODOMETRO_COLETADO = String.valueOf(EstGlobal.Globais.RELATORIO_ANALISE_SELECIONADO.getVeiculo().getVeiculo_km());




    }

    public void StartNewVistoria(final RelatorioLaudoTO laudo){
    }

    /**
     * Same as setImageFotoVeiculo, but with an image Uri picked from the gallery.
     */
    public void setImageFotoVeiculoFromGallery(Uri uri) {
        try {
            ViewPagerAdapter adapter = (ViewPagerAdapter)pager.getAdapter();
            Vistoria_Tab_New_Imagens imagesTab = (Vistoria_Tab_New_Imagens) adapter.getItem("FOTOS");
            imagesTab.setNewImageFotoFromGallery(uri);
        }catch(Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Forwards a Prodesp query result to the VEÍCULO tab.
     */
    public void SetDadosVeiculoProdesp(ConsultaProdesp prodesp) {
        Vistoria_Tab_Veiculo veiculos = (Vistoria_Tab_Veiculo) ((ViewPagerAdapter)pager.getAdapter()).getItem("VEÍCULO");
        veiculos.setDadosVeiculoProdesp(prodesp);
    }


    /**
     * Converts the string ids back to int before uploading; a non-numeric value throws
     * NumberFormatException, which is shown as an alert.
     */
    private void sendVistoriaServidor(VistoriaTemp vistoriaTemp){
        try{
            sendVistoriaServidorWs(vistoriaTemp.getVistoria_json(), Integer.parseInt( vistoriaTemp.getVistoria_id()),  Integer.parseInt(vistoriaTemp.getVistoria_id()), Integer.parseInt(vistoriaTemp.getTipoVistoriaTO_id()));

        }
        catch (Exception e){
            alert.message(getActivity(),e.getMessage());
        }
    }


    /**
     * Uploads the JSON. On success it confirms, then after 2000 ms stops the countdown, clears
     * captures and the final biometric flag and opens drawer item 0. Server errors are shown to
     * the user, while exceptions raised while building the request are only logged.
     */
    private void sendVistoriaServidorWs(final String json, int ordem, int modelo, int tipo){
        try{
            ExecutorEnviarVistoria executorEnviarVistoria = new ExecutorEnviarVistoria(getActivity(), json, ordem, modelo, tipo);
            executorEnviarVistoria.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String message) {
                    alert.message(getActivity(), message);
                }

                @Override
                public void onSucess(long id) {
                    alert.messageSucess(getActivity(), "VISTORIA ENVIADA COM SUCESSO!");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myCountDown.cancel();
                            FuncoesStaticas.videosCapturadas = null;
                            if(FuncoesStaticas.imagensCapturadas != null)FuncoesStaticas.imagensCapturadas.clear();
                            BitmapAssinatura.assinaturaCapturada = null;

                            EstGlobal.Globais.BIOMETRIA_FACIAL_AUTENTICADA_FINAL = false;
                            ((Home)getActivity()).changeFormDrawer(0);
                        }
                    }, 2000);

                }
            });
            executorEnviarVistoria.fetchData();
        }
        catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
        }
    }



}
