package br.com.cw.ecv;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import br.com.cw.ecv.Executores.ExecutorLogin;
import br.com.cw.ecv.Executores.ExecutorSincronizacao;
import br.com.cw.ecv.activitys.Home;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.database.DataBase;
import br.com.cw.ecv.estruturas.EstConfiguracao;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.SharedPreferencesHelper;
import host.RunApp;

/** What the tests share: the app's folders and an empty database as Splash leaves them, and waiting for an executor. */
public final class AppDeTeste {

    // Tokens of stubs/backend/data/solicitacoes.json: an accepted request and a pending one.
    public static final String TOKEN_ACEITO = "3f9c2a7e-5b1d-4e8a-9c60-7d2e41b8a0f1";
    public static final String TOKEN_PENDENTE = "c1d7f5a9-2e4b-4a6c-b3d8-9e0f1a2b3c44";

    private AppDeTeste() {
    }

    /**
     * Splash's folders, then its database. DataBase fixes its file path from the folders of the first
     * test that loads it, and Robolectric gives each test new folders but keeps the old ones until the
     * run ends: so the file found at that path is deleted to start empty.
     */
    public static Context prepararComoSplash() throws Exception {
        Context context = RunApp.device();
        FuncoesStaticas.createDirIfNotExists(context, "SisECV");
        FuncoesStaticas.createDirImageIfNotExists("images");
        FuncoesStaticas.createDirAudioIfNotExists("audio");
        FuncoesStaticas.createDirLogsIfNotExists("logs");
        FuncoesStaticas.createDirTempIfNotExists("temp");
        FuncoesStaticas.createDirVistoriaIfNotExists("vistoria");

        // FileProvider keeps the folders it has resolved in a static cache: a new start of the app
        // has none, and each test has new folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();

        DataBase anterior = new DataBase(context);
        String caminho = anterior.GetDbPath();
        anterior.closeDb();
        SQLiteDatabase.deleteDatabase(new File(caminho));
        new DataBase(context);
        return context;
    }

    /** Splash, a device holding an accepted token, then Login's executor, as Login runs it before opening Home. */
    public static Context entrar(String login, String senha) throws Exception {
        Context context = prepararComoSplash();
        SharedPreferencesHelper.saveToken(context, TOKEN_ACEITO);
        Retorno retorno = new Retorno();
        ExecutorLogin executor = new ExecutorLogin(context, login, senha);
        executor.setCallback(retorno);
        executor.fetchData();
        esperar(retorno);
        assertTrue(retorno.erro, retorno.sucesso);
        return context;
    }

    /**
     * Signed in, tables synced and the app configured (then signed in again, as the app asks after
     * its settings are saved), the device at the position; Home open. The choices an earlier
     * inspection left in the app's globals are cleared, as at the app's start.
     */
    public static Home abrirHome(String login, String senha, double latitude, double longitude) throws Exception {
        Context context = entrar(login, senha);
        Retorno sync = new Retorno();
        ExecutorSincronizacao sincronizacao = new ExecutorSincronizacao(context, "Sincronizando", 999);
        sincronizacao.setCallback(sync);
        sincronizacao.fetchData();
        esperar(sync);
        assertTrue(sync.erro, sync.sucesso);
        new AdapterDataBase(context).atualizarConfiguracao(new EstConfiguracao());
        Retorno entrada = new Retorno();
        ExecutorLogin executor = new ExecutorLogin(context, login, senha);
        executor.setCallback(entrada);
        executor.fetchData();
        esperar(entrada);
        EstGlobal.Globais.IDLOCALPERMITIDO = 0;
        EstGlobal.Globais.POSTO_PATIO = null;
        EstGlobal.Globais.CODIGO_ORDEM_SERVICO_PENDENTE_SELECIONADA = 0;
        EstGlobal.Globais.RELATORIO_ANALISE_SELECIONADO = null;
        EstGlobal.Globais.isRefazerVistoria = false;
        RunApp.gps(latitude, longitude);
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    /** Records an executor's result. */
    public static class Retorno implements ICallBackGeral {
        public boolean terminou;
        public boolean sucesso;
        public String erro;

        @Override
        public void onSucess(long retorno) {
            terminou = true;
            sucesso = true;
        }

        @Override
        public void onError(String erro) {
            terminou = true;
            this.erro = erro;
        }
    }

    /** Runs the main looper, while the app's own threads work, until the condition holds. */
    public static void esperar(BooleanSupplier condicao) throws InterruptedException {
        long limite = System.currentTimeMillis() + 60_000;
        while (!condicao.getAsBoolean()) {
            if (System.currentTimeMillis() > limite)
                fail("a tela não chegou ao estado esperado");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the executor, working on its own thread, has posted its result. */
    public static void esperar(Retorno retorno) throws InterruptedException {
        long limite = System.currentTimeMillis() + 60_000;
        while (!retorno.terminou) {
            if (System.currentTimeMillis() > limite)
                fail("o executor não terminou");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
