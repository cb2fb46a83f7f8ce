/*
 * Drives the new-inspection flow end to end under Robolectric, against a BackEnd started and
 * stopped around each test whose recorded calls the tests inspect. Each test signs in through
 * AppDeTeste.abrirHome at given coordinates and then uses the helpers to tap views, type, pick
 * dialog rows, switch tabs and take photos. Screens started for a result are built by abrir from
 * the intent the caller started, and closed by voltar, which hands their result back to the
 * caller. After every step, rodar advances the main looper; esperar repeats that, with short
 * sleeps for background threads, until a condition holds or 60 seconds pass.
 */
package br.com.cw.ecv.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackEnd;
import backend.Pedido;
import br.com.cw.ecv.AppDeTeste;
import br.com.cw.ecv.R;
import br.com.cw.ecv.activitys.CustomCameraVideo;
import br.com.cw.ecv.activitys.Home;
import br.com.cw.ecv.activitys.NewViewImageCaptured;
import br.com.cw.ecv.activitys.ViewVideoCaptured;
import br.com.cw.ecv.adapters.AdapterItemNovoGridItem;
import br.com.cw.ecv.camera.CwCameraX;
import br.com.cw.ecv.camera.NewCustomCamera;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstConfiguracao;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.EstImagem;
import br.com.cw.ecv.estruturas.EstTipoFoto;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.hash.Hash;
import br.com.cw.ecv.util.FuncoesStaticas;
import host.RunApp;

