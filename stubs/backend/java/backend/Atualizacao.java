// Back-end stand-in (replaces the company's SOAP back end for the tests and the start command): the app update each server's host publishes, version.json and the APK it names.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class Atualizacao {

    private Atualizacao() {
    }

    static void registrar(BackEnd be) {
        JsonObject versoes = be.dados("atualizacoes.json").getAsJsonObject();
        be.servir("/files/", url -> {
            JsonObject versao = versoes.getAsJsonObject(url.getHost());
            if (versao == null)
                return null;
            String arquivo = url.getPath().substring("/files/".length());
            if (!arquivo.equals("version.json"))
                return arquivo.equals(versao.get("apk").getAsString()) ? be.bytes(arquivo) : null;
            // apk_url names the APK on the same host.
            JsonObject resposta = new JsonObject();
            resposta.add("version", versao.get("version"));
            resposta.addProperty("apk_url", "http://" + url.getHost() + "/files/" + versao.get("apk").getAsString());
            return resposta.toString().getBytes(StandardCharsets.UTF_8);
        });
    }
}
