/*
 * Drives the app's Home screen under Robolectric against a local BackEnd server, and checks both
 * what the screens show and the SOAP requests that BackEnd records for each operation. Each test
 * opens Home as an inspector, walks the drawer to one tab, reloads its list and long-presses a row
 * by plate. The helpers chain in that order: abrirHome waits for the main button, aba picks the
 * page, recarregar fills the list, pressionar opens the row's action. Background work is awaited
 * by esperar, which alternates main-looper time with real sleeps until a condition holds. Dialog
 * and field text is read back through mensagem and texto, which give "" while nothing is showing.
 */
package br.com.cw.ecv.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackEnd;
import br.com.cw.ecv.AppDeTeste;
import br.com.cw.ecv.R;
import br.com.cw.ecv.activitys.Home;
import br.com.cw.ecv.biometria.Biometria;
import br.com.cw.ecv.callbacks.ICallBackBiometria;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.banco.LaudoEmitido;
import br.com.cw.ecv.tabs.ViewPageAdapterVistoriaRealizada;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.webservice.WebService;

/**
 * The VISTORIAS drawer entry's three tabs against the back-end stand-in: the inspections stored on
 * the device and resent, those under desk analysis (redo a rejected one; an approved one sent
 * after the inspector's fingerprint, which the unlicensed reader never gives: that send is
 * started from just behind the licence check) and the pending service orders.
 */
@RunWith(RobolectricTestRunner.class)
public class VistoriasRealizadasTest {

    /**
     * Positions of the three tabs in the pager's order; aba clicks the title at this index and
     * asserts the pager's current item matches it.
     */
    private static final int REALIZADAS = 0, EM_ANALISE = 1, ORDENS = 2;

    /**
     * A fresh server for each test, so every count of recorded calls starts at zero.
     */
    private BackEnd backEnd;

    @Before
    public void iniciarBackEnd() {
        // start points the JVM's http.proxyHost and http.proxyPort at the server, so the app's
        // HTTP requests reach it; stop clears both properties again.
        backEnd = BackEnd.start();
    }

    @After
    public void pararBackEnd() {
        backEnd.stop();
    }

    @Test
    public void realizadaReenviadaChegaAoBackEndESaiDaLista() throws Exception {
        Home home = abrirHomeTO();
        guardarNoAparelho(home, "MVK-4821");
        View aba = aba(home, REALIZADAS);
        ListView lista = recarregar(aba, R.id.btn_vistoria_realiazada_reload, R.id.vistoria_realizada__lista);
        assertEquals(1, lista.getAdapter().getCount());

        pressionar(lista, "MVK-4821");
        // The send runs in the background, so the test waits for both the recorded call and the
        // emptied list rather than checking them in sequence.
        esperar(() -> backEnd.chamadas("salvarLaudoSISCSVMobile").size() == 1 && lista.getAdapter().getCount() == 0);
        assertEquals("VISTORIA ENVIADA COM SUCESSO!", mensagem(R.id.alert_tv_mensagem));
        assertTrue(backEnd.chamadas("salvarLaudoSISCSVMobile").get(0).parametros.get("json").contains("\"veiculo_placa\":\"MVK-4821\""));
        // The sent inspection is also gone from the local database, not only from the adapter.
        assertEquals(0, new AdapterDataBase(home).getCountVistoriaPendente());
    }

    @Test
    public void realizadasSemVistoriaNoAparelhoAvisam() throws Exception {
        Home home = abrirHomeTO();
        // The reload button is clicked directly, without recarregar, because recarregar waits for
        // at least one row and this list stays empty.
        aba(home, REALIZADAS).findViewById(R.id.btn_vistoria_realiazada_reload).performClick();
        esperar(() -> mensagem(R.id.alert_tv_mensagem).startsWith("PROBLEMA AO BUSCAR AS VISTORIAS"));
        assertEquals("PROBLEMA AO BUSCAR AS VISTORIAS\nNENHUMA VISTORIA ENCONTRADA", mensagem(R.id.alert_tv_mensagem));
    }

