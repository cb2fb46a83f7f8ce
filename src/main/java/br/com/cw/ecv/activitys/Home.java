/*
 * Hosts the app's main screen after login. A navigation drawer either swaps fragments into the
 * content_space container under fixed tags ("HOME", "CONFIG", "SYNC", "VISTO", "COLETAR",
 * "NEWVISTORIA") or opens other activities and dialogs. Other screens and activity results reach
 * those fragments through this activity, which finds each one by its tag. Setup in onCreate builds
 * the view, the drawer and the home fragment, then starts GPS, the database poller, the
 * notification service, a store version check and a check of the company coordinates. User and
 * company data come from the static fields of EstUsuarioLogado, and several flags are shared
 * through EstGlobal.Globais and FuncoesStaticas, while repeating work runs as Runnables that
 * repost themselves on main-thread Handlers until onDestroy removes them.
 */
package br.com.cw.ecv.activitys;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import br.com.cw.ecv.R;
import br.com.cw.ecv.adapters.AdapterItemDrawer;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.alert.AlertYesNo;
import br.com.cw.ecv.asynctasks.AsyncTaskPlayStore;
import br.com.cw.ecv.asynctasks.AsyncUsuarioLogado;
import br.com.cw.ecv.callbacks.ICallBackBackUp;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackVersao;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.callbacks.ICallBackYesNo;
import br.com.cw.ecv.camera.CwCameraX;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.EstSolicitacao;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.RelatorioLaudoTO;
import br.com.cw.ecv.estruturas.banco.Veiculo;
import br.com.cw.ecv.estruturas.prodesp.ConsultaProdesp;
import br.com.cw.ecv.fragments.ColetarAssinatura;
import br.com.cw.ecv.fragments.Config_Frag;
import br.com.cw.ecv.fragments.ConsultaAvulsa_Frag;
import br.com.cw.ecv.fragments.Home_Frag;
import br.com.cw.ecv.fragments.NewVistoria_Frag;
import br.com.cw.ecv.fragments.Sync_Frag;
import br.com.cw.ecv.fragments.VistoriaRealizada_Frag;
import br.com.cw.ecv.gps.GPS;
import br.com.cw.ecv.service.ServiceNotificacao;
import br.com.cw.ecv.suporte.TeamViewer;
import br.com.cw.ecv.util.Armazenamento;
import br.com.cw.ecv.util.BackUpDataBase;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.Shape;
import br.com.cw.ecv.util.VersionApp;
import br.com.cw.ecv.webservice.WebService;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

/**
 * The fragment tags set in changeFormDrawer are the same keys that onActivityResult, the pollers
 * and the public setters search for, so a tag renamed in one place must be renamed in all of them.
 */
public class Home extends AppCompatActivity {



    /* PRIVATE GLOBAL TYPES */
    private AdapterDataBase banco;
    /**
     * Set to this activity at the start of iniciarView; the listeners, alerts and tasks created
     * afterwards use it.
     */
    private Context context;
    private ListView leftDrawerList;
    private ArrayAdapter<String> navigationDrawerAdapter;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private Alert alert;

    private ImageView imgPerfil;
    private TextView txtUsuario;
    private TextView txtEmpresa;
    private TextView txtArmazenamentoInterno;

    private Toolbar myToolBar;
    private WebService ws;
    private AlertYesNo alertYesNo;
    private AlertYesNo alertYesNoVersao;
    private  ServiceNotificacao serviceNotificacao;
    private  Intent serviceIntent;
    private GPS gps;

    /**
     * The index of each label is the position passed to changeFormDrawer, so reordering this array
     * changes which screen each entry opens. Position 100 has no label here and can only be
     * reached by calling changeFormDrawer directly.
     */
    private String[] leftSliderData = {"HOME", "CONFIGURAÇÕES", "SINCRONIZAÇÃO", "VISTORIAS", "CONSULTA AVULSA", "COLETAR ASSINATURA","SOBRE", "SUPORTE", "BIOMETRIA FACIAL", "BACKUP DATABASE", "SAIR"};
    /**
     * Home, config, sync and signature fragments are created once and reused on later selections;
     * the new-inspection and completed-inspection fragments are rebuilt on every selection.
     */
    private Home_Frag home_frag = null;
    private Config_Frag config_fra = null;
    private Sync_Frag sync_frag = null;
    private NewVistoria_Frag newVistoria_frag = null;
    private VistoriaRealizada_Frag vistoriaRealizada_frag = null;
    private ConsultaAvulsa_Frag consultaAvulsa_frag = null;
    private ColetarAssinatura coletarAssinatura = null;
    //Control Var of  Firt Time App
    private SharedPreferences appPref;
    /**
     * Preference file that verificarFirstTime uses with the key "my_first_time" to remember that
     * the shortcut request was already made.
     */
    private final String PREFS_NAME = "MyPrefsFile";
    boolean isFirstTime;



