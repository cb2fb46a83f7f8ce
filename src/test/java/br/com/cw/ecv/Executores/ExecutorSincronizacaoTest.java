/*
 * Drives ExecutorSincronizacao with different sync codes against a BackEnd server started once for
 * the class, and checks what reaches the local database through AdapterDataBase and direct
 * queries. Each test first signs in through AppDeTeste.entrar, which empties the database, so
 * every row seen comes from that test's own syncs. Code 999 fills the tables checked together, and
 * codes 10 and 11 each fill one further table. A device token the server has not accepted must end
 * in the error callback with nothing stored. A user of an SP company must have the base tables
 * fetched from another service URL and the posts/yards written to a JSON file.
 */
package br.com.cw.ecv.Executores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import backend.BackEnd;
import backend.Pedido;
import br.com.cw.ecv.AppDeTeste;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.database.DataBase;
import br.com.cw.ecv.estruturas.EstCor;
import br.com.cw.ecv.estruturas.EstPostoPatio;
import br.com.cw.ecv.estruturas.banco.CheckList;
import br.com.cw.ecv.estruturas.banco.TipoVistoriaTO;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.SharedPreferencesHelper;

/** The table sync as Sync_Frag runs it, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExecutorSincronizacaoTest {

    /**
     * Started before the first test and stopped after the last; its chamadas lookup returns the
     * requests it received for a method name, each with the URL and parameters used.
     */
    private static BackEnd backEnd;

    @BeforeClass
    public static void iniciarBackEnd() {
        backEnd = BackEnd.start();
    }

    @AfterClass
    public static void pararBackEnd() {
        backEnd.stop();
    }

    @Test
    public void sincronizaTodasAsTabelasNoBancoLocal() throws Exception {
        Context context = AppDeTeste.entrar("carlos.souza", "Palmas@2024");

        // The error text is the assertion message, so a failed sync shows the reason the executor
        // reported.
        AppDeTeste.Retorno todas = sincronizar(context, 999);
        assertTrue(todas.erro, todas.sucesso);

        AdapterDataBase banco = new AdapterDataBase(context);
        ArrayList<EstCor> cores = banco.getAllCores();
        assertEquals(6, cores.size());
        assertEquals("AZUL", cores.get(0).getDescricao());
        assertEquals("PALMAS", banco.getMuncipioByCodigo(1721000).getMunicipio_Nome());
        ArrayList<TipoVistoriaTO> tipos = banco.getAllTipoVistoria();
        assertEquals(3, tipos.size()); // only project TO's
        assertEquals(7, banco.getAllTipoFotoUfByUF("TO").size());
        assertEquals(16, banco.getAllClassificacaoAplicavel().size());
        // The stored checklist is read back nested, so the check on the second group's first
        // item's second condition only passes if groups, items and conditions were all stored and
        // linked.
        ArrayList<CheckList> motocicleta = banco.getCheckListSISCSVByClassificacaoCodigo(2);
        assertEquals(3, motocicleta.size());
        assertEquals("PNEUS E RODAS", motocicleta.get(1).getGrupo().getGrupoItensVistoria_descricao());
        assertEquals("DESGASTE ACIMA DO LIMITE", motocicleta.get(1).getItens().get(0).getCondicoes().get(1).getCondicaoItem_descricao());

        // The two tables the full sync leaves out.
        assertTrue(sincronizar(context, 10).sucesso);
        // A run with code 10 alone must fill the photo-type table.
        assertEquals("FRENTE", banco.getTipoFotoByCodigo(1).getDescricao());
        assertTrue(sincronizar(context, 10).sucesso); // again: the codes stay the back end's
        assertEquals("TRASEIRA", banco.getTipoFotoByCodigo(2).getDescricao());
        // Code 11 fills the query-type table; three rows are expected.
        assertTrue(sincronizar(context, 11).sucesso);
        assertEquals(3, banco.getTiposConsultas().size());
    }

    @Test
    public void recusaDoBackEndChegaAoCallbackDeErroENadaEGuardado() throws Exception {
        Context context = AppDeTeste.entrar("carlos.souza", "Palmas@2024");
        // The token is swapped after sign-in succeeded, so the refusal below comes from the sync
        // requests and not from the login.
        SharedPreferencesHelper.saveToken(context, AppDeTeste.TOKEN_PENDENTE);

        AppDeTeste.Retorno todas = sincronizar(context, 999);
        assertFalse(todas.sucesso);
        // The refusal text continues after its first line, so only that first line and its newline
        // are compared.
        assertTrue(todas.erro, todas.erro.startsWith("Dispositivo não autorizado\n"));

        AdapterDataBase banco = new AdapterDataBase(context);
        // These getters give null for a table with no rows; since entrar emptied the database,
        // null shows the refused sync stored nothing.
        assertNull(banco.getAllCores());
        assertNull(banco.getAllTipoVistoria());
        assertNull(banco.getCheckListSISCSVByClassificacaoCodigo(1));
    }

    /** An SP company's base tables come from the Prodesp service. */
    @Test
    public void sincronizaAsTabelasDaProdespEOsPostosPatios() throws Exception {
        Context context = AppDeTeste.entrar("mariana.lopes", "Campinas@2024");

        AppDeTeste.Retorno todas = sincronizar(context, 999);
        assertTrue(todas.erro, todas.sucesso);

        // The first colour request the server recorded shows which endpoint and which company
        // token the executor used for an SP user.
        Pedido cores = backEnd.chamadas("ListarCor").get(0);
        assertTrue(cores.url.endsWith("/wsprodesp.asmx"));
        assertEquals("SP-5a8d3f06e2b94c71", cores.parametros.get("empresa_token"));

        AdapterDataBase banco = new AdapterDataBase(context);
        assertEquals("AMARELA", banco.getAllCores().get(0).getDescricao());
        assertEquals("CAMPINAS", banco.getMuncipioByCodigo(6291).getMunicipio_Nome());
        assertEquals("TOYOTA/COROLLA XEI20FLEX", banco.getMarcaModeloByCodigo(113402).getMarcaModelo_descricao());
        assertEquals(2, banco.getAllTipoVistoria().size()); // project SP's
        // A direct query on the table confirms that every stored inspection type has the same
        // project id, 4, and no other.
        Cursor projetos = new DataBase(context).getReadableDatabase().rawQuery("SELECT DISTINCT projeto_id FROM tblECVMAX_TipoVistoria", null);
        assertTrue(projetos.moveToFirst());
        assertEquals(1, projetos.getCount());
        assertEquals(4, projetos.getInt(0));
        projetos.close();
        assertEquals(3, banco.getAllTipoFotoUfByUF("SP").size());

        // Posts/yards are checked in the JSON file the sync writes to the temp folder, read back
        // and parsed with Gson, not in the database.
        String postos = FuncoesStaticas.readFile(new File(FuncoesStaticas.pathFolderTempTemp, "patioposto.json").getPath());
        EstPostoPatio[] lidos = new Gson().fromJson(postos, EstPostoPatio[].class);
        assertEquals(2, lidos.length);
        assertEquals("PÁTIO CAMPINAS NORTE", lidos[0].getPostoPatio_fantasia());
    }

    /**
     * Runs one sync with the given code and returns once its callback has fired, pumping the main
     * looper meanwhile; a sync that never ends fails after AppDeTeste's 60-second limit.
     */
    static AppDeTeste.Retorno sincronizar(Context context, int codigo) throws InterruptedException {
        AppDeTeste.Retorno retorno = new AppDeTeste.Retorno();
        ExecutorSincronizacao executor = new ExecutorSincronizacao(context, "Sincronizando", codigo);
        executor.setCallback(retorno);
        executor.fetchData();
        AppDeTeste.esperar(retorno);
        return retorno;
    }
}
