/*
 * Starts Splash with the intent the package manager returns for the app's launcher entry, on the
 * application RunApp.device returns. It then picks the second server in the dialog Splash shows
 * and closes that dialog. After five seconds of looper time it checks that the QR code scanner was
 * started and that the server's id, web-service URL and second URL were all saved.
 */
package br.com.cw.ecv.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import br.com.cw.ecv.R;
import br.com.cw.ecv.util.SharedPreferencesHelper;
import br.com.cw.ecv.util.UrlsServidores;
import host.RunApp;

/** The start as the manifest launches it, on a device with no token stored. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void escolheServidorEAbreOLeitorDeQrCode() throws Exception {
        Application app = RunApp.device();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();

        Dialog servidores = ShadowDialog.getLatestDialog();
        servidores.findViewById(R.id.dl_pl_srv_02).performClick();
        servidores.findViewById(R.id.dl_btn_close).performClick();
        // Advances the main looper five seconds, so work posted with a delay after the dialog
        // closes runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(ScannerQrCode.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", SharedPreferencesHelper.getURLID(app));
        assertEquals(UrlsServidores.URL_SRV02_WS, SharedPreferencesHelper.getURL(app));
        assertEquals(UrlsServidores.URL_SRV02_PRODESP, SharedPreferencesHelper.getURLProdesp(app));
    }
}