    //Intervalos
    private final int intervalWs = 20000;//Intervalo de requisições à WEB SERVICE
    /**
     * All intervals are in milliseconds and go to postDelayed: 20000 is 20 s, 1000 is 1 s, and 3 *
     * 60 * 1000 = 180000 is 3 min.
     */
    private final int intervalBD = 1000;//Intervalo de requisições À DATA BASE
    private final int intervaloLogoff = 1000;//intervalo de verficação se algum user já está logado
    private final int intervalUsuarioLogado = 3 * 60 * 1000; // verifica usuário logado a cada 3 min.

    // Handlers
    private Handler handlerSolcitacoesWs = new Handler();
    /**
     * These handlers are created while the activity is constructed, so they are bound to the main
     * looper and each runnable below runs on the UI thread, where it may touch views and fragments
     * directly.
     */
    private Handler handlerSolcitacoesBD = new Handler();
    private Handler handlerLogOff = new Handler();
    private Handler handlerUsuarioLogado = new Handler();

    /**
     * Hidden by iniciarView at start and made visible only by SetIndicadorRetorno.
     */
    private TextView lblIndicadorRetorno = null;

    /**
     * Every 20 s asks the home fragment, when one is attached under "HOME", to refresh its pending
     * requests. Reposting itself at the end keeps the cycle alive until onDestroy removes it.
     */
    private Runnable runnableSolicitacoesWs =     new Runnable() {
        @Override
        public void run() {
            Home_Frag frag = (Home_Frag) getSupportFragmentManager().findFragmentByTag("HOME");
            if (frag != null) {
                frag.setSolicitacaoPendente();
            }
            handlerSolcitacoesWs.postDelayed(this, intervalWs);
        }
    };
    /**
     * Started by startIndicadores. Each second it refreshes the home fragment's pending
     * inspections and copies the database's pending-inspection count into
     * FuncoesStaticas.totalVistoriasPendentes, and it does the copy even when the home fragment is
     * not on screen.
     */
    private Runnable runnableSolicitacoesBD =     new Runnable() {
        @Override
        public void run() {
            Home_Frag frag = (Home_Frag) getSupportFragmentManager().findFragmentByTag("HOME");
            if (frag != null) {
                frag.setVistoriasPendentes();
            }

            FuncoesStaticas.totalVistoriasPendentes = banco.getCountVistoriaPendente();
            handlerSolcitacoesBD.postDelayed(this, intervalBD);
        }
    };

    /**
     * Ends the process when the logged-in user's result code is 0. appRunning is cleared first,
     * then finish and System.exit(0) stop everything, so the repost below is reached only while
     * the code is non-zero.
     */
    private Runnable runnableLogOff =     new Runnable() {
        @Override
        public void run() {
            if (EstUsuarioLogado.usuarioAppLoggado.getCodigoResultado() == 0) {
                FuncoesStaticas.appRunning = false;
                finish();
                System.exit(0);
            }
            handlerLogOff.postDelayed(this, intervaloLogoff);
        }
    };

    /**
     * Every 3 min creates and executes a fresh AsyncUsuarioLogado with the activity context,
     * because an AsyncTask instance can only be executed once.
     */
    private Runnable runnableUsuaioLogado =     new Runnable() {
        @Override
        public void run() {

            AsyncUsuarioLogado asyncUsuarioLogado = new  AsyncUsuarioLogado(context);
            asyncUsuarioLogado.execute();



            handlerUsuarioLogado.postDelayed(this, intervalUsuarioLogado);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this activity as the global context before any other setup step runs.
        EstGlobal.Globais.myContextGlobal = this;
        setContentView(R.layout.drawer_layout);
        FuncoesStaticas.appRunning = true;
        // Keeps the screen on for as long as this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.colorAccent2));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        AppCenter.start(getApplication(), "<APP_CENTER_APP_SECRET>",
                Analytics.class, Crashes.class);
        //Iniciamos a view
        iniciarView();
        //Iniciar o DrawaLayout
        iniciarDrawer();
        // Position 0 places the home fragment under the tag "HOME", which the pollers and
        // trataRequestVHome search for.
        changeFormDrawer(0);
        //iniciando a ToolBar
        setTitle(getResources().getString(R.string.app_name));
    }


