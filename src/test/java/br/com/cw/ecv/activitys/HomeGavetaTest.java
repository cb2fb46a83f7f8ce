/*
 * Taps each entry of Home's side drawer and its header photo the way a user would, with a BackEnd
 * server shared by the class, and checks the screens, the requests the server recorded and the
 * files or rows the app wrote. Before each test, server 01 is chosen, the user signs in through
 * AppDeTeste.entrar, Home is built and its two start-up alerts are dismissed. Drawer entries are
 * tapped by position through tocar, and screens that Home starts are built from the captured
 * intents by abrir. Time moves only through rodar and esperar, which alternate idling
 * Robolectric's main looper with short real pauses so the app's background threads can post their
 * results. Camera tests point the camera.frames properties at one-colour PNGs made by quadro and
 * clear them in finally.
 */
package br.com.cw.ecv.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import backend.BackEnd;
import backend.Pedido;
import br.com.cw.ecv.AppDeTeste;
import br.com.cw.ecv.R;
import br.com.cw.ecv.camera.CwCameraX;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.database.DataBase;
import br.com.cw.ecv.estruturas.BitmapAssinatura;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.service.ServiceNotificacao;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.SharedPreferencesHelper;
import br.com.cw.ecv.util.UrlsServidores;

/** Home's drawer entries and header photo as the inspector taps them, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeGavetaTest {

    /**
     * Started once for the class; tests read its recorded requests by method name through
     * chamadas.
     */
    private static BackEnd backEnd;
    private Context context;
    /**
     * Built fresh in abrirHome for each test; every drawer tap and view lookup of the drawer's
     * screens goes through it.
     */
    private Home home;

    @BeforeClass
    public static void iniciarBackEnd() {
        backEnd = BackEnd.start();
    }

    @AfterClass
    public static void pararBackEnd() {
        backEnd.stop();
    }

    /** Server 01 chosen in Splash, then the sign-in, then Home as Login opens it. */
    @Before
    public void abrirHome() throws Exception {
        // The application context, available before Home exists, so the server choice can be saved
        // ahead of the sign-in.
        context = RuntimeEnvironment.getApplication();
        // The choice is saved before entrar, so it is already in place when the sign-in executor
        // and Home run.
        escolherServidor("1", UrlsServidores.URL_SRV01_WS, UrlsServidores.URL_SRV01_PRODESP);
        AppDeTeste.entrar("carlos.souza", "Palmas@2024");
        home = Robolectric.buildActivity(Home.class).setup().get();
        // The wait ends once the latest dialog is showing and has a yes/no 'no' button, which is
        // the store-version question.
        esperar("a versão da loja", () -> textoDoDialogo(R.id.alert_yesno_bt_nao) != null);
        // The user declines the store's newer version and closes the alert about the GPS fix.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_yesno_bt_nao).performClick();
        // Every dialog still showing after the 'no' is closed through its OK button.
        for (Dialog dialogo : ShadowDialog.getShownDialogs()) {
            if (dialogo.isShowing())
                dialogo.findViewById(R.id.alert_bt_ok).performClick();
        }
        // One second for Home to settle after the alerts close, before the test starts tapping.
        rodar(1000);
    }

    @Test
    public void fotoDoCabecalhoAbreOPerfilQueTiraEEnviaANovaFotoRedonda() throws Exception {
        // A solid red frame, so both the JPEG sent and the photo shown can be checked for red in
        // the middle.
        System.setProperty("camera.frames", quadro(Color.RED).getPath());
        try {
            home.findViewById(R.id.home_img_perfil).performClick();
            // abrir also checks that the tapped photo's intent targets Perfil before building that
            // screen from it.
            Perfil perfil = abrir(Perfil.class, shadowOf(home).getNextStartedActivity());
            assertEquals("Carlos Eduardo Souza", texto(perfil, R.id.perfil_usuario));
            assertEquals("ECV Palmas Vistorias", texto(perfil, R.id.perfil_empresa));
            assertEquals("carlos.souza@ecvpalmas.example", texto(perfil, R.id.perfil_emial));
            assertEquals("(63) 3215-4400", texto(perfil, R.id.perfil_telefone));

            perfil.findViewById(R.id.perfil_bt_cap).performClick();
            // The request is kept so that its intent can be handed back to Perfil as the result
            // later.
            ShadowActivity.IntentForResult pedido = shadowOf(perfil).getNextStartedActivityForResult();
            CustomCameraPerfil camera = abrir(CustomCameraPerfil.class, pedido.intent);
            rodar(1000);
            camera.findViewById(R.id.imgBtCap).performClick();
            esperar("a foto", () -> "Foto capturada".equals(ShadowToast.getTextOfLatestToast()));
            // A down and an up key event, as a hardware back press delivers them; the camera must
            // be finishing afterwards.
            camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(camera.isFinishing());
            // Perfil is given RESULT_CANCELED with no data and must still upload, so the upload
            // does not depend on the result code or data.
            shadowOf(perfil).receiveResult(pedido.intent, Activity.RESULT_CANCELED, null);
            // Done when exactly one upload is recorded and no progress dialog is still showing.
            esperar("o envio", () -> backEnd.chamadas("atualizaFotoPerfilUsuario").size() == 1 && !aberto(ProgressDialog.class));

            Pedido envio = backEnd.chamadas("atualizaFotoPerfilUsuario").get(0);
            assertEquals("11", envio.parametros.get("id"));
            // The photo is sent Base64-encoded; decoding it back to a bitmap lets its middle
            // colour be compared.
            byte[] jpeg = Base64.decode(envio.parametros.get("img"), Base64.DEFAULT);
            assertCor(Color.RED, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
            Bitmap mostrada = imagem(perfil.findViewById(R.id.perfil_imgview));
            assertCor(Color.RED, mostrada);
            assertEquals("round: the corners are transparent", 0, Color.alpha(mostrada.getPixel(0, 0)));
        } finally {
            // Cleared even when an assertion fails, so no later test's camera reads this frame.
            System.clearProperty("camera.frames");
        }
    }

    @Test
    public void configuracoesSaoSalvasELidasAoReabrir() {
        // Entry 1 shows the settings form inside Home, so its views are found on home itself.
        tocar(1);
        home.findViewById(R.id.config_sw_tarja).performClick();
        home.findViewById(R.id.config_sw_hash).performClick();
        // List positions 1 and 2 of the resolution pickers must read back as 640 x 480 and 800 x
        // 600 once the form is reopened.
        escolherNaLista(R.id.config_edt_resolucao, 1);
        escolherNaLista(R.id.config_edt_resolucaoFrontal, 2);
        home.findViewById(R.id.config_bt_salvar).performClick();
        rodar(500);
        assertEquals("CONFIGURAÇÕES SALVAS COM SUCESSO.", mensagem());

        // Leaving for entry 0 and coming back makes the form load again, so the checks below read
        // the saved settings rather than the views just touched.
        tocar(0);
        tocar(1);
        assertTrue(((SwitchCompat) home.findViewById(R.id.config_sw_tarja)).isChecked());
        assertTrue(((SwitchCompat) home.findViewById(R.id.config_sw_hash)).isChecked());
        // The save-local switch was never touched and must still be off, so saving changed only
        // the switches that were flipped.
        assertFalse(((SwitchCompat) home.findViewById(R.id.config_sw_savelocal)).isChecked());
        assertEquals("640 x 480", texto(home, R.id.config_edt_resolucao));
        assertEquals("800 x 600", texto(home, R.id.config_edt_resolucaoFrontal));
    }

    @Test
    public void sincronizacaoDeCadaTabelaEDeTodasComEsperaEResultado() {
        // Entry 2 is the sync screen; each row pairs a button id with the text of the alert its
        // sync ends with.
        tocar(2);
        Object[][] botoes = {
                {R.id.sincronizar_bt_syncall, "TODAS AS TABELAS AUXILIARES SINCRONIZADAS."},
                {R.id.sincronizar_bt_classificacao, "CLASSIFICAÇÔES DE VEÍCULOS SINCRONIZADAS."},
                {R.id.sincronizar_bt_checklist, "CHECKLISTS SINCRONIZADOS."},
                {R.id.sincronizar_bt_combustivel, "COMBUSTÍVEIS SINCRONIZADOS."},
                {R.id.sincronizar_bt_cor, "CORES SINCRONIZADAS."},
                {R.id.sincronizar_bt_especie, "ESPÉCIES SINCRONIZADAS."},
                {R.id.sincronizar_bt_marcamodelo, "MARCAS/MODELOS SINCRONIZADAS."},
                {R.id.sincronizar_bt_tipo, "TIPOS DE VEÍCULO SINCRONIZADOS."},
                {R.id.sincronizar_bt_municipio, "MUNICÍPIOS SINCRONIZADOS."},
                {R.id.sincronizar_bt_tipoVistoria, "TIPOS DE VISTORIA SINCRONIZADAS."},
                {R.id.sincronizar_bt_tipoFoto, "TIPOS DE FOTOS SINCRONIZADAS."},
                {R.id.sincronizar_bt_tipoConsulta, "TIPOS DE CONSULTAS SINCRONIZADAS."},
                {R.id.sincronizar_bt_categoria, "CATEGORIAS SINCRONIZADAS."},
                {R.id.sincronizar_bt_carrocaria, "CARROCERIAS SINCRONIZADAS."},
                {R.id.sincronizar_bt_tipoFotoUF, "TIPOS DE FOTOS SINCRONIZADAS."},
                {R.id.sincronizar_bt_tipoPlacaInutilizada, "TIPOS DE PLACAS PARA INUTILIZAÇÃO SINCRONIZADAS."},
                {R.id.sincronizar_bt_patios, "POSTOS/PÁTIOS SINCRONIZADOS."}};
        // ShadowDialog is reset per button, so the first dialog shown afterwards is that button's
        // wait dialog; it must be a ProgressDialog and closed by the time the result alert shows.
        for (Object[] botao : botoes) {
            ShadowDialog.reset();
            home.findViewById((Integer) botao[0]).performClick();
            esperar(botao[1].toString(), () -> botao[1].equals(mensagem()));
            assertTrue("the wait dialog of " + botao[1], ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
            assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        }
        // After every button has run, the colour table holds six rows.
        assertEquals(6, new AdapterDataBase(context).getAllCores().size());
    }

    @Test
    public void vistoriasAbreAsTresAbas() {
        // Entry 3 shows the inspections fragment, tagged VISTO, whose pager has three tabs.
        tocar(3);
        ViewPager abas = home.findViewById(R.id.contente_pager_realizadas);
        String[] titulos = {"REALIZADAS", "EM ANÁLISE", "ORDENS DE SERVIÇOS"};
        // Tabs are tapped from last to first, starting from tab 0, so every tap moves the pager to
        // a different page; the page shown must equal the tab's index.
        for (int i = titulos.length - 1; i >= 0; i--) {
            comTexto(home.findViewById(R.id.tabs_realizadas), titulos[i]).performClick();
            rodar(500);
            assertEquals(titulos[i], i, abas.getCurrentItem());
        }
        // Each of the three child fragments must have built its view, not only been added.
        List<Fragment> telas = home.getSupportFragmentManager().findFragmentByTag("VISTO").getChildFragmentManager().getFragments();
        assertEquals(3, telas.size());
        for (Fragment tela : telas)
            assertNotNull(tela.getView());
    }

    @Test
    public void consultaAvulsaAindaNaoDisponivel() {
        // Entry 4 only shows an alert.
        tocar(4);
        assertEquals("OPS! ESTE RECURSO AINDA NÂO ESTA DISPONÍVEL.", mensagem());
    }

    @Test
    public void assinaturaDesenhadaVoltaESalvaEDepoisAparece() {
        // Entry 5 shows the signature form inside Home.
        tocar(5);
        home.findViewById(R.id.btCapAssinatura).performClick();
        ShadowActivity.IntentForResult pedido = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(2231, pedido.requestCode);
        Signature tela = abrir(Signature.class, pedido.intent);
        View area = tela.findViewById(R.id.signview);
        // One stroke of four points given as fractions of the view's size, so it lands inside the
        // view whatever size the layout gives it: down, two moves and up, 20 ms apart.
        long agora = SystemClock.uptimeMillis();
        float[][] traco = {{0.2f, 0.5f}, {0.4f, 0.3f}, {0.6f, 0.7f}, {0.8f, 0.5f}};
        for (int i = 0; i < traco.length; i++) {
            int acao = i == 0 ? MotionEvent.ACTION_DOWN : i == traco.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            area.dispatchTouchEvent(MotionEvent.obtain(agora, agora + i * 20, acao, traco[i][0] * area.getWidth(), traco[i][1] * area.getHeight(), 0));
        }
        // Saving must finish Signature.
        tela.findViewById(R.id.assinatura_btn_btSave).performClick();
        assertTrue(tela.isFinishing());
        shadowOf(home).receiveResult(pedido.intent, Activity.RESULT_CANCELED, null);
        // Home shows the stroke although the result it received is canceled and empty, so the
        // drawing reaches Home outside the result intent.
        assertTrue("the stroke is on it", temTraco(imagem(home.findViewById(R.id.coletar_img_assinatura))));

        // Saving sends the drawing to the server; the value sent must also be the logged-in user's
        // stored signature.
        home.findViewById(R.id.coletar_bt_salvar).performClick();
        esperar("a assinatura salva", () -> "ASSINATURA SALVA COM SUCESSO".equals(mensagem()));
        Pedido envio = backEnd.chamadas("SalvarAssinaturaUsuario").get(0);
        assertEquals("11", envio.parametros.get("usuario_id"));
        assertEquals(envio.parametros.get("sign"), EstUsuarioLogado.usuarioAppLoggado.getUsuario_assinatura());

        // After leaving the screen and coming back, the saved signature must still be shown.
        tocar(0);
        tocar(5);
        assertTrue("the stored signature shows", temTraco(imagem(home.findViewById(R.id.coletar_img_assinatura))));
    }

    @Test
    public void salvarSemAssinaturaDesenhadaNaoEnvia() {
        // Emptied so that no drawing from an earlier test is there when the form opens.
        BitmapAssinatura.assinaturaCapturada = null;
        tocar(5);
        home.findViewById(R.id.coletar_bt_salvar).performClick();
        rodar(500);
        assertEquals("NENHUMA ASSINATURA CAPTURADA", mensagem());
        // No save request may reach the server.
        assertTrue(backEnd.chamadas("SalvarAssinaturaUsuario").isEmpty());
    }

    @Test
    public void sobreMostraAVersaoBaixaAAtualizacaoEPedeParaInstalar() throws Exception {
        // Installing from this app starts as not allowed, so the first tap must lead to the
        // settings page.
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(false);
        About sobre = abrirSobre();
        assertEquals("VERSÃO: 15.1", texto(sobre, R.id.about_lblversao));
        assertEquals("VERSÃO DISPONÍVEL PARA ATUALIZAÇÃO: 15.2", texto(sobre, R.id.about_lbl_newversion));
        assertEquals(View.VISIBLE, sobre.findViewById(R.id.about_btn_atualizar).getVisibility());

        // Installing from this app not allowed yet: its settings page, then the user allows it and taps again.
        sobre.findViewById(R.id.about_btn_atualizar).performClick();
        esperar("a página de ajuste", () -> shadowOf(sobre).peekNextStartedActivity() != null);
        // The settings page for allowing installs from unknown sources.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(sobre).getNextStartedActivity().getAction());
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        sobre.findViewById(R.id.about_btn_atualizar).performClick();
        // With installs now allowed, the second tap downloads the package and then asks to install
        // it.
        esperar("o pedido de instalação", () -> shadowOf(sobre).peekNextStartedActivity() != null);

        Intent instalar = shadowOf(sobre).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, instalar.getAction());
        // The package is offered through the app's FileProvider authority.
        assertEquals("br.com.cw.ecv.fileprovider", instalar.getData().getAuthority());
        File baixado = new File(context.getExternalFilesDir("temp"), "sisecv_update.apk");
        // The downloaded file must match, byte for byte, the resource served as version 15.2.
        try (InputStream servido = BackEnd.class.getResourceAsStream("/backend/sisecv-15.2.apk")) {
            assertArrayEquals(servido.readAllBytes(), Files.readAllBytes(baixado.toPath()));
        }
    }

    @Test
    public void sobreSemOApkNoServidorNaoPedeInstalacao() throws Exception {
        // Server 02 is chosen only after the sign-in, so only About's calls use it; it reports
        // version 15.3.
        escolherServidor("2", UrlsServidores.URL_SRV02_WS, UrlsServidores.URL_SRV02_PRODESP);
        About sobre = abrirSobre();
        assertEquals("VERSÃO DISPONÍVEL PARA ATUALIZAÇÃO: 15.3", texto(sobre, R.id.about_lbl_newversion));
        ShadowDialog.reset();
        sobre.findViewById(R.id.about_btn_atualizar).performClick();
        // Ends once some dialog has been shown and no progress dialog is left showing, which is
        // when the download attempt is over.
        esperar("o fim do download", () -> !ShadowDialog.getShownDialogs().isEmpty() && !aberto(ProgressDialog.class));
        rodar(500);
        // No install request or any other screen was started.
        assertNull(shadowOf(sobre).getNextStartedActivity());
    }

    @Test
    public void suporteAbreOTeamViewerOuSuaPaginaNaLoja() {
        // Entry 7, with the support app not installed, opens its store page through a market URI.
        tocar(7);
        Intent loja = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, loja.getAction());
        assertEquals("market://details?id=com.teamviewer.quicksupport.market", loja.getDataString());

        // Once the user has installed it, the entry starts it.
        ComponentName teamViewer = new ComponentName("com.teamviewer.quicksupport.market", "com.teamviewer.quicksupport.ui.QSActivity");
        // The package, one of its activities and a MAIN/LAUNCHER filter for it are registered, so
        // the package manager can resolve a launch intent for that package.
        PackageInfo pacote = new PackageInfo();
        pacote.packageName = teamViewer.getPackageName();
        shadowOf(context.getPackageManager()).installPackage(pacote);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(teamViewer);
        IntentFilter inicio = new IntentFilter(Intent.ACTION_MAIN);
        inicio.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(teamViewer, inicio);
        tocar(7);
        assertEquals(teamViewer, shadowOf(home).getNextStartedActivity().getComponent());
    }

    @Test
    public void biometriaFacialEnviaOQuadroDaCameraFrontal() throws Exception {
        // The back and front cameras get different colours, so the colour check shows which
        // camera's frame was sent.
        System.setProperty("camera.frames", quadro(Color.RED).getPath());
        System.setProperty("camera.frames.front", quadro(Color.GREEN).getPath());
        try {
            tocar(8);
            Intent pedido = shadowOf(home).getNextStartedActivity();
            assertEquals("C", pedido.getStringExtra("TIPO"));
            CwCameraX camera = abrir(CwCameraX.class, pedido);
            // CwCameraX finishes itself once it has sent the face, and that ends the wait.
            esperar("o cadastro da face", camera::isFinishing);

            Pedido cadastro = backEnd.chamadas("CadastrarBiometriaFacial").get(0);
            assertEquals("11", cadastro.parametros.get("usuario_id"));
            byte[] face = Base64.decode(cadastro.parametros.get("face"), Base64.DEFAULT);
            Bitmap quadro = BitmapFactory.decodeByteArray(face, 0, face.length);
            // The frame sent is 151 pixels wide, not the source PNG's 64, so it was resized before
            // sending; green in the middle shows it came from the front camera.
            assertEquals("the face frame CwCameraX sends", 151, quadro.getWidth());
            assertCor(Color.GREEN, quadro);
        } finally {
            System.clearProperty("camera.frames");
            System.clearProperty("camera.frames.front");
        }
    }

    @Test
    public void backupCopiaOBancoDeDados() throws Exception {
        // The app's folder is where its database lives, as on a device (DataBase fixed the file's
        // path in the first test of the run, and each test gets new folders).
        File banco = new File(new DataBase(context).GetDbPath());
        FuncoesStaticas.pathFolderTemp = banco.getParent();
        ShadowDialog.reset();
        tocar(9);
        // The wait dialog is already up before the copy ends; the reset above makes it the first
        // dialog shown.
        TextView espera = ShadowDialog.getShownDialogs().get(0).findViewById(R.id.dialog_lbl_mensagem);
        assertEquals("REALIZANDO BACKUP DA BASE DE DADOS.\nPOR FAVOR AGUARDE...", espera.getText().toString());
        esperar("o backup", () -> "BACKUP REALIZADO COM SUCESSO!".equals(mensagem()));

        // Exactly one copy, named ecvmax_ followed by eight digits, an underscore, six digits and
        // .db, with the same bytes as the database file.
        File[] copias = context.getExternalFilesDir("backup").listFiles();
        assertEquals(1, copias.length);
        assertTrue(copias[0].getName().matches("ecvmax_\\d{8}_\\d{6}\\.db"));
        assertArrayEquals(Files.readAllBytes(banco.toPath()), Files.readAllBytes(copias[0].toPath()));
    }

    @Test
    public void sairPedeConfirmacaoEFechaOApp() {
        // Entry 10 asks for confirmation before closing the app.
        tocar(10);
        assertEquals("DESEJA REALMENTE SAIR DO APLICATIVO?", textoDoDialogo(R.id.alert_tv_yesno_mensagem));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_yesno_bt_sim).performClick();
        rodar(100);
        assertTrue(home.isFinishing());
        // Confirming must also clear the static running flag.
        assertFalse(FuncoesStaticas.appRunning);
    }

    @Test
    public void notificacaoDasVistoriasPendentesDepoisDeSair() {
        // A new inspection saved on the device and not yet sent.
        new DataBase(context).getWritableDatabase().execSQL("INSERT INTO tblVistoriaTemp(veiculo_placa, proprietario_nomeRazao, tipoVistoriaTO_id, "
                        + "imagemVistoria_imagem, vistoria_json, vistoria_tempo, vistoria_sync) VALUES(?,?,?,?,?,?,?)",
                new Object[] {"MVF1A23", "JOSE DA SILVA", 1, "", "vistoria.json", 600, 0});
        // Home started ServiceNotificacao when it opened; Robolectric only records started
        // services, so the intent is kept to run the service by hand after exit.
        Intent servico = shadowOf(home).getNextStartedService();
        assertEquals(ServiceNotificacao.class.getName(), servico.getComponent().getClassName());
        tocar(10);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_yesno_bt_sim).performClick();
        rodar(100);

        // create followed by startCommand with flags 0 and start id 1 runs the service as the
        // system would; it should count the one unsent row inserted above.
        Robolectric.buildService(ServiceNotificacao.class, servico).create().startCommand(0, 1);
        rodar(100);
        NotificationManager notificacoes = context.getSystemService(NotificationManager.class);
        // The notification posted under id 0 must report that one pending inspection.
        assertEquals("VOCÊ POSSUI 1 VISTORIA(S) PENDENTE(S)",
                shadowOf(shadowOf(notificacoes).getNotification(0)).getContentText().toString());
    }

    // --- as the user does it

    /** Taps a drawer entry, as AdapterItemDrawer lists them. */
    private void tocar(int entrada) {
        // performItemClick needs a row view, which the drawer's adapter builds for that position;
        // the position is passed as the id as well.
        ListView gaveta = home.findViewById(R.id.left_drawer);
        gaveta.performItemClick(gaveta.getAdapter().getView(entrada, null, gaveta), entrada, entrada);
        rodar(500);
    }

    /** Taps a picker field and the item at that position of the list it opens. */
    private void escolherNaLista(int campo, int posicao) {
        home.findViewById(campo).performClick();
        rodar(100);
        // The list is taken from the latest dialog, which is the picker the field has just opened.
        ListView lista = ShadowDialog.getLatestDialog().findViewById(R.id.lstSelect);
        lista.performItemClick(lista.getAdapter().getView(posicao, null, lista), posicao, posicao);
        rodar(100);
    }

    /**
     * Entry 6 starts About; its new-version label stays empty until the server's reply arrives,
     * which ends the wait.
     */
    private About abrirSobre() {
        tocar(6);
        About sobre = abrir(About.class, shadowOf(home).getNextStartedActivity());
        esperar("a versão do servidor", () -> texto(sobre, R.id.about_lbl_newversion).length() > 0);
        return sobre;
    }

    /** What AlertSelectServer saves when the user picks a server in Splash. */
    private void escolherServidor(String id, String ws, String prodesp) {
        // Id, web-service URL and the second service URL are saved together, the three values the
        // picker in Splash saves.
        SharedPreferencesHelper.saveURLID(context, id);
        SharedPreferencesHelper.saveURL(context, ws);
        SharedPreferencesHelper.saveURLProdesp(context, prodesp);
    }

    // --- what the screen shows

    private static <T extends Activity> T abrir(Class<T> tela, Intent intent) {
        // Fails at once when the intent targets another screen, then builds the activity from that
        // same intent through create, start, resume and visible.
        assertEquals(tela.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(tela, intent).setup().get();
        rodar(100);
        return activity;
    }

    private static Bitmap imagem(ImageView vista) {
        // Expects the ImageView to hold a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        return ((BitmapDrawable) vista.getDrawable()).getBitmap();
    }

    private static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    /** The text of the alert on top, if one is showing. */
    private static String mensagem() {
        return textoDoDialogo(R.id.alert_tv_mensagem);
    }

    private static String textoDoDialogo(int id) {
        // Only the most recent dialog is checked; null when it is closed or lacks the view, so
        // wait conditions can poll it without throwing.
        Dialog dialogo = ShadowDialog.getLatestDialog();
        if (dialogo == null || !dialogo.isShowing() || dialogo.findViewById(id) == null)
            return null;
        return ((TextView) dialogo.findViewById(id)).getText().toString();
    }

    private static boolean aberto(Class<? extends Dialog> tipo) {
        // Any shown dialog of that type that is still showing counts, not only the latest one.
        for (Dialog dialogo : ShadowDialog.getShownDialogs()) {
            if (tipo.isInstance(dialogo) && dialogo.isShowing())
                return true;
        }
        return false;
    }

    /**
     * Depth-first search, root included, for the first TextView whose text equals the given one
     * exactly; null when none has it.
     */
    private static View comTexto(View raiz, String texto) {
        if (raiz instanceof TextView && ((TextView) raiz).getText().toString().equals(texto))
            return raiz;
        if (raiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
                View achada = comTexto(((ViewGroup) raiz).getChildAt(i), texto);
                if (achada != null)
                    return achada;
            }
        }
        return null;
    }

    /** A picture of one colour for the camera stand-ins. */
    private File quadro(int cor) throws IOException {
        // A 64 x 48 PNG in the cache folder; the test puts its path into a camera.frames property.
        File arquivo = File.createTempFile("quadro", ".png", context.getCacheDir());
        Bitmap quadro = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        quadro.eraseColor(cor);
        try (FileOutputStream saida = new FileOutputStream(arquivo)) {
            quadro.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        return arquivo;
    }

    private static void assertCor(int cor, Bitmap foto) {
        int meio = foto.getPixel(foto.getWidth() / 2, foto.getHeight() / 2);
        // Each channel of the centre pixel must lie within 40 of the expected colour, leaving room
        // for JPEG loss and scaling: a centre pixel of (220, 20, 10) passes as red, since 35, 20
        // and 10 are all under 40. The pixel's hex value is the failure message.
        assertTrue(Integer.toHexString(meio), Math.abs(Color.red(meio) - Color.red(cor)) < 40
                && Math.abs(Color.green(meio) - Color.green(cor)) < 40 && Math.abs(Color.blue(meio) - Color.blue(cor)) < 40);
    }

    /** Dark pixels of a pen stroke on the white background. */
    private static boolean temTraco(Bitmap assinatura) {
        // Samples every second pixel in both directions; a stroke pixel has red under 100 and
        // alpha over 200, so the white background and transparent areas never count.
        for (int y = 0; y < assinatura.getHeight(); y += 2) {
            for (int x = 0; x < assinatura.getWidth(); x += 2) {
                if (Color.red(assinatura.getPixel(x, y)) < 100 && Color.alpha(assinatura.getPixel(x, y)) > 200)
                    return true;
            }
        }
        return false;
    }

    // --- time

    /** Lets the main looper and the app's background threads run. */
    private static void rodar(long ms) {
        // Each 50 ms step advances the paused main looper's clock by 50 ms and then parks the test
        // thread for 5 ms of real time so background threads can run; rodar(500) is ten steps,
        // about 50 ms of real time.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            LockSupport.parkNanos(5_000_000);
        }
    }

    private static void esperar(String oQue, BooleanSupplier condicao) {
        // The limit is 30 seconds of real time; between checks rodar(50) runs a single step.
        long limite = System.currentTimeMillis() + 30_000;
        while (!condicao.getAsBoolean()) {
            if (System.currentTimeMillis() > limite)
                fail("não houve " + oQue);
            rodar(50);
        }
    }
}
