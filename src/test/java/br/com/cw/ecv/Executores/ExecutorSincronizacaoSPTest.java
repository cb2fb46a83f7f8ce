package br.com.cw.ecv.Executores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.BackEnd;
import backend.Pedido;
import br.com.cw.ecv.AppDeTeste;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstPostoPatio;
import br.com.cw.ecv.util.FuncoesStaticas;

/** The full sync of an SP company, whose base tables come from the Prodesp service. */
@RunWith(RobolectricTestRunner.class)
public class ExecutorSincronizacaoSPTest {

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
    public void sincronizaAsTabelasDaProdespEOsPostosPatios() throws Exception {
        Context context = AppDeTeste.entrar("mariana.lopes", "Campinas@2024");

        AppDeTeste.Retorno todas = ExecutorSincronizacaoTest.sincronizar(context, 999);
        assertTrue(todas.erro, todas.sucesso);

        Pedido cores = backEnd.chamadas("ListarCor").get(0);
        assertTrue(cores.url.endsWith("/wsprodesp.asmx"));
        assertEquals("SP-5a8d3f06e2b94c71", cores.parametros.get("empresa_token"));

        AdapterDataBase banco = new AdapterDataBase(context);
        assertEquals("AMARELA", banco.getAllCores().get(0).getDescricao());
        assertEquals("CAMPINAS", banco.getMuncipioByCodigo(6291).getMunicipio_Nome());
        assertEquals("TOYOTA/COROLLA XEI20FLEX", banco.getMarcaModeloByCodigo(113402).getMarcaModelo_descricao());
        assertEquals(2, banco.getAllTipoVistoria().size()); // project SP's
        assertEquals(3, banco.getAllTipoFotoUfByUF("SP").size());

        String postos = FuncoesStaticas.readFile(new File(FuncoesStaticas.pathFolderTempTemp, "patioposto.json").getPath());
        EstPostoPatio[] lidos = new Gson().fromJson(postos, EstPostoPatio[].class);
        assertEquals(2, lidos.length);
        assertEquals("PÁTIO CAMPINAS NORTE", lidos[0].getPostoPatio_fantasia());
    }
}
