// Back-end stand-in (replaces the company's SOAP back end for the tests and the start command): the lookup tables the sync job fetches.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Sync {

    private Sync() {
    }

    static void registrar(BackEnd be) {
        // Main service (wsecvmax.asmx) and getTipoConsulta on demo.inspecao.example.
        tabela(be, "getAllClassificacoesAplicaveis", "classificacoesAplicaveis.json");
        tabela(be, "getAllClassificacoes", "classificacoes.json");
        tabela(be, "GetCheckListSync", "checklist.json");
        tabela(be, "getAllCombustiveis", "combustiveis.json");
        tabela(be, "getAllCores", "cores.json");
        tabela(be, "getAllEspecieVeiculo", "especies.json");
        tabela(be, "getAllMarcaModelo", "marcasModelos.json");
        tabela(be, "getAllMunicipios", "municipios.json");
        tabela(be, "getAllTipoVeiculo", "tiposVeiculo.json");
        tabela(be, "getAllCategorias", "categorias.json");
        tabela(be, "getAllCarrocerias", "carrocerias.json");
        tabela(be, "GetAllTipoPlacaInutilizada", "tiposPlacaInutilizada.json");
        tabela(be, "getTipoConsulta", "tiposConsulta.json");
        porChave(be, "GetAllTipoLaudoTO", "tiposVistoria.json", "projeto_id", "projeto_id");
        porChave(be, "GetAllTipoFotoUF", "tiposFoto.json", "UF", "UF");
        porChave(be, "GetAllTipoFotoByUF", "tiposFotoUF.json", "uf", "tipoFotoUF_UF");
        porChave(be, "GetAllPostoPatioByProjetoID", "postosPatios.json", "projeto_id", "projeto_id");

        // Prodesp service (wsprodesp.asmx): answers only an SP company's token.
        JsonObject prodesp = be.dados("prodesp.json").getAsJsonObject();
        JsonArray empresas = be.dados("empresas.json").getAsJsonArray();
        String[][] listas = {{"ListarCarroceria", "Carrocerias"}, {"ListarCategoria", "Categorias"},
                {"ListarCombustivel", "Combustiveis"}, {"ListarCor", "Cores"}, {"ListarEspecie", "Especies"},
                {"ListarMarcaModelo", "Marcas"}, {"ListarTipoVeiculo", "Tipos"}, {"ListarMunicipio", "Municipios"}};
        for (String[] lista : listas) {
            be.registrar(lista[0], p -> {
                JsonObject retorno = new JsonObject();
                retorno.addProperty("SucessoSpecified", true);
                if (!empresaSP(empresas, p)) {
                    retorno.addProperty("Sucesso", false);
                    JsonObject erro = new JsonObject();
                    erro.addProperty("Codigo", 1);
                    erro.addProperty("CodigoSpecified", true);
                    erro.addProperty("Descricao", "Empresa não credenciada na Prodesp");
                    retorno.add("Erro", erro);
                } else {
                    retorno.addProperty("Sucesso", true);
                    retorno.add(lista[1], prodesp.get(lista[1]));
                }
                return retorno.toString();
            });
        }
        be.registrar("ListarItensVistoria", p -> {
            JsonObject retorno = new JsonObject();
            if (!empresaSP(empresas, p)) {
                retorno.addProperty("codigoResultado", 1);
                retorno.addProperty("descricaoResultado", "Empresa não credenciada na Prodesp");
            } else {
                retorno.add("GruposItensVistorias", prodesp.get("GruposItensVistorias"));
            }
            return retorno.toString();
        });
    }

    /** The whole file is the reply. */
    private static void tabela(BackEnd be, String operacao, String arquivo) {
        JsonElement conteudo = be.dados(arquivo);
        be.registrar(operacao, p -> conteudo.toString());
    }

    /** The rows whose field equals the request's parameter. */
    private static void porChave(BackEnd be, String operacao, String arquivo, String parametro, String campo) {
        JsonArray linhas = be.dados(arquivo).getAsJsonArray();
        be.registrar(operacao, p -> BackEnd.filtrar(linhas, campo, p.parametros.get(parametro)).toString());
    }

    private static boolean empresaSP(JsonArray empresas, Pedido p) {
        JsonObject empresa = BackEnd.linha(empresas, "empresa_token", p.parametros.get("empresa_token"));
        return empresa != null && "SP".equals(empresa.get("empresa_UF").getAsString());
    }
}
