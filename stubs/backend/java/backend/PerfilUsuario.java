// Back-end stand-in (replaces the company's SOAP back end for the tests and the start command): what the inspector keeps on the server, profile photo, signature and face, and the face check.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class PerfilUsuario {

    /** Side of the grey thumbnail two faces are compared on, and the mean difference (0-255) under which they match. */
    private static final int LADO = 16;
    private static final int TOLERANCIA = 12;

    private PerfilUsuario() {
    }

    static void registrar(BackEnd be) {
        JsonArray usuarios = be.dados("usuarios.json").getAsJsonArray();
        Map<String, String> fotos = new ConcurrentHashMap<>();
        Map<String, int[]> faces = new ConcurrentHashMap<>();

        // Each store answers "true" for a known user and a readable picture, else "false".
        be.registrar("atualizaFotoPerfilUsuario", p -> {
            String id = p.parametros.get("id");
            if (BackEnd.linha(usuarios, "usuario_id", id) == null || imagem(p.parametros.get("img")) == null)
                return "false";
            fotos.put(id, p.parametros.get("img"));
            return "true";
        });
        // Kept in the user's record, which GetAssinaturaUsuario and the sign-in read.
        be.registrar("SalvarAssinaturaUsuario", p -> {
            JsonObject usuario = BackEnd.linha(usuarios, "usuario_id", p.parametros.get("usuario_id"));
            if (usuario == null || imagem(p.parametros.get("sign")) == null)
                return "false";
            usuario.addProperty("usuario_assinatura", p.parametros.get("sign"));
            return "true";
        });
        be.registrar("CadastrarBiometriaFacial", p -> {
            String id = p.parametros.get("usuario_id");
            int[] face = miniatura(imagem(p.parametros.get("face")));
            if (BackEnd.linha(usuarios, "usuario_id", id) == null || face == null)
                return "false";
            faces.put(id, face);
            return "true";
        });
        // The name of the company's user whose stored face the frame matches, else "null".
        be.registrar("ValidarBiometriaFacial", p -> {
            int[] frame = miniatura(imagem(p.parametros.get("base64")));
            for (JsonElement usuario : BackEnd.filtrar(usuarios, "empresa_id", p.parametros.get("empresa_id"))) {
                int[] face = faces.get(usuario.getAsJsonObject().get("usuario_id").getAsString());
                if (frame != null && face != null && diferenca(face, frame) < TOLERANCIA)
                    return usuario.getAsJsonObject().get("usuario_nome").getAsString();
            }
            return "null";
        });
    }

    /** The picture sent as Base64 (line breaks allowed), or null when it isn't one. */
    private static BufferedImage imagem(String base64) throws IOException {
        if (base64 == null)
            return null;
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The picture's mean grey in each cell of a LADO x LADO grid. */
    private static int[] miniatura(BufferedImage imagem) {
        if (imagem == null)
            return null;
        int[] cinza = new int[LADO * LADO];
        int[] conta = new int[LADO * LADO];
        for (int y = 0; y < imagem.getHeight(); y++) {
            for (int x = 0; x < imagem.getWidth(); x++) {
                int rgb = imagem.getRGB(x, y);
                int celula = (y * LADO / imagem.getHeight()) * LADO + x * LADO / imagem.getWidth();
                cinza[celula] += (((rgb >> 16) & 0xFF) + ((rgb >> 8) & 0xFF) + (rgb & 0xFF)) / 3;
                conta[celula]++;
            }
        }
        for (int i = 0; i < cinza.length; i++)
            cinza[i] /= Math.max(1, conta[i]);
        return cinza;
    }

    private static int diferenca(int[] a, int[] b) {
        int soma = 0;
        for (int i = 0; i < a.length; i++)
            soma += Math.abs(a[i] - b[i]);
        return soma / a.length;
    }
}