    @Test
    public void reenvioRecusadoPeloBackEndFicaNaLista() throws Exception {
        Home home = abrirHomeTO();
        guardarNoAparelho(home, "NFA-3392");
        ListView lista = recarregar(aba(home, REALIZADAS), R.id.btn_vistoria_realiazada_reload, R.id.vistoria_realizada__lista);

        pressionar(lista, "NFA-3392");
        esperar(() -> mensagem(R.id.alert_tv_mensagem).equals("OPS! OCORREU UM PROBLEMA AO ENVIAR VISTORIA PARA O DATA CENTER"));
        // Idles the looper a further 1.5 s after the error, so any later resend or list change
        // would already show when the counts below are checked.
        rodar(1500);
        assertEquals(1, backEnd.chamadas("salvarLaudoSISCSVMobile").size());
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals(1, new AdapterDataBase(home).getCountVistoriaPendente());
    }

    @Test
    public void emAnaliseListaAsDoVistoriadorComSeuStatus() throws Exception {
        Home home = abrirHomeTO();
        ListView lista = emAnalise(home);

        // "11" is the same user id that guardarNoAparelho stores, and the one the logged-in
        // inspector is expected to send.
        assertEquals("11", backEnd.chamadas("GetAllListaAnalisePRByUsuario").get(0).parametros.get("usuario_id"));
        assertEquals(3, lista.getAdapter().getCount());
        // Each row's status is told apart by the drawable resource its status image was created
        // from (see status).
        assertEquals(R.drawable.analise_pendente, status(lista, "OLB-5C12"));
        assertEquals(R.drawable.analise_reprovada, status(lista, "MXT-2H19"));
        assertEquals(R.drawable.analise_aprovada, status(lista, "QKA-1D08"));
        // On a rejected row, the view otherwise used for the date shows the rejection reason.
        assertEquals("FOTO DO CHASSI ILEGÍVEL", ((TextView) linha(lista, "MXT-2H19").findViewById(R.id.item_vistoria_data)).getText().toString());
    }

    @Test
    public void reprovadaConfirmadaAbreANovaVistoriaPreenchidaParaRefazer() throws Exception {
        Home home = abrirHomeTO();
        ListView lista = emAnalise(home);

        pressionar(lista, "MXT-2H19");
        assertEquals("DESEJA REALIZAR NOVA VISTORIA?", mensagem(R.id.alert_tv_yesno_mensagem));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_yesno_bt_sim).performClick();
        // texto returns "" until the new-inspection form exists, so this wait also covers the
        // fragment switch.
        esperar(() -> texto(home, R.id.solicitante_edt_nomerazao).equals("MARIA HELENA COSTA"));

