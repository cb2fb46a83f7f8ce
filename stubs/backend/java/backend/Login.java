// Back-end stand-in (replaces the company's SOAP back end for the tests and the start command): sign-in, with the user's company, settings and signature.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Login {

    private Login() {
    }

    static void registrar(BackEnd be) {
        JsonArray usuarios = be.dados("usuarios.json").getAsJsonArray();
        JsonArray empresas = be.dados("empresas.json").getAsJsonArray();
        JsonArray configuracoes = be.dados("configuracoes.json").getAsJsonArray();
        JsonArray fotos = be.dados("fotosPerfil.json").getAsJsonArray();

        // An unknown login: "null", which the app reports as no user for the credentials; a wrong password is refused with the back end's message.
        be.registrar("ValidarUsuarioMobile", p -> {
            JsonObject usuario = BackEnd.linha(usuarios, "usuario_login", p.parametros.get("login"));
            if (usuario == null)
                return "null";
            if (!usuario.get("usuario_senha").getAsString().equals(decifrar(p.parametros.get("pwd"))))
                throw new BackEnd.Recusa("Senha inválida para o usuário informado.");
            JsonObject resposta = usuario.deepCopy();
            resposta.remove("usuario_senha");
            // The photo as the app reads it: a byte[] (a JSON array) holding the Base64 text, which Home decodes.
            JsonObject foto = BackEnd.linha(fotos, "usuario_id", usuario.get("usuario_id").getAsString());
            if (foto != null) {
                JsonArray bytes = new JsonArray();
                for (byte b : foto.get("foto").getAsString().getBytes(StandardCharsets.US_ASCII))
                    bytes.add(b);
                resposta.add("usuario_fotoPerfil", bytes);
            }
            return resposta.toString();
        });
        be.registrar("buscarDadosEmpresaById", p ->
                String.valueOf(BackEnd.linha(empresas, "empresa_id", p.parametros.get("idEmpresa"))));
        // The company's settings carry its token for the Prodesp service.
        be.registrar("GetAllConfiguracaoGeralByEmpresaId", p -> {
            JsonObject empresa = BackEnd.linha(empresas, "empresa_id", p.parametros.get("empresa_id"));
            JsonArray resposta = new JsonArray();
            for (JsonElement configuracao : BackEnd.filtrar(configuracoes, "empresa_id", p.parametros.get("empresa_id"))) {
                JsonObject copia = configuracao.getAsJsonObject().deepCopy();
                copia.add("configuracaoGeral_tokenEmpresa", empresa.get("empresa_token"));
                resposta.add(copia);
            }
            return resposta.toString();
        });
        // The signature image as a JSON string, or null.
        be.registrar("GetAssinaturaUsuario", p -> {
            JsonObject usuario = BackEnd.linha(usuarios, "usuario_id", p.parametros.get("usuario_id"));
            return String.valueOf(usuario == null ? null : usuario.get("usuario_assinatura"));
        });
    }

    /** The app's util.AESHelper scheme reversed: Base64, AES/CBC/PKCS5Padding, its fixed key and IV. */
    private static String decifrar(String texto) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec("SisEcvMobileKey1".getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("SisEcvMobileIv01".getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(texto)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
