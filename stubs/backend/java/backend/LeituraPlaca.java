// Back-end stand-in (replaces the company's SOAP back end for the tests and the start command): the OCR host's plate reading, handed on to Debian's tesseract-ocr.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LeituraPlaca {

    /** A Brazilian plate: AAA9999, or the Mercosul AAA9A99. */
    private static final Pattern PLACA = Pattern.compile("[A-Z]{3}[0-9][A-Z0-9][0-9]{2}");

    private LeituraPlaca() {
    }

    static void registrar(BackEnd be) {
        // The plates read in the picture sent, as the app's ResutCwOCR[] (the picture as template);
        // [] when none is read, or when no recogniser is installed here.
        be.registrar("GetPlacaVeiculo", p -> {
            JsonArray placas = new JsonArray();
            Matcher placa = PLACA.matcher(ler(Base64.getMimeDecoder().decode(p.parametros.get("imgBase64"))).replaceAll("\\s", ""));
            while (placa.find()) {
                JsonObject caracteres = new JsonObject();
                caracteres.addProperty("characters", placa.group());
                JsonObject lida = new JsonObject();
                lida.add("placa", caracteres);
                lida.addProperty("template", p.parametros.get("imgBase64"));
                placas.add(lida);
            }
            return placas.toString();
        });
    }

    /** tesseract's text for the picture read as one block of capitals and digits; "" without tesseract. */
    private static String ler(byte[] imagem) throws IOException, InterruptedException {
        Path arquivo = Files.createTempFile("placa", ".img");
        try {
            Files.write(arquivo, imagem);
            Process tesseract;
            try {
                tesseract = new ProcessBuilder("tesseract", arquivo.toString(), "stdout", "--psm", "6",
                        "-c", "tessedit_char_whitelist=ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            } catch (IOException e) {
                return "";
            }
            String texto = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            tesseract.waitFor();
            return texto;
        } finally {
            Files.delete(arquivo);
        }
    }
}
