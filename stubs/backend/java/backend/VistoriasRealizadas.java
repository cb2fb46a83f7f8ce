// Back-end stand-in (replaces the company's SOAP back end for the tests and the start command): the inspections received under desk analysis (list, a rejected one loaded for a redo and deactivated, an approved one authenticated into its PDF, SP's through DETRAN-SP), the inspector's fingerprints, and the service orders no inspection refers to.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class VistoriasRealizadas {

    private VistoriasRealizadas() {
    }

    static void registrar(BackEnd be) {
        // The same records NovaVistoria keeps: the inspections of the data and those the app sent.
        JsonArray laudos = be.dados("laudosRecebidos.json").getAsJsonArray();
        JsonArray tipos = be.dados("tiposVistoria.json").getAsJsonArray();
        JsonArray ordens = be.dados("ordensServico.json").getAsJsonArray();
        JsonArray proprietarios = be.dados("proprietarios.json").getAsJsonArray();
        JsonArray veiculos = be.dados("veiculos.json").getAsJsonArray();
        JsonArray marcas = be.dados("marcasModelos.json").getAsJsonArray();
        JsonArray empresas = be.dados("empresas.json").getAsJsonArray();
        JsonArray veiculosSP = be.dados("veiculosProdesp.json").getAsJsonArray();
        JsonArray digitais = be.dados("digitais.json").getAsJsonArray();

        // The inspector's inspections still under analysis (1 pending, 2 rejected, 3 approved); "null" when none.
        be.registrar("GetAllListaAnalisePRByUsuario", p -> {
            JsonArray lista = new JsonArray();
            for (JsonObject l : ativos(laudos)) {
                int analise = l.getAsJsonObject("laudo").get("laudo_analise").getAsInt();
                if (!l.get("idEmpresa").getAsString().equals(p.parametros.get("empresa_id"))
                        || !l.get("idUsuario").getAsString().equals(p.parametros.get("usuario_id")) || analise < 1 || analise > 3)
                    continue;
                JsonObject r = new JsonObject();
                r.add("laudoTO_id", l.getAsJsonObject("laudo").get("laudo_id"));
                r.add("veiculo_placa", l.getAsJsonObject("veiculo").get("veiculo_placa"));
                r.add("proprietario_nomeRazao", l.getAsJsonObject("inicialProprietario").getAsJsonObject("proprietario").get("proprietario_nomeRazao"));
                // An inspection received through the SISCSV operation is listed under that name.
                r.addProperty("tipoVistoriaTO_nome", siscsv(l, tipos) ? "SISCSV"
                        : BackEnd.linha(tipos, "tipoVistoriaTO_id", l.get("tipoVistoriaTO_id").getAsString()).get("tipoVistoriaTO_nome").getAsString());
                JsonObject traseira = BackEnd.linha(l.getAsJsonArray("imagens"), "imagemVistoria_tipo", "TRASEIRA");
                r.add("foto_traseira64", traseira == null ? null : traseira.get("imagemVistoria_imagem"));
                r.add("analise_observacao", l.get("analise_observacao"));
                r.addProperty("laudo_analise", analise);
                JsonObject ordem = BackEnd.linha(ordens, "ordemServico_id", l.getAsJsonObject("laudo").get("ordemServico_id").getAsString());
                r.add("ordemServico_codigo", ordem == null ? new JsonPrimitive(0) : ordem.get("ordemServico_codigo"));
                r.add("vistoriador_id", l.get("idUsuario"));
                lista.add(r);
            }
            return lista.isEmpty() ? "null" : lista.toString();
        });

        // A received inspection as the app reads it back for a redo, with its request in the form of a service order.
        for (String[] operacao : new String[][] {{"getLaudoSISCSVMobileById", "true"}, {"getLaudoToMobileById", "false"}}) {
            be.registrar(operacao[0], p -> {
                JsonObject l = laudo(laudos, tipos, p.parametros.get("idLaudo"), Boolean.parseBoolean(operacao[1]));
                if (l == null)
                    return "null";
                JsonObject resposta = l.deepCopy();
                JsonObject ordem = new JsonObject();
                JsonObject os = BackEnd.linha(ordens, "ordemServico_id", l.getAsJsonObject("laudo").get("ordemServico_id").getAsString());
                JsonObject idOrdem = new JsonObject();
                idOrdem.add("ordemServico_id", l.getAsJsonObject("laudo").get("ordemServico_id"));
                idOrdem.addProperty("ordemServico_codigo", os == null ? 0 : os.get("ordemServico_codigo").getAsLong());
                ordem.add("ordemServico", idOrdem);
                ordem.add("proprietario", l.getAsJsonObject("inicialProprietario").get("proprietario"));
                ordem.add("veiculo", l.get("veiculo"));
                JsonObject servico = new JsonObject();
                servico.add("tipoVistoriaTO_id", l.get("tipoVistoriaTO_id"));
                JsonArray servicos = new JsonArray();
                servicos.add(servico);
                ordem.add("servicos", servicos);
                resposta.add("ordemServico", ordem);
                resposta.addProperty("codigoResultado", 0);
                return resposta.toString();
            });
        }

        // Only the inspector's own rejected inspection is deactivated (it then leaves the list, and its order is pending again).
        for (String[] operacao : new String[][] {{"desativarLaudoSISCSV", "true"}, {"desativarLaudoTO", "false"}}) {
            be.registrar(operacao[0], p -> {
                JsonObject l = laudo(laudos, tipos, p.parametros.get("codigoLaudo"), Boolean.parseBoolean(operacao[1]));
                if (l == null || !l.get("idUsuario").getAsString().equals(p.parametros.get("vistoriador_id"))
                        || l.getAsJsonObject("laudo").get("laudo_analise").getAsInt() != 2)
                    return "false";
                l.addProperty("desativado", true);
                return "true";
            });
        }

        // An approved inspection is authenticated: its report comes back with the PDF (Base64).
        for (String[] operacao : new String[][] {{"AutenticarLaudoSISCSVMobile", "laudoSISCSV_id", "true"}, {"AutenticarLaudoTOVMobile", "laudoTO_id", "false"}}) {
            be.registrar(operacao[0], p -> {
                JsonObject l = laudo(laudos, tipos, p.parametros.get(operacao[1]), Boolean.parseBoolean(operacao[2]));
                return autenticar(l).toString();
            });
        }

        // SP: the approved inspection goes to DETRAN-SP; a chassis collected unlike Prodesp's is refused
        // with code 19 unless the inspector forces it (isBlock).
        be.registrar("EnviarLaudoSPMovel", p -> {
            JsonObject empresa = BackEnd.linha(empresas, "empresa_token", p.parametros.get("token_empresa"));
            JsonObject l = null;
            for (JsonObject candidato : ativos(laudos)) {
                if (empresa != null && candidato.get("idEmpresa").getAsString().equals(empresa.get("empresa_id").getAsString())
                        && candidato.getAsJsonObject("laudo").get("laudo_id").getAsString().equals(p.parametros.get("laudoSelecionado_id")))
                    l = candidato;
            }
            if (l != null && !Boolean.parseBoolean(p.parametros.get("isBlock"))) {
                JsonObject consulta = BackEnd.linha(veiculosSP, "Placa", l.getAsJsonObject("veiculo").get("veiculo_placa").getAsString().replace("-", ""));
                if (consulta != null && !consulta.get("chassi").getAsString().equals(l.getAsJsonObject("laudo").get("laudo_chassiColetado").getAsString()))
                    return resultado(19, "19").toString();
            }
            return autenticar(l).toString();
        });

        // The company's service orders that no received inspection refers to; "null" when none.
        be.registrar("GetAllOrdemServicoWithoutLaudo", p -> {
            JsonArray lista = new JsonArray();
            for (JsonElement e : BackEnd.filtrar(ordens, "empresa_id", p.parametros.get("ecv_id"))) {
                JsonObject os = e.getAsJsonObject();
                boolean comLaudo = false;
                for (JsonObject l : ativos(laudos))
                    comLaudo |= l.getAsJsonObject("laudo").get("ordemServico_id").getAsString().equals(os.get("ordemServico_id").getAsString());
                if (comLaudo)
                    continue;
                JsonObject r = new JsonObject();
                r.add("ordemServico_id", os.get("ordemServico_id"));
                r.add("ordemServico_codigo", os.get("ordemServico_codigo"));
                r.add("veiculo_placa", os.get("veiculo_placa"));
                r.add("proprietario_nomeRazao", BackEnd.linha(proprietarios, "proprietario_id", os.get("proprietario_id").getAsString()).get("proprietario_nomeRazao"));
                String marca = BackEnd.linha(veiculos, "Placa", os.get("veiculo_placa").getAsString()).get("Marca").getAsString();
                r.add("marcaModelo_descricao", BackEnd.linha(marcas, "marcaModelo_codigo", marca).get("marcaModelo_descricao"));
                lista.add(r);
            }
            return lista.isEmpty() ? "null" : lista.toString();
        });

        be.registrar("GetAllDigitaisByIdUsuario", p ->
                BackEnd.filtrar(BackEnd.filtrar(digitais, "usuario_id", p.parametros.get("usuario_id")), "biometriaUsuario_ativo", "true").toString());
    }

    /** The received inspections neither deactivated nor authenticated. */
    private static Iterable<JsonObject> ativos(JsonArray laudos) {
        List<JsonObject> lista = new ArrayList<>();
        synchronized (laudos) {
            for (JsonElement e : laudos) {
                if (!e.getAsJsonObject().has("desativado") && !e.getAsJsonObject().has("autenticado"))
                    lista.add(e.getAsJsonObject());
            }
        }
        return lista;
    }

    /** An inspection received through the SISCSV operation: the app sends those of a DENATRAN type there. */
    private static boolean siscsv(JsonObject laudo, JsonArray tipos) {
        return BackEnd.linha(tipos, "tipoVistoriaTO_id", laudo.get("tipoVistoriaTO_id").getAsString()).get("tipoVistoriaTO_denatran").getAsBoolean();
    }

    /** The active received inspection with the id, of the kind (SISCSV or TO) the operation serves, or null. */
    private static JsonObject laudo(JsonArray laudos, JsonArray tipos, String id, boolean siscsv) {
        for (JsonObject l : ativos(laudos)) {
            if (l.getAsJsonObject("laudo").get("laudo_id").getAsString().equals(id) && siscsv(l, tipos) == siscsv)
                return l;
        }
        return null;
    }

    /** An approved inspection marked authenticated, answered with its report and PDF; else the refusal. */
    private static JsonObject autenticar(JsonObject l) {
        if (l == null)
            return resultado(1, "LAUDO NÃO ENCONTRADO.");
        if (l.getAsJsonObject("laudo").get("laudo_analise").getAsInt() != 3)
            return resultado(1, "LAUDO NÃO APROVADO PELA MESA DE ANÁLISE.");
        l.addProperty("autenticado", true);
        JsonObject laudo = l.getAsJsonObject("laudo").deepCopy();
        String pdf = Base64.getEncoder().encodeToString(pdf("LAUDO DE VISTORIA " + laudo.get("laudo_id").getAsString() + " - PLACA "
                + l.getAsJsonObject("veiculo").get("veiculo_placa").getAsString() + " - AUTENTICADO"));
        laudo.addProperty("laudo_pdf", pdf);
        laudo.addProperty("laudo_pathPdf", pdf);
        JsonObject resposta = resultado(0, "");
        resposta.add("laudo", laudo);
        return resposta;
    }

    private static JsonObject resultado(int codigo, String descricao) {
        JsonObject resultado = new JsonObject();
        resultado.addProperty("codigoResultado", codigo);
        resultado.addProperty("descricaoResultado", descricao);
        return resultado;
    }

    /** A one-page PDF showing the line. */
    private static byte[] pdf(String linha) {
        String texto = "BT /F1 14 Tf 40 780 Td (" + linha.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objetos = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + texto.length() + " >>\nstream\n" + texto + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objetos.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objetos.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objetos[i]).append("\nendobj\n");
        }
        int inicio = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objetos.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(inicio).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