        assertTrue(home.getSupportFragmentManager().findFragmentByTag("NEWVISTORIA").isResumed());
        assertEquals("MXT-2H19", texto(home, R.id.solicitante_edt_placa));
        assertEquals("TRANSFERÊNCIA DE PROPRIEDADE", texto(home, R.id.solicitaante_edt_tipovistoria));
        assertEquals("9BGKS48U0MG123987", texto(home, R.id.veicuko_edt_chassi));
        // The redo first fetches report 8102 and then deactivates it for inspector 11.
        assertEquals("8102", backEnd.chamadas("getLaudoSISCSVMobileById").get(0).parametros.get("idLaudo"));
        assertEquals("8102", backEnd.chamadas("desativarLaudoSISCSV").get(0).parametros.get("codigoLaudo"));
        assertEquals("11", backEnd.chamadas("desativarLaudoSISCSV").get(0).parametros.get("vistoriador_id"));
    }

    @Test
    public void reprovadaQueOBackEndJaNaoTemAvisaENaoEDesativada() throws Exception {
        Home home = abrirHomeTO();
        ListView lista = emAnalise(home);
        // Meanwhile the report leaves the back end (deactivated from another session of the
        // inspector): getLaudoSISCSVMobileById answers "null" for it.
        new WebService(home).DesativarLaudoSISCSV(8102);
        // This deactivation is recorded as well, so the count below stays at 1 only if the app
        // itself does not deactivate again.
        assertEquals(1, backEnd.chamadas("desativarLaudoSISCSV").size());

        pressionar(lista, "MXT-2H19");
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_yesno_bt_sim).performClick();
        esperar(() -> mensagem(R.id.alert_tv_mensagem).startsWith("OPS!"));

        assertEquals("8102", backEnd.chamadas("getLaudoSISCSVMobileById").get(0).parametros.get("idLaudo"));
        assertEquals(1, backEnd.chamadas("desativarLaudoSISCSV").size());
        assertEquals("OPS! OCORREU UM PROBLEMA AO BUSCAR VISTORIA.\nEM CASO DE DÚVIDA ENTRE EM CONTATO COM NOSSO CALL CENTER.", mensagem(R.id.alert_tv_mensagem));
    }

    @Test
    public void aprovadaPedeADigitalEOLeitorSemLicencaMostraSeuErro() throws Exception {
        Home home = abrirHomeTO();
        ListView lista = emAnalise(home);

        pressionar(lista, "QKA-1D08");
        // The fingerprint screen is the dialog opened by the long press.
        Dialog digital = ShadowDialog.getLatestDialog();
        assertEquals("11", backEnd.chamadas("GetAllDigitaisByIdUsuario").get(0).parametros.get("usuario_id"));
        // The reader's error is already shown before any capture, and it is unchanged after a
        // capture click and 3 s of looper time.
        assertEquals("NBioBSP Error: 263", ((TextView) digital.findViewById(R.id.lblinfo)).getText().toString());
        digital.findViewById(R.id.capturedigital).performClick();
        rodar(3000);
        assertEquals("NBioBSP Error: 263", ((TextView) digital.findViewById(R.id.lblinfo)).getText().toString());
        // Both authenticate operations are summed, so no send of either kind may have happened.
        assertEquals(0, backEnd.chamadas("AutenticarLaudoTOVMobile").size() + backEnd.chamadas("AutenticarLaudoSISCSVMobile").size());
    }

    @Test
    public void aprovadaReconhecidaEAutenticadaCompartilhaOPdf() throws Exception {
        Home home = abrirHomeTO();
        ListView lista = emAnalise(home);

        pressionar(lista, "QKA-1D08");
        // Clears earlier started activities, so the peek below only sees what the recognised
        // fingerprint starts.
        shadowOf(home).clearNextStartedActivities();
        digitalReconhecida();
        esperar(() -> shadowOf(home).peekNextStartedActivity() != null);

        assertEquals("8103", backEnd.chamadas("AutenticarLaudoTOVMobile").get(0).parametros.get("laudoTO_id"));
        assertPdfCompartilhado(shadowOf(home).getNextStartedActivity(), "LAUDO DE VISTORIA 8103 - PLACA QKA-1D08");
    }

    @Test
    public void aprovadaDeSpComChassiDivergenteEnviadaForcadaCompartilhaOPdf() throws Exception {
        // A second inspector's login and location, whose approved report FKR-2B47 goes through
        // EnviarLaudoSPMovel instead of AutenticarLaudoTOVMobile.
        Home home = abrirHome("mariana.lopes", "Campinas@2024", -22.8200, -47.0730);
        ListView lista = emAnalise(home);

        pressionar(lista, "FKR-2B47");
        shadowOf(home).clearNextStartedActivities();
        digitalReconhecida();
        esperar(() -> mensagem(R.id.alert_tv_yesno_mensagem).equals("A NUMERAÇÃO DO CHASSI DIVERGE DA BASE PRODESP.\nDESEJA CONTINUAR ASSIM MESMO?"));
        // The first send goes with isBlock "false"; after the user confirms the divergence, a
        // second send goes with "true" (checked below as call index 1).
        assertEquals("false", backEnd.chamadas("EnviarLaudoSPMovel").get(0).parametros.get("isBlock"));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_yesno_bt_sim).performClick();
        esperar(() -> shadowOf(home).peekNextStartedActivity() != null);

        assertEquals("true", backEnd.chamadas("EnviarLaudoSPMovel").get(1).parametros.get("isBlock"));
        assertEquals("8201", backEnd.chamadas("EnviarLaudoSPMovel").get(1).parametros.get("laudoSelecionado_id"));
        assertPdfCompartilhado(shadowOf(home).getNextStartedActivity(), "LAUDO DE VISTORIA 8201 - PLACA FKR-2B47");
    }

    @Test
    public void ordemDeServicoFiltradaPelaPlacaIniciaVistoriaComAOrdem() throws Exception {
        Home home = abrirHomeTO();
        View aba = aba(home, ORDENS);
        ListView lista = recarregar(aba, R.id.btn_vistoria_sincronizadas_reload, R.id.list_vistoria_realizadas_sincronizada);
        // "1" is the company id, the same idEmpresa that guardarNoAparelho stores.
        assertEquals("1", backEnd.chamadas("GetAllOrdemServicoWithoutLaudo").get(0).parametros.get("ecv_id"));
        assertEquals(2, lista.getAdapter().getCount());
        ((EditText) aba.findViewById(R.id.edtFiltroOs)).setText("MVK");
        esperar(() -> lista.getAdapter().getCount() == 1);

        // The order row shows the plate without a dash, while the form below is filled as
        // "MVK-4821".
        pressionar(lista, "MVK4821");
        esperar(() -> texto(home, R.id.solicitante_edt_nomerazao).equals("JOÃO PEDRO ALVES"));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("NEWVISTORIA").isResumed());
        // The order code fills the form and is the code the app looks up with
        // GetOrdemServicoByEmpresaCodigo.
        assertEquals("240517", texto(home, R.id.solicitante_edt_ordemServico));
        assertEquals("MVK-4821", texto(home, R.id.solicitante_edt_placa));
        assertEquals("240517", backEnd.chamadas("GetOrdemServicoByEmpresaCodigo").get(0).parametros.get("ordemServico_codigo"));
    }

    /** The TO company's inspector, at an allowed place outside the ECV's radius. */
    private static Home abrirHomeTO() throws Exception {
        return abrirHome("carlos.souza", "Palmas@2024", -10.2480, -48.3250);
    }

    /** Home open, once it has placed the device (its main button is enabled then). */
    private static Home abrirHome(String login, String senha, double latitude, double longitude) throws Exception {
        Home home = AppDeTeste.abrirHome(login, senha, latitude, longitude);
        // The main button is enabled only once Home has located the device, so waiting on it
        // avoids acting on a half-ready screen.
        esperar(home.findViewById(R.id.home_bt_new_vistoria)::isEnabled);
        return home;
    }

    /** An inspection stored on the device and not sent, through the app's own save. */
    private static void guardarNoAparelho(Home home, String placa) {
        // A tiny 8×8 PNG gives the saved inspection one real, decodable image.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Base64.NO_WRAP keeps the encoded image free of line breaks inside the JSON string
        // literal.
        LaudoEmitido laudo = new Gson().fromJson("{\"idEmpresa\":1,\"idUsuario\":11,\"tipoVistoriaTO_id\":1,\"veiculo\":{\"veiculo_placa\":\"" + placa + "\"},"
                + "\"inicialProprietario\":{\"tipoVistoriaTO_id\":1,\"proprietario\":{\"proprietario_nomeRazao\":\"JOÃO PEDRO ALVES\"}},"
                + "\"imagens\":[{\"imagemVistoria_tipo\":\"TRASEIRA\",\"imagemVistoria_imagem\":\"" + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}],"
                + "\"laudo\":{\"laudo_status\":\"N\",\"laudo_analise\":1}}", LaudoEmitido.class);
        // salvarDadosVistoria is expected to return a positive value when the row is stored.
        assertTrue(new AdapterDataBase(home).salvarDadosVistoria(laudo) > 0);
    }

    /** The VISTORIAS drawer entry, then the tab's title: its page. */
    private static View aba(Home home, int posicao) {
        ListView gaveta = home.findViewById(R.id.left_drawer);
        // Item 3 of the drawer is the VISTORIAS entry; a view for it is built from the adapter so
        // the click has a view to pass.
        gaveta.performItemClick(gaveta.getAdapter().getView(3, null, gaveta), 3, 3);
        // Lets the fragment transaction and page setup run before the tabs are looked up.
        rodar(500);
        ViewPager abas = home.findViewById(R.id.contente_pager_realizadas);
        // The tab strip's first child holds one title view per tab, in pager order.
        ViewGroup titulos = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs_realizadas)).getChildAt(0);
        titulos.getChildAt(posicao).performClick();
        rodar(500);
        assertEquals(posicao, abas.getCurrentItem());
        // The page's view comes from the pager adapter's fragment at the same position.
        return ((ViewPageAdapterVistoriaRealizada) abas.getAdapter()).getItem(posicao).getView();
    }

    /** The tab's reload button, then its list once it is filled. */
    private static ListView recarregar(View aba, int botao, int idLista) throws Exception {
        ListView lista = aba.findViewById(idLista);
        aba.findViewById(botao).performClick();
        // Waits for a non-null adapter with at least one row; an empty list would hit esperar's 60
        // s limit.
        esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() > 0);
        return lista;
    }

    /** The EM ANÁLISE tab, reloaded. */
    private static ListView emAnalise(Home home) throws Exception {
        return recarregar(aba(home, EM_ANALISE), R.id.btn_vistoria_realiazada_reload, R.id.vistoria_realizada__lista);
    }

    /** A long press on the row's picture, as the inspector does. */
    private static void pressionar(ListView lista, String placa) {
        // A long press on the row's image opens its action; 100 ms lets the dialog appear.
        linha(lista, placa).findViewById(R.id.item_vistoria_image).performLongClick();
        rodar(100);
    }

    private static View linha(ListView lista, String placa) {
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            // A new row view is built for each position instead of using the one on screen, so
            // rows scrolled out of view are found as well.
            View linha = lista.getAdapter().getView(i, null, lista);
            // The plate must match exactly, e.g. "MVK4821" in the orders list but "MVK-4821" in
            // the stored-inspection list.
            if (((TextView) linha.findViewById(R.id.item_vistoria_placa)).getText().toString().equals(placa))
                return linha;
        }
        // Fails the test with the plate when no row shows it.
        throw new AssertionError("sem a linha " + placa);
    }

    private static int status(ListView lista, String placa) {
        // The shadow records the resource id the status drawable was loaded from, which is
        // compared with R.drawable ids.
        return shadowOf(((ImageView) linha(lista, placa).findViewById(R.id.item_vistoria_statusAnalise)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The reader's match, from just behind its licence check: the callback the adapter handed to
     * the fingerprint screen (Biometria.SetCallBack) is called as Biometria calls it after a match.
     */
    private static void digitalReconhecida() throws Exception {
        View botao = ShadowDialog.getLatestDialog().findViewById(R.id.btnCloseBiometria);
        // The close button's listener gives access to the Biometria screen that set it up.
        View.OnClickListener fechar = shadowOf(botao).getOnClickListener();
        // this$0 on the listener holds its enclosing instance; this relies on the listener being
        // an inner class of Biometria.
        Field tela = fechar.getClass().getDeclaredField("this$0");
        tela.setAccessible(true);
        // Reads Biometria's private callback field from that instance and fires OnReconhecido, as
        // a real match would.
        Field callback = Biometria.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((ICallBackBiometria) callback.get(tela.get(fechar))).OnReconhecido();
    }

    /** The chooser the app started shares a PDF file showing the text. */
    private static void assertPdfCompartilhado(Intent escolha, String texto) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("application/pdf", envio.getType());
        Uri uri = envio.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // The shared file is found in the app's temporary folder by the URI's last path segment.
        File pdf = new File(FuncoesStaticas.pathFolderTempTemp, uri.getLastPathSegment());
        // ISO-8859-1 maps every byte to one char, so the binary PDF reads without decoding errors
        // and its plain-text runs can be searched.
        String conteudo = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        // Every PDF file starts with the "%PDF-" header.
        assertTrue(conteudo.startsWith("%PDF-"));
        assertTrue(conteudo.contains(texto));
    }

    /** The field's text, or "" while the screen holding it is not open. */
    private static String texto(Home home, int id) {
        TextView campo = home.findViewById(id);
        // findViewById gives null while the fragment holding the field is not shown.
        return campo == null ? "" : campo.getText().toString();
    }

    /** The text of the latest dialog's message view, or "" when that dialog has none. */
    private static String mensagem(int id) {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // Before any dialog has opened, getLatestDialog gives null, and the result is "".
        TextView texto = dialogo == null ? null : dialogo.findViewById(id);
        return texto == null ? "" : texto.getText().toString();
    }

    private static void rodar(long ms) {
        // Advances the paused main looper's clock by ms, running every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper, and gives the app's background threads time, until the condition holds. */
    private static void esperar(BooleanSupplier condicao) throws InterruptedException {
        // A wall-clock limit of 60 s, so a condition that never holds fails with a message instead
        // of hanging.
        long limite = System.currentTimeMillis() + 60_000;
        while (!condicao.getAsBoolean()) {
            assertTrue("a condição não foi atingida", System.currentTimeMillis() < limite);
            // 50 ms of looper time lets posted callbacks run; the real 10 ms sleep lets background
            // threads, such as those calling BackEnd, make progress.
            rodar(50);
            Thread.sleep(10);
        }
    }
}
