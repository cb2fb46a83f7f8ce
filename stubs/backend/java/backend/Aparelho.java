// Back-end stand-in (replaces the company's SOAP back end for the tests and the start command): the device's access request read from a QR code, the app version the store holds, and the app's crash reports.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class Aparelho {

    private Aparelho() {
    }

    static void registrar(BackEnd be) {
        JsonArray solicitacoes = be.dados("solicitacoes.json").getAsJsonArray();
        JsonArray versoes = be.dados("versoes.json").getAsJsonArray();
        List<JsonObject> falhas = new CopyOnWriteArrayList<>();

        // The request with its status; the token only once the request is accepted ("A").
        be.registrar("GetSoliciacaoByID", p -> {
            JsonObject solicitacao = BackEnd.linha(solicitacoes, "solicitacaoAcesso_id", p.parametros.get("solicitacaoAcesso_id"));
            JsonObject resposta = new JsonObject();
            if (solicitacao == null) {
                resposta.addProperty("codigoResultado", 1);
                resposta.addProperty("descricaoResultado", "Solicitação de acesso não encontrada.");
                return resposta.toString();
            }
            resposta = solicitacao.deepCopy();
            if (!"A".equals(solicitacao.get("solicitacaoAcesso_status").getAsString()))
                resposta.remove("solicitacaoAcesso_token");
            resposta.addProperty("codigoResultado", 0);
            return resposta.toString();
        });
        // The device may confirm an accepted request ("A") or move a new one ("M") to pending ("P"); the status and the device are kept.
        be.registrar("SetStatusSolicitacaoAcessoMobile", p -> {
            JsonObject solicitacao = BackEnd.linha(solicitacoes, "solicitacaoAcesso_id", p.parametros.get("solicitacao_id"));
            String novo = p.parametros.get("solicitacao_status");
            if (solicitacao == null)
                return "false";
            String atual = solicitacao.get("solicitacaoAcesso_status").getAsString();
            if (!(atual.equals("A") && "A".equals(novo)) && !(atual.equals("M") && "P".equals(novo)))
                return "false";
            solicitacao.addProperty("solicitacaoAcesso_status", novo);
            solicitacao.addProperty("solicitacaoAcesso_imei", p.parametros.get("imei"));
            return "true";
        });
        // The version the store holds for the package (codigoResultado null, as the app reads it).
        be.registrar("CheckVersionApp", p -> {
            JsonObject versao = BackEnd.linha(versoes, "packageName", p.parametros.get("packageName"));
            JsonObject resposta = new JsonObject();
            if (versao == null) {
                resposta.addProperty("codigoResultado", 1);
                resposta.addProperty("descricaoResultado", "Aplicativo não encontrado na loja.");
            } else {
                resposta.add("codigoResultado", null);
                resposta.add("versao", versao.get("versao"));
            }
            return resposta.toString();
        });
        // The crash report (app.EstCrashEnvio as JSON) is kept in memory.
        be.registrar("WsExceptionInsertCrash", p -> {
            JsonObject falha = JsonParser.parseString(p.parametros.get("json")).getAsJsonObject();
            if (!falha.has("throwable"))
                throw new BackEnd.Recusa("Relatório de falha sem a exceção.");
            falhas.add(falha);
            return "true";
        });
    }
}
