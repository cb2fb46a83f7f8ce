/*
 * Exercises the SQLite layer under Robolectric on the application context; each test first creates
 * the SisECV and temp directories through FuncoesStaticas. The first test lists the tables in
 * sqlite_master and checks their count and a few of their names. It then stores two colours
 * through atualizarCor and reads them back with getAllCores. The second test stores two check-list
 * groups with their items, plus a classification's rows given out of group order. It then reads
 * that classification's check list back, one entry per group.
 */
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
import br.com.cw.ecv.estruturas.banco.CheckList;
import br.com.cw.ecv.estruturas.banco.CheckListSync;
import br.com.cw.ecv.estruturas.banco.ClassificacaoAplicavel;
import br.com.cw.ecv.estruturas.banco.Cor;
import br.com.cw.ecv.util.FuncoesStaticas;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

    @Test
    public void databaseHoldsItsTablesAndStoresALookupTable() {
        Context context = RuntimeEnvironment.getApplication();
        // Both directories are made before the database is opened, in each test.
        FuncoesStaticas.createDirIfNotExists(context, "SisECV");
        FuncoesStaticas.createDirTempIfNotExists("temp");

        DataBase dataBase = new DataBase(context);
        // android_metadata and sqlite_sequence are made by Android and by SQLite for
        // AUTOINCREMENT, not by the schema, so excluding them leaves only the app's own tables.
        Cursor tables = dataBase.getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null);
        ArrayList<String> names = new ArrayList<>();
        while (tables.moveToNext()) {
            names.add(tables.getString(0));
        }
        tables.close();
        // 33 app tables; adding or dropping a table in the schema changes this count.
        assertEquals(33, names.size());
        assertTrue(names.containsAll(Arrays.asList("tblECVMAX_Cor", "tblVistoriaTemp", "tblConfiguracao", "TipoFotoUF", "tblTipoFoto")));

        AdapterDataBase banco = new AdapterDataBase(context);
        Cor[] lidas = new Gson().fromJson("[{\"cor_codigo\":2,\"cor_descricao\":\"PRETA\"},"
                + "{\"cor_codigo\":1,\"cor_descricao\":\"BRANCA\"}]", Cor[].class);
        assertTrue(banco.atualizarCor(new ArrayList<>(Arrays.asList(lidas))));
        ArrayList<EstCor> cores = banco.getAllCores();
        assertEquals(2, cores.size());
        // Stored as PRETA (2) then BRANCA (1), but read back with BRANCA first, so the read does
        // not keep insertion order.
        assertEquals("BRANCA", cores.get(0).getDescricao());
        assertEquals(1, cores.get(0).getCodigo());
        assertEquals("PRETA", cores.get(1).getDescricao());
    }

    @Test
    public void checklistDaClassificacaoTrazCadaGrupoInteiro() {
        Context context = RuntimeEnvironment.getApplication();
        FuncoesStaticas.createDirIfNotExists(context, "SisECV");
        FuncoesStaticas.createDirTempIfNotExists("temp");

        // As the sync stores them: the classification's rows interleave groups 1 and 2.
        AdapterDataBase banco = new AdapterDataBase(context);
        Gson gson = new Gson();
        // Two groups: group 1 with items 10 and 11, group 2 with item 20, and no conditions.
        assertTrue(banco.atualizarGrupoItemCheckList(gson.fromJson("{\"grupoItens\":["
                + "{\"grupoItensVistoria_codigo\":1,\"grupoItensVistoria_descricao\":\"ILUMINACAO\",\"grupoItensVistoria_ativo\":true},"
                + "{\"grupoItensVistoria_codigo\":2,\"grupoItensVistoria_descricao\":\"PNEUS E RODAS\",\"grupoItensVistoria_ativo\":true}],"
                + "\"itensVistorias\":["
                + "{\"grupoItensVistoria_codigo\":1,\"itensVistoria_codigo\":10,\"itensVistoria_descricao\":\"FAROL\",\"itensVistoria_ativo\":true},"
                + "{\"grupoItensVistoria_codigo\":1,\"itensVistoria_codigo\":11,\"itensVistoria_descricao\":\"LANTERNA\",\"itensVistoria_ativo\":true},"
                + "{\"grupoItensVistoria_codigo\":2,\"itensVistoria_codigo\":20,\"itensVistoria_descricao\":\"PNEU\",\"itensVistoria_ativo\":true}],"
                + "\"condicaoItems\":[]}", CheckListSync.class)));
        // Classification 5's rows run group 1, group 2, group 1, so a reader that opened a new
        // entry at every group change would return three entries.
        assertTrue(banco.atualizarClassificacaoAplicavel(new ArrayList<>(Arrays.asList(gson.fromJson("["
                + "{\"classificacaoVeiculo_codigo\":5,\"grupoItensVistoria_codigo\":1,\"itensVistoria_codigo\":10},"
                + "{\"classificacaoVeiculo_codigo\":5,\"grupoItensVistoria_codigo\":2,\"itensVistoria_codigo\":20},"
                + "{\"classificacaoVeiculo_codigo\":5,\"grupoItensVistoria_codigo\":1,\"itensVistoria_codigo\":11}]",
                ClassificacaoAplicavel[].class)))));

        ArrayList<CheckList> checklist = banco.getCheckListSISCSVByClassificacaoCodigo(5);
        // Two entries, one per group: ILUMINACAO holding both items 10 and 11, then PNEUS E RODAS.
        assertEquals(2, checklist.size());
        assertEquals("ILUMINACAO", checklist.get(0).getGrupo().getGrupoItensVistoria_descricao());
        assertEquals(2, checklist.get(0).getItens().size());
        assertEquals("PNEUS E RODAS", checklist.get(1).getGrupo().getGrupoItensVistoria_descricao());
    }
}
