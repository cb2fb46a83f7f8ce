package br.com.cw.ecv.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import br.com.cw.ecv.estruturas.EstCor;
import br.com.cw.ecv.estruturas.banco.Cor;
import br.com.cw.ecv.util.FuncoesStaticas;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

    @Test
    public void databaseHoldsItsTablesAndStoresALookupTable() {
        Context context = RuntimeEnvironment.getApplication();
        FuncoesStaticas.createDirIfNotExists(context, "SisECV");
        FuncoesStaticas.createDirTempIfNotExists("temp");

        DataBase dataBase = new DataBase(context);
        Cursor tables = dataBase.getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null);
        ArrayList<String> names = new ArrayList<>();
        while (tables.moveToNext()) {
            names.add(tables.getString(0));
        }
        tables.close();
        assertEquals(33, names.size());
        assertTrue(names.containsAll(Arrays.asList("tblECVMAX_Cor", "tblVistoriaTemp", "tblConfiguracao", "TipoFotoUF", "tblTipoFoto")));

        AdapterDataBase banco = new AdapterDataBase(context);
        Cor[] lidas = new Gson().fromJson("[{\"cor_codigo\":2,\"cor_descricao\":\"PRETA\"},"
                + "{\"cor_codigo\":1,\"cor_descricao\":\"BRANCA\"}]", Cor[].class);
        assertTrue(banco.atualizarCor(new ArrayList<>(Arrays.asList(lidas))));
        ArrayList<EstCor> cores = banco.getAllCores();
        assertEquals(2, cores.size());
        assertEquals("BRANCA", cores.get(0).getDescricao());
        assertEquals(1, cores.get(0).getCodigo());
        assertEquals("PRETA", cores.get(1).getDescricao());
    }
}