    /**
     * Removing every posted runnable ends the self-reposting cycles; without this they would keep
     * firing against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        handlerSolcitacoesWs.removeCallbacks(runnableSolicitacoesWs);
        handlerSolcitacoesBD.removeCallbacks(runnableSolicitacoesBD);
        handlerLogOff.removeCallbacks(runnableLogOff);
        handlerUsuarioLogado.removeCallbacks(runnableUsuaioLogado);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarding the change keeps the drawer toggle's indicator in step with the new
        // configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menuhome, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and never passed on, so back cannot close this screen; leaving
        // goes through the drawer's exit entry. All other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }


    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        // Dispatch goes by which fragment is attached before it goes by request code, and the
        // result code is not checked in any branch. Code 9595 always reloads the inspection video.
        // Otherwise an attached "COLETAR" fragment takes every result, then an attached
        // "NEWVISTORIA" fragment. Only when neither is attached is the home fragment consulted and
        // the superclass called. For example, code 7484 arriving while the signature fragment is
        // attached goes to trataRequestAssinatura, not to the home handler.
        if (request == 9595) {
            ReloadVideoVistoria();
        } else if (getSupportFragmentManager().findFragmentByTag("COLETAR") != null) {
            trataRequestAssinatura((ColetarAssinatura) getSupportFragmentManager().findFragmentByTag("COLETAR"));
        } else if (getSupportFragmentManager().findFragmentByTag("NEWVISTORIA") != null) {
            trataRequestVistoria((NewVistoria_Frag) getSupportFragmentManager().findFragmentByTag("NEWVISTORIA"), request, data);
        } else {
            if (getSupportFragmentManager().findFragmentByTag("HOME") != null) {
                trataRequestVHome((Home_Frag) getSupportFragmentManager().findFragmentByTag("HOME"), request);
            }
            super.onActivityResult(request, result, data);
        }
    }

    /**
     * Maps request codes to NewVistoria_Frag setters, and unknown codes are ignored. Only 9878
     * reads the Intent, and a null one (the picker cancelled) is ignored.
     */
    private void trataRequestVistoria( final NewVistoria_Frag vistoria,int request, final  Intent data){
        switch (request) {

            case 4444:
                vistoria.setResultImagens();
                break;
            case 5555:
                vistoria.setImagemCroped();
                break;
            case 4545:
                // The OCR plate is read from EstGlobal.Globais.PLACA_OCR, not from the returned
                // Intent.
                vistoria.SetPlacaOCR( EstGlobal.Globais.PLACA_OCR);
                break;
            case 7777:
                vistoria.setImagensItemCheckList();
                break;
            case 8585:
                vistoria.setImageFotoVeiculo();
                break;
            case 9878:
                Runnable updateImgFromGalleryThread = new Runnable() {
                    @Override
                    public void run() {
                        if (data != null)
                            vistoria.setImageFotoVeiculoFromGallery(data.getData());
                    }
                };

                // onActivityResult runs on the main thread, so runOnUiThread executes this
                // immediately instead of queueing it.
                runOnUiThread(updateImgFromGalleryThread);

                break;
            case 7485:
                vistoria.SetFacialAutenticado();
                break;
            default:
                break;
        }
    }

    /**
     * Takes no request or result code; any result routed here refreshes the signature image.
     */
    private void trataRequestAssinatura(ColetarAssinatura fragment){
        fragment.setImagemAssinatura();

    }

    /**
     * Only 7484 starts the home fragment's facial-authentication handling; any other code is
     * ignored.
     */
    private void trataRequestVHome(Home_Frag frag, int request) {
        switch (request) {
            case 7484:
                frag.SetFacialAutenticado();
                break;
            default:
                break;
        }

    }

