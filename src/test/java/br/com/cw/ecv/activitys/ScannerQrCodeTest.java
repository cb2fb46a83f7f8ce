/*
 * Drives the ScannerQrCode activity under Robolectric with native graphics, against a BackEnd
 * started for each test. lerQrCode draws a QR code with ZXing into a 240x240 bitmap and writes it
 * to a temporary PNG. It names that file in the camera.frames system property before building the
 * screen, so the camera shows that picture. tela keeps the screen's controller so that encerrar
 * can pause, stop and destroy it after every test and then clear the property. The tests check the
 * stored token and the SetStatusSolicitacaoAcessoMobile calls the back end recorded.
 */
package br.com.cw.ecv.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackEnd;
import backend.Pedido;
import br.com.cw.ecv.AppDeTeste;
import br.com.cw.ecv.R;
import br.com.cw.ecv.util.SharedPreferencesHelper;

/** Device access: the camera shows the scanner the QR code of an access request (stubs/backend/data/solicitacoes.json). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerQrCodeTest {

    private BackEnd backEnd;
    /**
     * Static because the static helper assigns it; every test sets it, since encerrar tears it
     * down after each one.
     */
    private static ActivityController<ScannerQrCode> tela;

    @Before
    public void iniciar() {
        backEnd = BackEnd.start();
    }

    @After
    public void encerrar() {
        // The user leaves the screen, which releases the camera.
        tela.pause().stop().destroy();
        backEnd.stop();
        // Cleared so that a later test which sets no frames gets the camera's generated picture.
        System.clearProperty("camera.frames");
    }

    @Test
    public void solicitacaoAceitaGuardaOToken() throws Exception {
        Context context = AppDeTeste.prepararComoSplash();
        ScannerQrCode scanner = lerQrCode(1);
        AppDeTeste.esperar(scanner::isFinishing);

        assertEquals(AppDeTeste.TOKEN_ACEITO, SharedPreferencesHelper.getToken(context));
        Pedido status = backEnd.chamadas("SetStatusSolicitacaoAcessoMobile").get(0);
        assertEquals("1", status.parametros.get("solicitacao_id"));
        assertEquals("A", status.parametros.get("solicitacao_status"));
    }

    @Test
    public void solicitacaoPendenteAguarda() throws Exception {
        Context context = AppDeTeste.prepararComoSplash();
        ScannerQrCode scanner = lerQrCode(3);
        AppDeTeste.esperar(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Sua solicitação esta aguardando a liberação do administrador do sistema.", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
        // Nothing was saved: the stored token reads back as an empty string.
        assertEquals("", SharedPreferencesHelper.getToken(context));
        assertTrue(backEnd.chamadas("SetStatusSolicitacaoAcessoMobile").isEmpty());
    }

    @Test
    public void tokenDigitadoComCameraSemCodigoValidaUmaSoVez() throws Exception {
        Context context = AppDeTeste.prepararComoSplash();
        // No camera.frames: the camera sees its generated picture, which holds no code.
        tela = Robolectric.buildActivity(ScannerQrCode.class).setup();
        ScannerQrCode scanner = tela.get();
        ((EditText) scanner.findViewById(R.id.qrcode_edt_token)).setText("SISECV-SA-1Arc");
        AppDeTeste.esperar(scanner::isFinishing);
        // Frames with no code keep arriving every 100 ms until the screen pauses.
        Thread.sleep(500);

        assertEquals(AppDeTeste.TOKEN_ACEITO, SharedPreferencesHelper.getToken(context));
        // Only one status call, even though code-less frames kept arriving after the typed token
        // was accepted.
        assertEquals(1, backEnd.chamadas("SetStatusSolicitacaoAcessoMobile").size());
    }

    /** The scanner opened while the camera sees the request's code: 10 characters, the id, then "Arc". */
    private static ScannerQrCode lerQrCode(long solicitacao) throws Exception {
        // 240 is both the matrix size and the bitmap size, so each matrix cell maps to one pixel,
        // with x and y running from 0 to 239.
        BitMatrix matriz = new QRCodeWriter().encode("SISECV-SA-" + solicitacao + "Arc", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap imagem = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++)
            for (int y = 0; y < 240; y++)
                imagem.setPixel(x, y, matriz.get(x, y) ? Color.BLACK : Color.WHITE);
        File arquivo = File.createTempFile("qrcode", ".png");
        try (FileOutputStream saida = new FileOutputStream(arquivo)) {
            // PNG is lossless, so the black and white modules reach the file unchanged; the
            // quality value 100 is ignored for PNG.
            imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        // Set before setup, so the camera reads this file from the moment the screen opens.
        System.setProperty("camera.frames", arquivo.getPath());
        tela = Robolectric.buildActivity(ScannerQrCode.class).setup();
        return tela.get();
    }
}
