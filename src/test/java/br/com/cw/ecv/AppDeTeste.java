package br.com.cw.ecv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.database.DataBase;
import br.com.cw.ecv.util.FuncoesStaticas;

/** What the tests share: the app's folders and an empty database as Splash leaves them, and waiting for an executor. */
public final class AppDeTeste {

    private AppDeTeste() {
    }

    /**
     * Splash's folders, then its database. DataBase fixes its file path from the folders of the first
     * test that loads it, and Robolectric gives each test new folders but keeps the old ones until the
     * run ends: so the file found at that path is deleted to start empty.
     */
    public static Context prepararComoSplash() {
        Context context = RuntimeEnvironment.getApplication();
        FuncoesStaticas.createDirIfNotExists(context, "SisECV");
        FuncoesStaticas.createDirImageIfNotExists("images");
        FuncoesStaticas.createDirAudioIfNotExists("audio");
        FuncoesStaticas.createDirLogsIfNotExists("logs");
        FuncoesStaticas.createDirTempIfNotExists("temp");
        FuncoesStaticas.createDirVistoriaIfNotExists("vistoria");

        DataBase anterior = new DataBase(context);
        String caminho = anterior.GetDbPath();
        anterior.closeDb();
        SQLiteDatabase.deleteDatabase(new File(caminho));
        new DataBase(context);
        return context;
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