    //Inicia e gerencia a view principal
    private void iniciarView() {
        // An exception at any step ends the rest of the setup. A failure therefore leaves later
        // fields such as gps, ws and banco unassigned, and the pollers and startup checks are not
        // started.
        try {


            //Declaramos o context para ser utilizado nos evento
            context = this;

            //Mapeando os IDs
            leftDrawerList = (ListView) findViewById(R.id.left_drawer);
            myToolBar = (Toolbar) findViewById(R.id.tool_bar);
            drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

            lblIndicadorRetorno = (TextView) findViewById(R.id.lblIndicadorRetorno);
            lblIndicadorRetorno.setVisibility(View.GONE);

            imgPerfil = (ImageView) findViewById(R.id.home_img_perfil);
            txtUsuario = (TextView) findViewById(R.id.home_txt_usuario);
            txtEmpresa = (TextView) findViewById(R.id.home_txt_empresa);
            txtArmazenamentoInterno = (TextView) findViewById(R.id.drawer_lbl_internal_storeg);

            //Make the Items of ListView(Drawer)
            navigationDrawerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, leftSliderData);
            // The list is built by AdapterItemDrawer over leftSliderData, so the clicked position
            // is the index into that array and is handed straight to changeFormDrawer before the
            // drawer closes.
            leftDrawerList.setAdapter(new AdapterItemDrawer(this, leftSliderData));
            leftDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    changeFormDrawer(position);
                    drawerLayout.closeDrawers();
                }
            });


            //Mensage Class
            alert = new Alert();

            // Confirmation used by the exit entry. On yes it clears appRunning and posts
            // finishAffinity, which closes this activity and the ones beneath it in the task after
            // the dialog callback has returned. No does nothing.
            alertYesNo = new AlertYesNo();
            alertYesNo.setCallback(new ICallBackYesNo() {
                @Override
                public void onYes() {
                    try {

                        FuncoesStaticas.appRunning = false;
                        new Handler().post(new Runnable() {
                            public void run() {
                                finishAffinity();

                            }
                        });


                    } catch (Exception ex) {
                        if (alert != null)
                            alert.message(context, ex.getMessage());
                    }
                }

                @Override
                public void onNo() {
                }
            });

            // Confirmation for the optional update prompt shown by VerificaPlayStore; yes opens
            // the store page and no leaves the app as it is.
            alertYesNoVersao = new AlertYesNo();
            alertYesNoVersao.setCallback(new ICallBackYesNo() {
                @Override
                public void onYes() {
                    CallPlayStore();

                }

                @Override
                public void onNo() {

                }
            });


            if (EstUsuarioLogado.usuarioAppLoggado == null) {
                finish();
            }

            txtUsuario.setText(EstUsuarioLogado.usuarioAppLoggado.getUsuario_nome());
            txtEmpresa.setText(EstUsuarioLogado.empresaAppLogado.getEmpresa_nomeFantasia());

            // Builds a three-line label: a heading, the total internal storage and the available
            // internal storage, each as reported by Armazenamento.
            String ArmazenamentoInterno;
            ArmazenamentoInterno = "ARMAZENAMENTO INTERNO:\n";
            ArmazenamentoInterno += "ESPAÇO TOTAL: " + Armazenamento.getTotalInternalMemorySize() + "\n";
            ArmazenamentoInterno += "ESPAÇO DISPONÍVEL: " + Armazenamento.getAvailableInternalMemorySize();
            txtArmazenamentoInterno.setText(ArmazenamentoInterno);



            // The profile photo is stored as Base64 text. It is decoded to bytes, then to a
            // Bitmap, and passed with the image view to Shape. When no photo is stored, the view
            // keeps its layout default.
            if (EstUsuarioLogado.usuarioAppLoggado.getUsuario_fotoPerfil() != null){
                byte[] decodedString = Base64.decode(EstUsuarioLogado.usuarioAppLoggado.getUsuario_fotoPerfil(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                new Shape(decodedByte, imgPerfil);
            }

            // Tapping the photo opens the Perfil activity through openPerfil.
            imgPerfil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPerfil();
                }
            });

            //Iniciando o GPS
            gps = new GPS(context);
            // GPS is started once here and stays on for the life of the activity.
            gps.startGPS();

            //Iniciando o WebService
            ws = new WebService(this);
            ws.setCallBack(new ICallBackWebService() {
                @Override
                public void onLoginSucess() {

                }

                @Override
                public void onError(final String message) {

                }
            });


            banco = new AdapterDataBase(context);
            banco.setCallback(new ICallBackGeral() {
                @Override
                public void onSucess(long id) {

                }

                @Override
                public void onError(final String message) {
                }
            });

            // The database poller and the notification service are started here. The update check
            // and the coordinate check each report through their own alert or toast.
            startIndicadores();
            iniciarServico(context);
            VerificaPlayStore();
            VerificaCoordenadasEmpresa();
        } catch (Exception ex) {
            alert.message(context, ex.getMessage());

        }

    }

    private void iniciarDrawer() {
        try {

            // Links the drawer to the toolbar's navigation button. It needs drawerLayout and
            // myToolBar from iniciarView, so iniciarDrawer must run after it.
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, myToolBar, R.string.drawer_open, R.string.drawer_close);
            drawerLayout.setDrawerListener(drawerToggle);
            // Makes the indicator match the drawer's current open or closed state.
            drawerToggle.syncState();

        } catch (Exception ex) {
            ex.getMessage();
            alert.message(context, ex.getMessage());

        }
    }

    //Set the title of toolbar
    protected void setTitle(String title) {
        // Returns quietly, with the title unchanged, if the toolbar was never found.
        if (null == this.myToolBar) {
            return;
        }
        this.myToolBar.setTitle(title);
        this.myToolBar.setTitleTextColor(getResources().getColor(R.color.colorAccent2));
    }

    //This method use to change Form show
    public void changeFormDrawer(int position) {
        // One transaction per call: replace swaps the fragment in content_space and tags it for
        // later lookups. Entries that open an activity or a dialog (4 and 6 to 10) add nothing to
        // it, so their commit changes nothing, and positions outside the handled set do nothing at
        // all.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.abc_grow_fade_in_from_bottom, R.anim.abc_fade_out);
        try {

            switch (position) {

                case 100:
                    // A fresh NewVistoria_Frag is built each time, so every new inspection starts
                    // with a new fragment instance.
                    newVistoria_frag = new NewVistoria_Frag();
                    transaction.replace(R.id.content_space, newVistoria_frag, "NEWVISTORIA");
                    break;

                case 0:
                    if (home_frag == null) {
                        home_frag = new Home_Frag();
                    }
                    transaction.replace(R.id.content_space, home_frag, "HOME");
                    break;

                case 1:
                    if (config_fra == null) {
                        config_fra = new Config_Frag();
                    }
                    transaction.replace(R.id.content_space, config_fra, "CONFIG");
                    break;

                case 2:
                    if (sync_frag == null) {
                        sync_frag = new Sync_Frag();
                    }
                    transaction.replace(R.id.content_space, sync_frag, "SYNC");
                    break;

                case 3:

                    // Rebuilt on every selection, so the list of completed inspections is created
                    // anew each time it is opened.
                    vistoriaRealizada_frag = new VistoriaRealizada_Frag();

                    transaction.replace(R.id.content_space, vistoriaRealizada_frag, "VISTO");

                    break;

                case 4:
                    // Position 4 shows a not-available notice instead of opening a screen.
                    alert.message(context,"OPS! ESTE RECURSO AINDA NÂO ESTA DISPONÍVEL.");
                    break;

                case 5:
                    if (coletarAssinatura == null) {
                        coletarAssinatura = new ColetarAssinatura();
                    }
                    transaction.replace(R.id.content_space, coletarAssinatura, "COLETAR");
                    break;

                case 6:
                    startActivity(new Intent(this, About.class));
                    break;

                case 7:
                    callSuporte();
                    break;

                case 8:
                    Intent intent = new Intent(this,CwCameraX.class);
                    intent.putExtra("TYPE","0");
                    intent.putExtra("LENS","FRONT");
                    intent.putExtra("TIPO","C");
                    intent.putExtra("FINAL","0");
                    // Both facial-authentication flags are cleared before the front-lens camera
                    // starts, so a result from an earlier session cannot carry over.
                    EstGlobal.Globais.BIOMETRIA_FACIAL_AUTENTICADA = false;
                    EstGlobal.Globais.BIOMETRIA_FACIAL_AUTENTICADA_FINAL = false;
                    startActivity(intent);
                    break;

                case 9:
                    OpenWaitBackUp();
                    break;

                case 10:
                    // Exit only asks for confirmation; the actual closing happens in alertYesNo's
                    // onYes.
                    alertYesNo.message(context,"DESEJA REALMENTE SAIR DO APLICATIVO?");
                    break;

            }

            transaction.commit();
        } catch (Exception ex) {
            alert.message(context, ex.getMessage());
        }

    }

    /**
     * Shows a cancelable wait dialog, then exports the database. The dialog is shown before
     * exportDB so that it is on screen while the export runs.
     */
    private void OpenWaitBackUp(){
        try{

            Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.dialog_progess_wait);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            TextView text = (TextView) mBottomSheetDialog.findViewById(R.id.dialog_lbl_mensagem);
            text.setText("REALIZANDO BACKUP DA BASE DE DADOS.\nPOR FAVOR AGUARDE...");


            final BackUpDataBase bd;
            bd = new BackUpDataBase();
            // Capturamos a callback para futuras chamadas.
            bd.SetCallBack(new ICallBackBackUp() {
                @Override
                public void OnBackUpSucess() {
                    // Both callbacks dismiss the dialog first, so it does not stay up behind the
                    // success or error message.
                    mBottomSheetDialog.dismiss();
                    alert.message(context,"BACKUP REALIZADO COM SUCESSO!");
                }

                @Override
                public void OnBackUpError(final String msg) {
                    mBottomSheetDialog.dismiss();
                    alert.message(context,msg);
                }
            });

            // Chamamos o fluxo de exportar data base
            mBottomSheetDialog.show();
            bd.exportDB(context);
        }catch (Exception ex){
            // The anonymous class's enclosing method supplies the name "OpenWaitBackUp" for the
            // log entry, and the message is then shown as a long toast.
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            Toast.makeText(context,ex.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    //Metodo Pra Chamar o Suporte
    private void callSuporte() {
        try{
            // Starts the remote support helper; any error is shown through alert and logged under
            // the method name "callSuporte".
            new TeamViewer(context).start();
        }catch (Exception ex){
            alert.message(context,ex.getMessage());
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }

    public void setDadosSolicitacao(final EstSolicitacao est) {
        try{

            // If no "NEWVISTORIA" fragment is attached, the lookup returns null, and the exception
            // from the call below is caught and its message shown through alert.
            final NewVistoria_Frag frag = (NewVistoria_Frag) getSupportFragmentManager().findFragmentByTag("NEWVISTORIA");
            frag.setDadosSolicitacao(est);

        }catch (Exception ex){
            alert.message(this,ex.getMessage());
        }
    }

    private void ReloadVideoVistoria(){

        try{

            // Reached for request code 9595; it uses the same lookup and the same failure handling
            // as setDadosSolicitacao.
            final NewVistoria_Frag frag = (NewVistoria_Frag) getSupportFragmentManager().findFragmentByTag("NEWVISTORIA");
            frag.  ReloadVideoVistoria();
        }catch (Exception e){
            alert.message(this,e.getMessage());
        }
    }

    private void verificarFirstTime() {
        try{
            appPref = getSharedPreferences(PREFS_NAME, 0);
            // A missing key defaults to true, so on the first run the shortcut is requested once
            // and the flag is then stored as false. commit writes synchronously, so the flag is
            // saved before this method returns.
            isFirstTime = appPref.getBoolean("my_first_time", true);
            if (isFirstTime) {
                createShortCut();
                appPref.edit().putBoolean("my_first_time", false).commit();
            }
        }catch(Exception ex){
            alert.message(context,ex.getMessage());
        }
    }

    private void createShortCut() {
        try{
            Intent shortcutIntent;
            // Below API 26 the shortcut is requested through the launcher's install broadcast.
            // From API 26 the pinning API is used, and nothing happens when the launcher does not
            // support pin requests.
            if (Build.VERSION.SDK_INT < 26) {
                shortcutIntent = new Intent(getApplicationContext(), Splash.class);
                shortcutIntent.setAction(Intent.ACTION_MAIN);
                Intent addIntent = new Intent();
                addIntent
                        .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(
                                getApplicationContext(),
                                R.drawable.ic_launcher));
                addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                getApplicationContext().sendBroadcast(addIntent);
            } else {
                ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                if (shortcutManager.isRequestPinShortcutSupported()) {
                    //Create a new ShortcutInfo object to pin and set properties on it.
                    shortcutIntent = new Intent(getApplicationContext(), Splash.class);
                    shortcutIntent.setAction(Intent.ACTION_MAIN);
                    Icon icon = Icon.createWithResource(this, R.drawable.ic_launcher);
                    ShortcutInfo pinShortcutInfo = null;
                    // The fixed id "static" makes repeated pin requests refer to the same
                    // shortcut.
                    pinShortcutInfo = new ShortcutInfo.Builder(this, "static")
                            .setIcon(icon)
                            .setIntent(shortcutIntent)
                            .setShortLabel(getString(R.string.app_name))
                            .build();
                    Intent pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(pinShortcutInfo);
                    // The callback PendingIntent is created immutable, as newer Android versions
                    // require an explicit mutability flag.
                    PendingIntent successCallback = PendingIntent.getBroadcast(this, 0,
                            pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
                    shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());
                }
            }
        }catch (Exception ex){
            alert.message(context,ex.getMessage());
        }
    }

    private void openPerfil(){
        startActivity(new Intent(this, Perfil.class));
    }

    //Init indicators
    private void startIndicadores() {
        // Posting with no delay runs the first database refresh on the next pass of the main loop,
        // and the runnable then reposts itself every second.
        handlerSolcitacoesBD.post(runnableSolicitacoesBD);
    }

    private void iniciarServico(Context context){
        callService();
    }

    //Chamada de Serviço de Mensagem (Notificação)
    private void callService(){
        try{
            serviceNotificacao = new ServiceNotificacao(context);
            serviceIntent = new Intent(this, ServiceNotificacao.class);
            // The service is started only when isMyServiceRunning finds no running service with
            // its class name, so launching this activity again does not start a second time.
            if (!isMyServiceRunning(serviceNotificacao.getClass())) {
                startService(serviceIntent);
            }
        }catch(Exception ex){
                 alert.message(context,ex.getMessage());
        }
    }

    //Verificar o status do servico finalizado ou rodando
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Matches running services by their fully qualified class name and logs the outcome. From
        // API 26 getRunningServices returns only the caller's own services, which still includes
        // this app's service.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i ("isMyServiceRunning?", true+"");
                return true;
            }
        }
        Log.i ("isMyServiceRunning?", false+"");
        return false;
    }

    public void setDadosVeiculo(Veiculo veiculo) {
        //recuperar da tela
        NewVistoria_Frag frag = (NewVistoria_Frag) getSupportFragmentManager().findFragmentByTag("NEWVISTORIA");
        // This setter and the similar ones below look up the "NEWVISTORIA" fragment and do nothing
        // when it is not attached, so callers need not know which screen is showing.
        if (frag!=null)
            frag.SetDadosVeiculo(veiculo);

    }

    public void setDadosVeiculoOrdemServico(Veiculo veiculo) {
        //recuperar da tela
        NewVistoria_Frag frag = (NewVistoria_Frag) getSupportFragmentManager().findFragmentByTag("NEWVISTORIA");
        // Same lookup and guard as setDadosVeiculo, but it passes the vehicle as service-order
        // data.
        if (frag!=null)
            frag.setDadosVeiculoOrdemServico(veiculo);
    }

    public void SetCodigoConsultaBinDenatran(Veiculo veiculo){
        //recuperar da tela
         NewVistoria_Frag frag = (NewVistoria_Frag) getSupportFragmentManager().findFragmentByTag("NEWVISTORIA");
        // Same lookup and guard; it passes the vehicle to the fragment's DENATRAN BIN query-code
        // setter.
        if (frag!=null)
            frag.SetCodigoConsultaBinDenatran(veiculo);
    }

    public void CancelCountDown() {
        NewVistoria_Frag frag = (NewVistoria_Frag) getSupportFragmentManager().findFragmentByTag("NEWVISTORIA");
            // Stops the fragment's countdown when the new-inspection screen is attached; otherwise
            // the call is dropped.
            if (frag!=null)
                frag.CancelCountDown();
    }

    public void CancelVideo() {
        NewVistoria_Frag frag = (NewVistoria_Frag) getSupportFragmentManager().findFragmentByTag("NEWVISTORIA");
            // Ends the fragment's video recording through EncerrarCragacaoVideoOut when the
            // new-inspection screen is attached.
            if (frag!=null)
                frag.EncerrarCragacaoVideoOut();
    }

    public void SetEnableSalvar(boolean status){
        NewVistoria_Frag frag = (NewVistoria_Frag) getSupportFragmentManager().findFragmentByTag("NEWVISTORIA");
        // Enables or disables the fragment's save action according to status, again only when the
        // screen is attached.
        if (frag!=null)
            frag.SetEnableSalvar(status);
    }

    private void VerificaPlayStore(){
        try{
            AsyncTaskPlayStore task = new AsyncTaskPlayStore(getApplicationContext());
            task.setCallBackVersao(new ICallBackVersao() {
                @Override
                public void OnCallBackVersaoSucess(final String msg) {
                    // The store version and the installed version name are both parsed as doubles
                    // and subtracted. A difference above 0.3 opens the store and finishes this
                    // activity, and any other difference shows the optional prompt. For example,
                    // store "2.5" against app "2.1" gives 0.4, which opens the store, while "2.3"
                    // against "2.1" gives about 0.2, which shows the prompt. A version that is not
                    // a plain number makes parseDouble throw inside this callback.
                    Double versaoPlayStore =  Double.parseDouble(msg);
                    Double versionOfApp = Double.parseDouble(VersionApp.getVersionName (context));

                    Double tolerancia = versaoPlayStore - versionOfApp;

                    if (tolerancia > 0.3){
                        CallPlayStore();
                        finish();
                    }
                    else
                    {
                        // The prompt is posted to the main looper and is skipped once the activity
                        // is finishing, so no dialog is attached to a closing window. Errors there
                        // become a short toast under the same check.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    if (!isFinishing()) {
                                         if (alertYesNoVersao != null)
                                            alertYesNoVersao.message(context,"UMA NOVA VERSÃO DISPONÍVEL PARA ATUALIZAÇÃO." +
                                                "\nVERSÃO: " + msg +
                                                "\nDESEJA ATUALIZAR AGORA?");

                                    }
                                } catch (Exception ex) {
                                    if (!isFinishing()) {
                                        Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                }
                @Override
                public void OnCallBackVersaoError(final String msg) {
                    // An empty error message produces no log and no toast; any other message is
                    // logged under this callback's method name and shown as a long toast.
                    if(msg.equals(""))
                        return;
                    FuncoesStaticas.createLog(msg, new Object() {}.getClass().getEnclosingMethod().getName());
                    Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
                }
            });

            task.execute();
        }catch (Exception e){
            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    private void CallPlayStore(){
        //Chama a store através de um link gerado pela string da playstore
        String appPackageName = context.getPackageName();
        // Tries the store app's market URI first; if no activity can handle it, the store's web
        // page is opened in a browser instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public void StartNewVistoria(RelatorioLaudoTO laudoTO){

        NewVistoria_Frag frag = (NewVistoria_Frag) getSupportFragmentManager().findFragmentByTag("NEWVISTORIA");
        // Hands the report to the attached new-inspection fragment so it can start a new
        // inspection from it; nothing happens when that fragment is not attached.
        if (frag!=null)
            frag.StartNewVistoria(laudoTO);
    }

    public void SetIndicadorRetorno(){
        // Marks the current inspection as a return visit in EstGlobal and shows the banner. The
        // banner reads RETORNO APP when TIPO_VISTORIA_MOBILE is empty and RETORNO MÓVEL otherwise.
        EstGlobal.Globais.VISTORIA_DE_RETORNO = true;
        lblIndicadorRetorno.setVisibility(View.VISIBLE);
        if (EstGlobal.Globais.TIPO_VISTORIA_MOBILE.equals(""))
            lblIndicadorRetorno.setText("RETORNO APP");
        else
            lblIndicadorRetorno.setText("RETORNO MÓVEL");
    }

    public void StartBiometriaFacialOrdemServicoPendente(){
        // Switches to the home screen, then waits 1000 ms before looking up "HOME". commit only
        // schedules the transaction, so an immediate lookup could miss a fragment that is not yet
        // attached, and if it is still missing after the delay nothing happens.
        changeFormDrawer(0);

        new Handler().postDelayed(() -> {
            Home_Frag frag = (Home_Frag) getSupportFragmentManager().findFragmentByTag("HOME");
            if (frag != null)
                frag.StartBiometriaOrdemServicoPendente();
        }, 1000);

    }

    public void VerificaCoordenadasEmpresa(){
        try{
            // Each coordinate is tested for null before equals is called, so a missing value fails
            // the null test instead of throwing NullPointerException. Every failed check throws
            // the same message, which the catch shows through alert, and setup carries on either
            // way.
            if(EstUsuarioLogado.empresaAppLogado.getEmpresa_latitude() == null)
                throw  new Exception("FAVOR VERIFICAR LATITUDE E LONGITUDADE DA ECV NO SISECV DESKTOP");
            if(EstUsuarioLogado.empresaAppLogado.getEmpresa_latitude().equals(""))
                throw  new Exception("FAVOR VERIFICAR LATITUDE E LONGITUDADE DA ECV NO SISECV DESKTOP");
            if(EstUsuarioLogado.empresaAppLogado.getEmpresa_longitude() == null)
                throw  new Exception("FAVOR VERIFICAR LATITUDE E LONGITUDADE DA ECV NO SISECV DESKTOP");
            if(EstUsuarioLogado.empresaAppLogado.getEmpresa_longitude().equals(""))
                throw  new Exception("FAVOR VERIFICAR LATITUDE E LONGITUDADE DA ECV NO SISECV DESKTOP");
        }
        catch (Exception e){
            alert.message(context,e.getMessage());
        }
    }

    public void SetDadosVeiculoProdesp(ConsultaProdesp consulta){
        NewVistoria_Frag frag = (NewVistoria_Frag) getSupportFragmentManager().findFragmentByTag("NEWVISTORIA");
        // The form is filled from the ConsultaProdesp result first and the checklist is loaded
        // only after that, so the checklist is built once the vehicle data is in place.
        if (frag!=null){
            frag.SetDadosVeiculoProdesp(consulta);
            frag.carregarChekList();
        }
    }
}
