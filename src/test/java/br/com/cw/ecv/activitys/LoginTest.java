/*
 * Drives the Login activity under Robolectric against a BackEnd that is started before each test
 * and stopped after it. Nobody is signed in and an accepted token is saved first. The entrar
 * helper builds Login, types the user and password and clicks the access button. Each test then
 * waits through AppDeTeste.esperar, either for Login to finish so that Home can be built from the
 * intent it started, or for an error dialog to show. mensagem searches every dialog Robolectric
 * has recorded for an open one holding the given view.
 */
package br.com.cw.ecv.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackEnd;
import br.com.cw.ecv.AppDeTeste;
import br.com.cw.ecv.R;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.util.SharedPreferencesHelper;

/** Login on a device holding an accepted token, with the users of stubs/backend/data/usuarios.json, then Home. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackEnd backEnd;

    @Before
    public void iniciar() throws Exception {
        backEnd = BackEnd.start();
        EstUsuarioLogado.usuarioAppLoggado = null; // no one signed in, as at the app's start
        // Saved before any activity is built, so Login opens on a device that already holds the
        // accepted token.
        SharedPreferencesHelper.saveToken(AppDeTeste.prepararComoSplash(), AppDeTeste.TOKEN_ACEITO);
    }

    @After
    public void encerrar() {
        backEnd.stop();
    }

    @Test
    public void entraEAbreAHome() throws Exception {
        Login login = entrar("carlos.souza", "Palmas@2024");
        AppDeTeste.esperar(login::isFinishing);

        // Home is built from the very intent Login started, so it gets whatever extras Login put
        // in it.
        Home home = Robolectric.buildActivity(Home.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("Carlos Eduardo Souza", ((TextView) home.findViewById(R.id.home_txt_usuario)).getText().toString());
        assertEquals("ECV Palmas Vistorias", ((TextView) home.findViewById(R.id.home_txt_empresa)).getText().toString());
        assertEquals(11, ((ListView) home.findViewById(R.id.left_drawer)).getAdapter().getCount());
        // The store holds 15.2 (stubs/backend/data/versoes.json), newer than the app's 15.1.
        AppDeTeste.esperar(() -> mensagem(R.id.alert_tv_yesno_mensagem) != null);
        assertTrue(mensagem(R.id.alert_tv_yesno_mensagem).contains("VERSÃO: 15.2"));
    }

    @Test
    public void senhaErradaFicaNoLogin() throws Exception {
        Login login = entrar("carlos.souza", "Palmas@2023");
        // This is the plain alert's message view, not the yes/no dialog's view that the version
        // prompt uses, so that prompt cannot end this wait.
        AppDeTeste.esperar(() -> mensagem(R.id.alert_tv_mensagem) != null);

        assertEquals("SENHA INVÁLIDA PARA O USUÁRIO INFORMADO.", mensagem(R.id.alert_tv_mensagem));
        assertFalse(login.isFinishing());
    }

    private static Login entrar(String usuario, String senha) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edt_usuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.login_edt_pwd)).setText(senha);
        login.findViewById(R.id.login_bt_acessar).performClick();
        return login;
    }

    /** The text of the open dialog that holds the given view, or null. */
    private static String mensagem(int id) {
        // The recorded list can still hold dismissed dialogs, so isShowing filters them out; the
        // first open dialog that has the view wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null)
                return ((TextView) dialog.findViewById(id)).getText().toString();
        }
        return null;
    }
}