/**
 * A new inspection from Home's button to the inspection sent, against the back-end stand-in: the TO
 * company's, and the start and Prodesp consultation of the SP company's mobile inspection; the
 * fixed inspection's panoramic camera, the plate read by the camera, and the face check of a
 * company that asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class NovaVistoriaTest {

    private BackEnd backEnd;

    @Before
    public void iniciarBackEnd() {
        backEnd = BackEnd.start();
    }

    @After
    public void pararBackEnd() {
        backEnd.stop();
    }

    @Test
    public void foraDoRaioDaEcvIniciaVistoriaMovelNoLocalPermitido() throws Exception {
        // These coordinates are outside the ECV's radius but near allowed place 7, which is why
        // the button offers a mobile inspection.
        Home home = AppDeTeste.abrirHome("carlos.souza", "Palmas@2024", -10.2480, -48.3250);
        Button botao = home.findViewById(R.id.home_bt_new_vistoria);
        esperar(botao::isEnabled);
        assertEquals("VISTORIA MÓVEL", botao.getText().toString());
        // Home fetches the allowed places once when it opens; the next test relies on this count
        // to detect the second Home's fetch.
        assertEquals(1, backEnd.chamadas("GetAllLocaisPermitidos").size());
        assertEquals(7, EstGlobal.Globais.IDLOCALPERMITIDO);

        botao.performClick();
        // 500 ms of looper time let the fragment transaction run before the fragment is looked up
        // by its tag.
        rodar(500);
        NewVistoria_Frag vistoria = (NewVistoria_Frag) home.getSupportFragmentManager().findFragmentByTag("NEWVISTORIA");
        assertTrue(vistoria.isResumed());
    }

    @Test
    public void localPermitidoDeAntesNaoValeLongeDosLocaisEDaEcv() throws Exception {
        Home home = AppDeTeste.abrirHome("carlos.souza", "Palmas@2024", -10.2480, -48.3250);
        Button primeiro = home.findViewById(R.id.home_bt_new_vistoria);
        esperar(primeiro::isEnabled);
        assertEquals(7, EstGlobal.Globais.IDLOCALPERMITIDO);

        // Home opened again, the device now far from places 7 and 8 and outside the ECV's radius.
        RunApp.gps(-10.2100, -48.4000);
        // A second Home, built without an intent, repeats the location check with the new
        // position.
        Home outra = Robolectric.buildActivity(Home.class).setup().get();
        Button botao = outra.findViewById(R.id.home_bt_new_vistoria);
        // Waits for the second fetch and for its progress dialog to close, so the button's text
        // and state are final when they are read.
        esperar(() -> backEnd.chamadas("GetAllLocaisPermitidos").size() == 2
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
        rodar(100);
        assertEquals("VISTORIA MÓVEL", botao.getText().toString());
        // The place found by the first Home is dropped: with no allowed place near and no ECV in
        // range, the id falls back to 0.
        assertEquals(0, EstGlobal.Globais.IDLOCALPERMITIDO);
        assertFalse(botao.isEnabled());
        assertEquals("LOCAL DE VISTORIA NÃO PERMITIDO", mensagem(R.id.alert_tv_mensagem));
    }

    @Test
    public void vistoriaMovelDeSpEscolheOPostoPatioEConsultaAProdesp() throws Exception {
        // The SP company's user, at coordinates where the button offers a mobile inspection.
        Home home = AppDeTeste.abrirHome("mariana.lopes", "Campinas@2024", -22.8200, -47.0730);
        Button botao = home.findViewById(R.id.home_bt_new_vistoria);
        esperar(() -> botao.getText().toString().equals("VISTORIA MÓVEL") && botao.isEnabled());
        botao.performClick();
        rodar(100);
        // For SP, the mobile inspection asks about validating a posto/pátio before its screen
        // opens; answering yes opens a picker of them.
        responder(R.id.alert_yesno_bt_sim, "DESEJA VALIDAR POSTO/PÁTIO?");
        escolher("Posto de Vistoria Barão Ltda");
        // Confirming the chosen posto stores it in POSTO_PATIO, whose id is 2 for this row.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmarMovel).performClick();
        rodar(500);
        assertEquals(2, EstGlobal.Globais.POSTO_PATIO.getPostoPatio_id());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("NEWVISTORIA").isResumed());

        // The Prodesp consultation leaves the type to the inspector; DETRAN-SP then authorises it at the posto.
        digitar(home, R.id.solicitante_edt_placa, "FKR2B47");
        digitar(home, R.id.solicitaante_edt_renavam, "1165487321");
        clicar(home, R.id.solicitante_button_buscardados);
        // The consultation opens a dialog that lists inspection types; waiting for that list keeps
        // escolher from picking a row in an older dialog.
        esperar(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lstSelectTipoVistoria) != null);
        escolher("TRANSFERÊNCIA DE PROPRIEDADE");
        esperar(() -> texto(home, R.id.veicuko_edt_marcamodelo).equals("TOYOTA/COROLLA XEI20FLEX"));
        assertEquals("ANA BEATRIZ MOREIRA", texto(home, R.id.solicitante_edt_nomerazao));
        assertEquals("CAMPINAS", texto(home, R.id.solicitante_edt_municipio));
        Pedido autorizacao = backEnd.chamadas("AutorizarVistoriaTransferenciaComercio").get(0);
        assertEquals("98765432000198", autorizacao.parametros.get("cnpjPosto"));
        assertEquals("5512001", autorizacao.parametros.get("consulta"));
        // SP's checklist, for the vehicle type and the inspection's mode.
        assertEquals(2, ((ExpandableListView) home.findViewById(R.id.exvCheckList)).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void vistoriaFixaGravaNaCameraPanoramicaEscolhidaEPreencheAFotoPanoramica() throws Exception {
        Home home = iniciarVistoriaFixa();
        escolher("BOX 1 - ENTRADA");
        // Both conditions are polled, because the static request field is set before its status
        // reaches A.
        esperar(() -> FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO != null && "A".equals(FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO.getVideoVistoria_status()));
        JsonObject pedido = JsonParser.parseString(backEnd.chamadas("SaveSolicitacaoVideo").get(0).parametros.get("json")).getAsJsonObject();
        // The saved request names camera 1, the row picked above, and user 11, the signed-in
        // inspector.
        assertEquals(1, pedido.get("cameraPanoramica_id").getAsLong());
        assertEquals(11, pedido.get("usuario_id").getAsLong());

        clicar(home, R.id.veicuko_edt_tipo);
        escolher("AUTOMÓVEL");
        aba(home, "FOTOS");
        EstImagem panoramica = foto(home, "PANORÂMICA").getImage();
        assertEquals("PAN", panoramica.getTipo());
        // The panoramic cell is filled without any photo being taken, and its picture is 640
        // pixels wide.
        assertEquals(640, BitmapFactory.decodeFile(panoramica.getPath()).getWidth());

        // Leaving the screen closes the recording.
        ListView gaveta = home.findViewById(R.id.left_drawer);
        // Drawer entry 0 leaves the inspection; getView builds a row to pass, because
        // performItemClick needs a view.
        gaveta.performItemClick(gaveta.getAdapter().getView(0, null, gaveta), 0, 0);
        esperar(() -> backEnd.chamadas("UpdateSolicitacaoVideo").size() == 1);
        JsonObject encerrada = JsonParser.parseString(backEnd.chamadas("UpdateSolicitacaoVideo").get(0).parametros.get("json")).getAsJsonObject();
        // Request 502 is closed with status F after a normal leave; the busy-camera test below
        // sees T for the same request.
        assertEquals(502, encerrada.get("videoVistoria_id").getAsLong());
        assertEquals("F", encerrada.get("videoVistoria_status").getAsString());
    }

    @Test
    public void cameraPanoramicaOcupadaEncerraAVistoriaFixa() throws Exception {
        Home home = iniciarVistoriaFixa();
        escolher("BOX 2 - SAÍDA");
        // Several dialogs can be open at once, so every shown dialog is searched for the error
        // text, not just the latest one.
        esperar(() -> ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(R.id.alert_tv_mensagem))
                .anyMatch(t -> t != null && t.getText().toString().equals("OPS! OCORREU UM PROBLEMA AO INICIAR GRAVAÇÂO DE VIDEO.")));
        // Once the fixed inspection is abandoned, the fragment manager holds HOME again.
        esperar(() -> home.getSupportFragmentManager().findFragmentByTag("HOME") != null);

        JsonObject encerrada = JsonParser.parseString(backEnd.chamadas("UpdateSolicitacaoVideo").get(0).parametros.get("json")).getAsJsonObject();
        assertEquals(502, encerrada.get("videoVistoria_id").getAsLong());
        assertEquals("T", encerrada.get("videoVistoria_status").getAsString());
    }

    @Test
    public void buscasDosIniciaisPreenchemProprietarioEVeiculo() throws Exception {
        Home home = iniciarVistoria();
        clicar(home, R.id.solicitaante_edt_tipovistoria);
        escolher("TRANSFERÊNCIA DE PROPRIEDADE");
        // A bare CPF of 11 digits; the lookup receives it exactly as typed.
        digitar(home, R.id.solicitante_edt_documento, "52998224725");
        clicar(home, R.id.solicitante_bt_buscar_soliticante);
        esperar(() -> texto(home, R.id.solicitante_edt_telefone).equals("63992154477"));
        assertEquals("JOÃO PEDRO ALVES", texto(home, R.id.solicitante_edt_nomerazao));
        assertEquals("PALMAS", texto(home, R.id.solicitante_edt_municipio));
        assertEquals("52998224725", backEnd.chamadas("getProprietarioByDoc").get(0).parametros.get("doc"));
        digitar(home, R.id.solicitante_edt_cep, "77818530");
        clicar(home, R.id.solicitante_bt_buscar_cep);
        // The CEP lookup overwrites the municipality that the owner lookup filled (PALMAS) with
        // ARAGUAÍNA.
        esperar(() -> texto(home, R.id.solicitante_edt_municipio).equals("ARAGUAÍNA"));
        assertEquals("AVENIDA CÔNEGO JOÃO LIMA", texto(home, R.id.solicitante_edt_endereco));
        // A paid slip, tied to no inspection: its value is the type's mobile price.
        digitar(home, R.id.solicitante_edt_boleto, "4471203");
        clicar(home, R.id.solicitante_bt_buscar_boleto);
        esperar(() -> backEnd.chamadas("VerificaBoletoRetorno").size() == 1);
        // The expected value goes through String.format("%.2f"), so it uses the default locale's
        // decimal separator, as the field must.
        esperar(() -> texto(home, R.id.solicitante_edt_valorboleto).equals(String.format("%.2f", 180.0)));

        digitar(home, R.id.solicitante_edt_placa, "MVK4821");
        clicar(home, R.id.solicitante_button_buscardados);

        esperar(() -> texto(home, R.id.veicuko_edt_marcamodelo).equals("VW/GOL 1.0"));
        assertEquals("9BWAA05U8DP123456", texto(home, R.id.veicuko_edt_chassi));
        assertEquals("AUTOMÓVEL", texto(home, R.id.veicuko_edt_tipo));
        assertEquals("118734", texto(home, R.id.solicitante_edt_veicuko_edt_numeroProcesso));
        // The mobile consultation and the VerificaRetorno check finish after the fields are
        // filled, so they are waited for separately.
        esperar(() -> backEnd.chamadas("consultarVeiculoMObile").size() == 1 && backEnd.chamadas("VerificaRetorno").size() == 1);
        // Both vehicle lookups receive the plate without a hyphen, as it was typed.
        assertEquals("MVK4821", backEnd.chamadas("ConsultarVeiculoNovo").get(0).parametros.get("placa"));
        assertEquals("MVK4821", backEnd.chamadas("consultarVeiculoMObile").get(0).parametros.get("placa"));
    }

    @Test
    public void ordemDeServicoPreencheOsIniciaisEOVeiculo() throws Exception {
        Home home = iniciarVistoria();
        digitar(home, R.id.solicitante_edt_ordemServico, "240517");
        clicar(home, R.id.solicitante_bt_buscar_ordemServico);

        esperar(() -> texto(home, R.id.veiculo_edt_municipio).equals("PALMAS"));
        // The plate comes back from the service order with a hyphen.
        assertEquals("MVK-4821", texto(home, R.id.solicitante_edt_placa));
        assertEquals("MUDANÇA DE MUNICÍPIO", texto(home, R.id.solicitaante_edt_tipovistoria));
        assertEquals("JOÃO PEDRO ALVES", texto(home, R.id.solicitante_edt_nomerazao));
        assertEquals("VW/GOL 1.0", texto(home, R.id.veicuko_edt_marcamodelo));
        // The order sets mode 3, and the TO report type is then fetched with id 3.
        assertEquals(3, EstGlobal.Globais.MODALIDADE_VISTORIA);
        assertEquals("3", backEnd.chamadas("GetTipoLaudoTOById").get(0).parametros.get("tipoVistoriaTO_id"));
    }

    @Test
    public void toqueLongoNaPlacaLeAPlacaPelaCamera() throws Exception {
        // A plate picture replaces the camera's generated frames; finally clears it so that later
        // tests get the generated picture again.
        System.setProperty("camera.frames", "stubs/backend/data/placa_MVK4821.png");
        try {
            Home home = iniciarVistoria();
            clicar(home, R.id.solicitaante_edt_tipovistoria);
            escolher("TRANSFERÊNCIA DE PROPRIEDADE");
            // A long press, not a tap, is what opens the camera for the plate.
            home.findViewById(R.id.solicitante_edt_placa).performLongClick();
            ActivityController<CwCameraX> camera = abrir(home, CwCameraX.class);
            esperar(camera.get()::isFinishing);
            voltar(camera, home);

            // The plate read goes to the OCR service's endpoint, not to the main web service.
            assertTrue(backEnd.chamadas("GetPlacaVeiculo").get(0).url.endsWith("/ocr/CwOcrWeb.asmx"));
            assertEquals("MVK-4821", texto(home, R.id.solicitante_edt_placa));
            // The read plate is consulted only after this yes/no prompt is answered.
            responder(R.id.alert_yesno_bt_sim, "DESEJA CONSULTAR ESTA PLACA: MVK4821?");
            esperar(() -> texto(home, R.id.veicuko_edt_marcamodelo).equals("VW/GOL 1.0"));
        } finally {
            System.clearProperty("camera.frames");
        }
    }

    @Test
    public void fotoTiradaEEditadaEntraNaSuaCelula() throws Exception {
        Home home = iniciarVistoria();
        clicar(home, R.id.veicuko_edt_tipo);
        escolher("AUTOMÓVEL");
        aba(home, "FOTOS");

        ActivityController<NewCustomCamera> camera = celula(home, "CHASSI");
        clicar(camera.get(), R.id.imgBtCap);
        ActivityController<NewViewImageCaptured> edicao = miniatura(camera);
        // Decoded before any editing, as the reference for the size checks at the end.
        Bitmap capturada = BitmapFactory.decodeFile(FuncoesStaticas.new_imagemCapturada.getPath());
        clicar(edicao.get(), R.id.btRotRight);
        clicar(edicao.get(), R.id.btCrop);
        ActivityController<CropImageActivity> recorte = abrir(edicao.get(), CropImageActivity.class);
        clicar(recorte.get(), android.R.id.button1);
        voltar(recorte, edicao.get());
        View brilhoMais = edicao.get().findViewById(R.id.btnBrilhoMais);
        // Sent as raw touch events, a move and then an up with 50 ms of looper time between them,
        // because the brightness control reacts to touches rather than to performClick.
        brilhoMais.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 5, 0));
        rodar(50);
        brilhoMais.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        clicar(edicao.get(), R.id.btnConfirmarContrast);
        // Typed in lower case; the global checked at the end holds it in upper case.
        digitar(edicao.get(), R.id.edtNumeroColetado, "9bwaa05u8dp123456");
        voltar(edicao, camera.get());
        voltar(camera, home);

        // In its cell: turned a quarter right, its middle 80 % cut out, then brightened (saved as PNG).
        String caminho = foto(home, "CHASSI").getImage().getPath();
        assertTrue(caminho.endsWith(".png"));
        Bitmap naCelula = BitmapFactory.decodeFile(caminho);
        // Width and height swap because of the quarter turn, and each is 80 % of the captured
        // side, within 1 pixel of rounding: a 480x640 capture gives 512 wide and 384 high.
        assertEquals(capturada.getHeight() * 8 / 10, naCelula.getWidth(), 1);
        assertEquals(capturada.getWidth() * 8 / 10, naCelula.getHeight(), 1);
        assertEquals("9BWAA05U8DP123456", EstGlobal.Globais.NUMERO_CHASSI_COLETADO);
    }

    @Test
    public void fotoTiradaComHashLigadoLevaOHashDoArquivoParaASuaCelula() throws Exception {
        Home home = iniciarVistoria();
        // HASH switched on in the settings, saved, and read back as the sign-in reads it.
        AdapterDataBase banco = new AdapterDataBase(home);
        EstConfiguracao configuracao = new EstConfiguracao();
        configuracao.setHash(1);
        assertTrue(banco.atualizarConfiguracao(configuracao));
        // Without reading the table back into the signed-in user's settings, the switch would have
        // no effect on this session.
        EstUsuarioLogado.configuracao = banco.getAllConfiguracoes();
        clicar(home, R.id.veicuko_edt_tipo);
        escolher("AUTOMÓVEL");
        aba(home, "FOTOS");

        fotografar(home, "FRENTE", null);

        EstImagem frente = foto(home, "FRENTE").getImage();
        // Recomputed from the file on disk, so a match means the cell's hash covers the file
        // exactly as it was saved.
        String doArquivo = Hash.hashFile(new File(frente.getPath()), 2);
        assertFalse(doArquivo.isEmpty());
        assertEquals(doArquivo, frente.getHash());
    }

    @Test
    public void galeriaCanceladaNoMotorDeixaAVistoriaAberta() throws Exception {
        Home home = iniciarVistoria();
        clicar(home, R.id.veicuko_edt_tipo);
        escolher("AUTOMÓVEL");
        aba(home, "FOTOS");
        tocarCelula(home, "MOTOR");
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_bt_camera_boroscopio).performClick();
        rodar(100);
        // The boroscope button starts a picker for a result; its intent is needed to send a result
        // back.
        Intent escolha = shadowOf(home).getNextStartedActivityForResult().intent;

        // The inspector leaves the picker without choosing a picture.
        shadowOf(home).receiveResult(escolha, Activity.RESULT_CANCELED, null);
        // Looper time for the cancelled result to be handled: the inspection must stay open and
        // the cell stays empty.
        rodar(400);
        assertFalse(home.isFinishing());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("NEWVISTORIA").isResumed());
        assertNull(foto(home, "MOTOR").getImage());
    }

    @Test
    public void videoGravadoTocadoEApagadoEOGravadoDepoisVaiNaVistoriaEnviada() throws Exception {
        Home home = iniciarVistoria();
        preencher(home, "52998224725", "MVK4821", "CFZ123456");
        fotografar(home, "TRASEIRA", null);
        aba(home, "VIDEO");
        clicar(home, R.id.btnGravarVideo);
        ActivityController<CustomCameraVideo> camera = abrir(home, CustomCameraVideo.class);
        ViewGroup miniaturas = gravar(camera);

        // Its thumbnail opens the player, which plays it; deleted there, it leaves the strip.
        List<ShadowMediaPlayer> tocadores = new ArrayList<>();
        // Collects each media player's shadow as it is created, so the player the video screen
        // makes can be inspected.
        ShadowMediaPlayer.setCreateListener((tocador, sombra) -> tocadores.add(sombra));
        miniaturas.getChildAt(0).performClick();
        ActivityController<ViewVideoCaptured> player = abrir(camera.get(), ViewVideoCaptured.class);
        // The path of the video about to be deleted, kept to check later that the video that
        // remains is a different file.
        String apagado = FuncoesStaticas.pathFileImageView;
        clicar(player.get(), R.id.video_captured_play); // before the player is made: nothing to pause
        rodar(600);
        // The first player created since the listener was set is the one this screen made.
        assertEquals(ShadowMediaPlayer.State.STARTED, tocadores.get(0).getState());
        clicar(player.get(), R.id.video_btnDelete);
        voltar(player, camera.get());
        assertEquals(ShadowMediaPlayer.State.END, tocadores.get(0).getState()); // released
        assertEquals(0, miniaturas.getChildCount());

        // A second recording replaces the deleted one, and closing the camera passes it to the
        // grid.
        gravar(camera);
        voltar(camera, home);
        GridView grade = home.findViewById(R.id.listaVideosGravados);
        assertEquals(1, grade.getAdapter().getCount());
        File video = new File(((EstTipoFoto) grade.getAdapter().getItem(0)).getImage().getPath());
        assertNotEquals(apagado, video.getPath());

        clicar(home, R.id.vistoria_imgbutton_salvar);
        responder(R.id.alert_yesno_bt_sim, "DESEJA REALMENTE SALVAR ESTA VISTORIA?");
        // The success message is a yes/no prompt; answering yes is what sends the inspection.
        esperar(() -> mensagem(R.id.alert_tv_yesno_mensagem).startsWith("VISTORIA SALVA COM SUCESSO!"));
        responder(R.id.alert_yesno_bt_sim, "VISTORIA SALVA COM SUCESSO!");
        esperar(() -> backEnd.chamadas("salvarLaudoSISCSVMobile").size() == 1);
        JsonObject recebida = JsonParser.parseString(backEnd.chamadas("salvarLaudoSISCSVMobile").get(0).parametros.get("json")).getAsJsonObject();
        byte[] enviado = Base64.decode(recebida.get("videoVistoria").getAsString(), Base64.DEFAULT);
        // The back end receives the kept video's bytes, Base64-encoded and unchanged from the file
        // in the grid.
        assertArrayEquals(Files.readAllBytes(video.toPath()), enviado);
        // The camera's frames, at the recorder's size.
        Bitmap quadro = BitmapFactory.decodeByteArray(enviado, 0, enviado.length);
        assertEquals(320, quadro.getWidth());
    }

    @Test
    public void adaptadorObdPareadoDaOChassiLidoDoVeiculo() throws Exception {
        // obd lists a paired adapter's name and address, and obd.vin gives the chassis number it
        // answers; the next test sets neither.
        System.setProperty("obd", "OBDII,00:1D:A5:68:98:8B");
        System.setProperty("obd.vin", "9BWAA05U8DP123456");
        try {
            Home home = iniciarVistoria();
            aba(home, "ODBII");
            clicar(home, R.id.odb_btn_listar);
            // The picker row shows the adapter's name and address joined by a space.
            escolher("OBDII 00:1D:A5:68:98:8B");
            esperar(() -> texto(home, R.id.odb_txt_result).equals("9BWAA05U8DP123456"));
            assertEquals("OBDII 00:1D:A5:68:98:8B", texto(home, R.id.odb_edt_device));
        } finally {
            // The adapter unplugged: the app's reading thread loses it and ends.
            System.clearProperty("obd");
            System.clearProperty("obd.vin");
            // Waits up to 10 s for each thread named THREADODBII to end, so that no reader
            // outlives this test.
            for (Thread leitura : Thread.getAllStackTraces().keySet()) {
                if (leitura.getName().equals("THREADODBII"))
                    leitura.join(10_000);
            }
        }
    }

    @Test
    public void semDispositivoPareadoNaoHaListaNemChassi() throws Exception {
        Home home = iniciarVistoria();
        aba(home, "ODBII");
        // Counted before the tap: with nothing paired, no picker dialog may appear.
        int dialogos = ShadowDialog.getShownDialogs().size();
        clicar(home, R.id.odb_btn_listar);
        assertEquals(dialogos, ShadowDialog.getShownDialogs().size());
        assertEquals("", texto(home, R.id.odb_txt_result));
    }

    @Test
    public void vistoriaSalvaEEnviadaChegaAoBackEnd() throws Exception {
        Home home = iniciarVistoria();
        preencher(home, "52998224725", "MVK4821", "CFZ123456");
        fotografar(home, "TRASEIRA", null);

        clicar(home, R.id.vistoria_imgbutton_salvar);
        responder(R.id.alert_yesno_bt_sim, "DESEJA REALMENTE SALVAR ESTA VISTORIA?");
        esperar(() -> mensagem(R.id.alert_tv_yesno_mensagem).startsWith("VISTORIA SALVA COM SUCESSO!"));
        AdapterDataBase banco = new AdapterDataBase(home);
        // Once saved but not yet sent, the inspection is pending in the local database.
        assertEquals(1, banco.getCountVistoriaPendente());
        responder(R.id.alert_yesno_bt_sim, "VISTORIA SALVA COM SUCESSO!");
        esperar(() -> home.getSupportFragmentManager().findFragmentByTag("HOME") != null);

        // After the send it is no longer pending, and it appears among the stored inspections.
        assertEquals(0, banco.getCountVistoriaPendente());
        assertEquals(1, banco.getAllVitoria(1).size());
        JsonObject recebida = JsonParser.parseString(backEnd.chamadas("salvarLaudoSISCSVMobile").get(0).parametros.get("json")).getAsJsonObject();
        assertEquals("MVK-4821", recebida.getAsJsonObject("veiculo").get("veiculo_placa").getAsString());
        assertEquals("JOÃO PEDRO ALVES", recebida.getAsJsonObject("inicialProprietario").getAsJsonObject("proprietario").get("proprietario_nomeRazao").getAsString());
        // Five images, one for each photo taken: four in preencher and the rear one.
        assertEquals(5, recebida.getAsJsonArray("imagens").size());
        // The boroscope's picture, stamped with the tarja band below it.
        JsonObject motor = recebida.getAsJsonArray("imagens").get(4).getAsJsonObject();
        byte[] jpeg = Base64.decode(motor.get("imagemVistoria_imagem").getAsString(), Base64.DEFAULT);
        Bitmap estampada = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(400, estampada.getWidth());
        // The 400x300 gallery picture gains a 25-pixel band, so it becomes 400 by 325.
        assertEquals(300 + 25, estampada.getHeight());
        // Allowed place 7, the one found when Home opened at these coordinates.
        assertEquals(7, recebida.get("localPermitido_id").getAsLong());
        assertEquals(4, recebida.getAsJsonObject("laudo").get("laudoSISCSV_mobile").getAsInt());
        assertEquals("N", recebida.getAsJsonObject("laudo").get("laudo_status").getAsString());
    }

    @Test
    public void campoObrigatorioVazioBloqueiaSalvarComAMensagemDaAba() throws Exception {
        Home home = iniciarVistoria();
        preencher(home, "52998224725", "MVK4821", "CFZ123456");
        fotografar(home, "TRASEIRA", null);
        aba(home, "INICIAIS");
        // Clearing the phone number that the owner lookup filled makes INICIAIS incomplete while
        // every other field stays set.
        digitar(home, R.id.solicitante_edt_telefone, "");

        clicar(home, R.id.vistoria_imgbutton_salvar);
        assertEquals("OPS! FAVOR INFORMAR O TELEFONE DO PROPRIETÁRIO.", mensagem(R.id.alert_tv_mensagem));
        // Nothing is stored when the check fails.
        assertEquals(0, new AdapterDataBase(home).getCountVistoriaPendente());
    }

    @Test
    public void fotoObrigatoriaFaltandoBloqueiaSalvar() throws Exception {
        Home home = iniciarVistoria();
        preencher(home, "52998224725", "MVK4821", "CFZ123456");

        clicar(home, R.id.vistoria_imgbutton_salvar);
        // TRASEIRA is the only required photo that preencher leaves out, so it is the only one
        // listed.
        assertEquals("FOTOS OBRIGATÓRIAS NÃO CAPTURADAS:\nTRASEIRA", mensagem(R.id.alert_tv_mensagem));
        assertEquals(0, new AdapterDataBase(home).getCountVistoriaPendente());
    }

    @Test
    public void vistoriaRecusadaPeloBackEndFicaPendente() throws Exception {
        Home home = iniciarVistoria();
        // A company owner and another plate, whose inspection the back end refuses when it is
        // sent.
        preencher(home, "11444777000161", "NFA3392", "310A20112233");
        fotografar(home, "TRASEIRA", null);

        clicar(home, R.id.vistoria_imgbutton_salvar);
        responder(R.id.alert_yesno_bt_sim, "DESEJA REALMENTE SALVAR ESTA VISTORIA?");
        esperar(() -> mensagem(R.id.alert_tv_yesno_mensagem).startsWith("VISTORIA SALVA COM SUCESSO!"));
        responder(R.id.alert_yesno_bt_sim, "VISTORIA SALVA COM SUCESSO!");
        esperar(() -> mensagem(R.id.alert_tv_mensagem).equals("OPS! OCORREU UM PROBLEMA AO ENVIAR VISTORIA PARA O DATA CENTER"));

        assertEquals(1, backEnd.chamadas("salvarLaudoSISCSVMobile").size());
        // The refused inspection stays pending locally.
        assertEquals(1, new AdapterDataBase(home).getCountVistoriaPendente());
        // Three seconds later, the inspection screen is still on top.
        rodar(3000);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("NEWVISTORIA").isResumed());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void faceConferidaAoIniciarEAoSalvarDeixaSalvarAVistoria() throws Exception {
        Home home = iniciarVistoriaComFace();
        preencher(home, "52998224725", "MVK4821", "CFZ123456");
        fotografar(home, "TRASEIRA", null);

        clicar(home, R.id.vistoria_imgbutton_salvar);
        ActivityController<CwCameraX> camera = abrir(home, CwCameraX.class);
        esperar(camera.get()::isFinishing);
        voltar(camera, home);
        responder(R.id.alert_yesno_bt_sim, "DESEJA REALMENTE SALVAR ESTA VISTORIA?");
        esperar(() -> mensagem(R.id.alert_tv_yesno_mensagem).startsWith("VISTORIA SALVA COM SUCESSO!"));
        // Two face checks: the one when the inspection started and the one on saving.
        assertEquals(2, backEnd.chamadas("ValidarBiometriaFacial").size());
        assertEquals("3", backEnd.chamadas("ValidarBiometriaFacial").get(1).parametros.get("empresa_id"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void outraFaceAoSalvarNaoDeixaSalvarAVistoria() throws Exception {
        Home home = iniciarVistoriaComFace();
        preencher(home, "52998224725", "MVK4821", "CFZ123456");
        fotografar(home, "TRASEIRA", null);

        // The front lens now shows a plate picture instead of the enrolled face, so the check on
        // saving fails.
        System.setProperty("camera.frames.front", "stubs/backend/data/placa_MVK4821.png");
        try {
            clicar(home, R.id.vistoria_imgbutton_salvar);
            ActivityController<CwCameraX> camera = abrir(home, CwCameraX.class);
            // Waits until saving has made at least two checks beyond the single one made at the
            // start.
            esperar(() -> backEnd.chamadas("ValidarBiometriaFacial").size() >= 3);
            voltar(camera, home);
        } finally {
            System.clearProperty("camera.frames.front");
        }
        assertEquals("BIOMETRIA NÃO IDENTIFICADA.", mensagem(R.id.alert_tv_mensagem));
        // The failed check keeps the inspection from being stored.
        assertEquals(0, new AdapterDataBase(home).getCountVistoriaPendente());
    }

    /**
     * Fills the inspection as the inspector does: INICIAIS (type, owner lookup, vehicle lookup,
     * value), the vehicle's destination, an approval, and every photo but the rear one, with the
     * numbers read on the chassis, odometer and engine (the engine's through the boroscope).
     */
    private static void preencher(Home home, String documento, String placa, String motor) throws Exception {
        clicar(home, R.id.solicitaante_edt_tipovistoria);
        escolher("TRANSFERÊNCIA DE PROPRIEDADE");
        digitar(home, R.id.solicitante_edt_documento, documento);
        clicar(home, R.id.solicitante_bt_buscar_soliticante);
        // The owner lookup is done once it has filled the phone field.
        esperar(() -> !texto(home, R.id.solicitante_edt_telefone).isEmpty());
        digitar(home, R.id.solicitante_edt_placa, placa);
        clicar(home, R.id.solicitante_button_buscardados);
        esperar(() -> !texto(home, R.id.veicuko_edt_marcamodelo).isEmpty());
        // The vehicle lookup can leave a dialog showing; the wait lets it close before the value
        // is typed and the next tab is tapped.
        esperar(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        digitar(home, R.id.solicitante_edt_valor_servico, "180,00");

        aba(home, "VEÍCULO");
        clicar(home, R.id.veiculo_edt_uf);
        escolher("TO");
        clicar(home, R.id.veiculo_edt_municipio);
        escolher("PALMAS");

        aba(home, "RESULTADO");
        clicar(home, R.id.aprovado_sw);

        aba(home, "FOTOS");
        fotografar(home, "FRENTE", null);
        // The chassis number typed is the one the vehicle lookup put in the vehicle field.
        fotografar(home, "CHASSI", texto(home, R.id.veicuko_edt_chassi));
        fotografar(home, "HODÔMETRO", "45210");
        fotografarMotorPeloBoroscopio(home, motor);
    }

    /** A photo of the type taken with the device's camera, its number typed in the photo's screen. */
    private static void fotografar(Home home, String tipo, String numero) throws Exception {
        ActivityController<NewCustomCamera> camera = celula(home, tipo);
        clicar(camera.get(), R.id.imgBtCap);
        // No number is typed when numero is null.
        conferir(camera, home, numero);
    }

    /**
     * The engine's photo through the boroscope: its picture picked in the gallery (a 400x300 one
     * here) comes into the camera's screen, where the number is typed in the photo's screen.
     */
    private static void fotografarMotorPeloBoroscopio(Home home, String numero) throws Exception {
        // The gallery picture is written to the app's cache directory so it can be handed back as
        // a file Uri.
        File galeria = new File(home.getCacheDir(), "boroscopio.jpg");
        try (FileOutputStream saida = new FileOutputStream(galeria)) {
            // A blank bitmap saved as JPEG at quality 90; only its 400x300 size matters to the
            // checks.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, saida);
        }
        tocarCelula(home, "MOTOR");
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_bt_camera_boroscopio).performClick();
        rodar(100);
        Intent escolha = shadowOf(home).getNextStartedActivityForResult().intent;
        // The started intent wraps a GET_CONTENT request in EXTRA_INTENT, and the result goes back
        // against that outer intent.
        assertEquals(Intent.ACTION_GET_CONTENT, escolha.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getAction());
        shadowOf(home).receiveResult(escolha, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(galeria)));
        rodar(100);
        // After the gallery result, the app opens its own camera screen with the picture, which is
        // then checked as for a camera shot.
        conferir(abrir(home, NewCustomCamera.class), home, numero);
    }

    /** The photo's screen opened from the thumbnail, its number typed, then back to the inspection. */
    private static void conferir(ActivityController<NewCustomCamera> camera, Home home, String numero) throws Exception {
        ActivityController<NewViewImageCaptured> edicao = miniatura(camera);
        // A null number leaves the field as it is, for photos that carry no number.
        if (numero != null)
            digitar(edicao.get(), R.id.edtNumeroColetado, numero);
        voltar(edicao, camera.get());
        voltar(camera, home);
    }

    /** The camera's thumbnail tapped: the photo's screen opens. */
    private static ActivityController<NewViewImageCaptured> miniatura(ActivityController<NewCustomCamera> camera) throws Exception {
        ViewGroup miniaturas = camera.get().findViewById(R.id.layImagensVideoCap);
        // Waits for the single thumbnail that one capture adds; a screen with more than one
        // capture would never match.
        esperar(() -> miniaturas.getChildCount() == 1);
        miniaturas.getChildAt(0).performClick();
        return abrir(camera.get(), NewViewImageCaptured.class);
    }

    /** GRAVAR on the video screen: it records until it stops by itself, and the video's thumbnail shows. */
    private static ViewGroup gravar(ActivityController<CustomCameraVideo> camera) throws Exception {
        clicar(camera.get(), R.id.imgBtCap);
        // Ten seconds of looper time, long enough for the recording to stop on its own.
        rodar(10_000);
        ViewGroup miniaturas = camera.get().findViewById(R.id.layImagensVideoCap);
        esperar(() -> miniaturas.getChildCount() == 1);
        return miniaturas;
    }

    /** The yes/no dialog with the question, answered. */
    private static void responder(int botao, String pergunta) {
        // The question is checked first, so that an answer never goes to a different prompt.
        assertTrue(mensagem(R.id.alert_tv_yesno_mensagem).startsWith(pergunta));
        ShadowDialog.getLatestDialog().findViewById(botao).performClick();
        rodar(100);
    }

    /** The text of the latest dialog's message view, or "" when that dialog has none. */
    private static String mensagem(int id) {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // Only the latest dialog is read, so an older dialog still open beneath it is ignored; a
        // missing dialog or view gives "" and never null, which keeps the startsWith and equals
        // calls in the waits safe.
        TextView texto = dialogo == null ? null : dialogo.findViewById(id);
        return texto == null ? "" : texto.getText().toString();
    }

    /**
     * A fixed inspection (the device at the ECV) from Home's button: the screen asks which of the
     * ECV's panoramic cameras records it. The app starts with no video request.
     */
    private Home iniciarVistoriaFixa() throws Exception {
        // The field is static and survives earlier tests; without this reset the wait for status A
        // could pass on an old request.
        FuncoesStaticas.VIDEO_VISTORIA_SELECIONADO = null;
        // Inside the ECV's radius, so the button reads VISTORIA FIXA.
        Home home = AppDeTeste.abrirHome("carlos.souza", "Palmas@2024", -10.1837, -48.3336);
        Button botao = home.findViewById(R.id.home_bt_new_vistoria);
        esperar(botao::isEnabled);
        assertEquals("VISTORIA FIXA", botao.getText().toString());
        botao.performClick();
        // Waits for the selection dialog's own list, not just any dialog, because sign-in can
        // leave other dialogs behind.
        esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lstSelect) != null);
        assertEquals("CÂMERAS DISPONÍVEIS", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lblTituloSelect)).getText().toString());
        return home;
    }

    /**
     * The inspector of a company that checks faces enrols his (the front lens's generated picture)
     * through BIOMETRIA FACIAL, then Home's button checks it before the inspection's screen opens.
     */
    private Home iniciarVistoriaComFace() throws Exception {
        Home home = AppDeTeste.abrirHome("rafael.costa", "Norte@2024", -10.2480, -48.3250);
        ListView gaveta = home.findViewById(R.id.left_drawer);
        // Drawer entry 8 is the face enrolment.
        gaveta.performItemClick(gaveta.getAdapter().getView(8, null, gaveta), 8, 8);
        ActivityController<CwCameraX> cadastro = abrir(home, CwCameraX.class);
        esperar(cadastro.get()::isFinishing);
        // The enrolment screen is torn down without handing a result back to Home.
        cadastro.pause().stop().destroy();

        Button botao = home.findViewById(R.id.home_bt_new_vistoria);
        esperar(botao::isEnabled);
        botao.performClick();
        rodar(100);
        ActivityController<CwCameraX> camera = abrir(home, CwCameraX.class);
        esperar(camera.get()::isFinishing);
        voltar(camera, home);
        // 2.5 s of looper time let the face check's answer open the inspection screen.
        rodar(2500);
        // Only the check made at the start so far; the tests that save count from this.
        assertEquals(1, backEnd.chamadas("ValidarBiometriaFacial").size());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("NEWVISTORIA").isResumed());
        return home;
    }

    /** Home's button, with the device outside the ECV's radius at an allowed place: the new inspection's screen. */
    private Home iniciarVistoria() throws Exception {
        Home home = AppDeTeste.abrirHome("carlos.souza", "Palmas@2024", -10.2480, -48.3250);
        Button botao = home.findViewById(R.id.home_bt_new_vistoria);
        esperar(botao::isEnabled);
        botao.performClick();
        rodar(500);
        return home;
    }

    private static void clicar(Activity tela, int id) {
        tela.findViewById(id).performClick();
        // Every tap is followed by 100 ms of looper time, so the work it posts runs.
        rodar(100);
    }

    /**
     * Sets the text directly, with no key events and no looper time; the next tap or wait runs
     * whatever the change triggers.
     */
    private static void digitar(Activity tela, int id, String texto) {
        ((EditText) tela.findViewById(id)).setText(texto);
    }

    /** Taps the inspection's tab with the title. */
    private static void aba(Home home, String titulo) {
        ViewGroup tabs = home.findViewById(R.id.tabs);
        // Searches the whole tree under tabs and taps the first TextView whose text matches
        // exactly; if no title matches, the test fails.
        for (View tab : filhos(tabs)) {
            if (tab instanceof TextView && ((TextView) tab).getText().toString().equals(titulo)) {
                tab.performClick();
                rodar(300);
                return;
            }
        }
        throw new AssertionError("sem a aba " + titulo);
    }

    /** The FOTOS grid's cell with the photo type. */
    private static EstTipoFoto foto(Home home, String tipo) {
        GridView grade = home.findViewById(R.id.new_imagens_grid);
        // The description must match exactly, and the first match wins.
        for (EstTipoFoto foto : ((AdapterItemNovoGridItem) grade.getAdapter()).getData()) {
            if (foto.getDescricao().equals(tipo))
                return foto;
        }
        throw new AssertionError("sem a foto " + tipo);
    }

    /** Taps the photo type's cell (in TO the engine's asks which camera: the device's): the camera opens. */
    private static ActivityController<NewCustomCamera> celula(Home home, String tipo) {
        tocarCelula(home, tipo);
        // For MOTOR a camera choice comes first and the device's camera is picked; every other
        // type goes straight to the camera.
        if (tipo.equals("MOTOR")) {
            ShadowDialog.getLatestDialog().findViewById(R.id.alert_bt_camera_comum).performClick();
            rodar(100);
        }
        return abrir(home, NewCustomCamera.class);
    }

    private static void tocarCelula(Home home, String tipo) {
        GridView grade = home.findViewById(R.id.new_imagens_grid);
        // indexOf finds the object foto returned, so the position matches both the adapter and the
        // data.
        int posicao = ((AdapterItemNovoGridItem) grade.getAdapter()).getData().indexOf(foto(home, tipo));
        grade.performItemClick(grade.getAdapter().getView(posicao, null, grade), posicao, posicao);
        rodar(100);
    }

    /** The screen the activity started for a result, opened. */
    private static <T extends Activity> ActivityController<T> abrir(Activity origem, Class<T> tipo) {
        // Takes the next intent started for a result, so screens must be opened in the order they
        // were started; the class check fails early on any other screen.
        Intent pedido = shadowOf(origem).getNextStartedActivityForResult().intent;
        assertEquals(tipo.getName(), pedido.getComponent().getClassName());
        // setup runs create, start and resume with the caller's intent; the 400 ms that follow let
        // the screen open its camera and views.
        ActivityController<T> tela = Robolectric.buildActivity(tipo, pedido).setup();
        rodar(400);
        return tela;
    }

    /** Back on the screen (or its own finish): it closes and the screen below gets its result. */
    private static void voltar(ActivityController<? extends Activity> tela, Activity origem) {
        Activity atual = tela.get();
        // A screen that finished by itself needs no back press.
        if (!atual.isFinishing()) {
            atual.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            atual.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        assertTrue(atual.isFinishing());
        // Torn down before its result is delivered, the order in which a caller gets a result
        // back.
        tela.pause().stop().destroy();
        // receiveResult finds the request through the intent that started the screen, then
        // delivers the code and data the screen set.
        shadowOf(origem).receiveResult(atual.getIntent(), shadowOf(atual).getResultCode(), shadowOf(atual).getResultIntent());
        rodar(400);
    }

    private static String texto(Home home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Taps the row of the open picker dialog that shows the text. */
    private static void escolher(String texto) {
        // The first ListView found in the latest dialog's window; get fails when the dialog has
        // none.
        ListView lista = (ListView) filhos(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .filter(ListView.class::isInstance).findFirst().get();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            // A new row view for each position, whose texts are compared exactly with the wanted
            // text.
            View linha = lista.getAdapter().getView(i, null, lista);
            if (textos(linha).contains(texto)) {
                // performItemClick receives the built row, its position and the adapter's id, as a
                // real tap would.
                lista.performItemClick(linha, i, lista.getAdapter().getItemId(i));
                rodar(100);
                return;
            }
        }
        throw new AssertionError("sem a linha " + texto);
    }

    /** The view and all the views inside it. */
    private static List<View> filhos(View view) {
        // Depth first: the view itself, then each child's subtree in order; a view that is not a
        // group yields only itself.
        List<View> filhos = new ArrayList<>(List.of(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            filhos.addAll(filhos(((ViewGroup) view).getChildAt(i)));
        return filhos;
    }

    /**
     * The texts of every TextView in the tree, in depth-first order, which escolher matches a row
     * against.
     */
    private static List<String> textos(View view) {
        List<String> textos = new ArrayList<>();
        for (View filho : filhos(view)) {
            if (filho instanceof TextView)
                textos.add(((TextView) filho).getText().toString());
        }
        return textos;
    }

    private static void rodar(long ms) {
        // Advances the main looper's clock by ms, running every task due by then; background
        // threads are not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper, and gives the app's background threads time, until the condition holds. */
    private static void esperar(BooleanSupplier condicao) throws InterruptedException {
        // The limit is 60 s of wall-clock time, not looper time.
        long limite = System.currentTimeMillis() + 60_000;
        while (!condicao.getAsBoolean()) {
            assertTrue("a condição não foi atingida", System.currentTimeMillis() < limite);
            rodar(50);
            // The short sleep lets other threads post their results before the condition is
            // checked again.
            Thread.sleep(10);
        }
    }
}
