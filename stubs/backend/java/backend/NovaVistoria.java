// Back-end stand-in (replaces the company's SOAP back end for the tests and the start command): a new inspection: allowed places, the Iniciais lookups (owner, CEP, DETRAN and BIN, slip, service order, return; for SP the Prodesp consultation and the DETRAN-SP authorisations), checklist conditions (SP's checklist), and the inspection sent.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class NovaVistoria {

    /** Stand-in fields of veiculos.json that are not part of the DETRAN reply. */
    private static final String[] SO_DO_CADASTRO = {"codigoConsultaBIN", "restricao"};

    private NovaVistoria() {
    }

    static void registrar(BackEnd be) {
        JsonArray locais = be.dados("locaisPermitidos.json").getAsJsonArray();
        JsonArray proprietarios = be.dados("proprietarios.json").getAsJsonArray();
        JsonArray enderecos = be.dados("enderecos.json").getAsJsonArray();
        JsonArray veiculos = be.dados("veiculos.json").getAsJsonArray();
        JsonArray boletos = be.dados("boletos.json").getAsJsonArray();
        JsonArray ordens = be.dados("ordensServico.json").getAsJsonArray();
        JsonArray tipos = be.dados("tiposVistoria.json").getAsJsonArray();
        JsonArray condicoes = be.dados("checklist.json").getAsJsonObject().getAsJsonArray("condicaoItems");
        JsonArray empresas = be.dados("empresas.json").getAsJsonArray();
        JsonArray usuarios = be.dados("usuarios.json").getAsJsonArray();
        JsonArray veiculosSP = be.dados("veiculosProdesp.json").getAsJsonArray();
        JsonArray postos = be.dados("postosPatios.json").getAsJsonArray();
        JsonArray gruposSP = be.dados("prodesp.json").getAsJsonObject().getAsJsonArray("GruposItensVistorias");
        // The inspections received (those of the data and those sent), kept in memory.
        JsonArray laudos = be.dados("laudosRecebidos.json").getAsJsonArray();

        be.registrar("GetAllLocaisPermitidos", p -> locais.toString());

        be.registrar("getProprietarioByDoc", p -> {
            JsonObject proprietario = BackEnd.linha(proprietarios, "proprietario_doc", p.parametros.get("doc"));
            return proprietario != null ? proprietario.toString()
                    : resultado(1, "NENHUM PROPRIETÁRIO ENCONTRADO PARA O DOCUMENTO INFORMADO.").toString();
        });

        be.registrar("getEnderecoByCep", p -> {
            JsonObject endereco = BackEnd.linha(enderecos, "cep", p.parametros.get("cep"));
            if (endereco == null)
                throw new BackEnd.Recusa("CEP NÃO ENCONTRADO.");
            JsonObject resposta = endereco.deepCopy();
            resposta.remove("cep");
            return resposta.toString();
        });

        // DETRAN register by plate; an unknown plate comes back with its Erro.
        be.registrar("ConsultarVeiculoNovo", p -> {
            JsonObject veiculo = veiculo(veiculos, p.parametros.get("placa"));
            if (veiculo == null) {
                JsonObject erro = new JsonObject();
                erro.addProperty("Erro", "VEÍCULO NÃO ENCONTRADO NA BASE DO DETRAN.");
                return erro.toString();
            }
            JsonObject resposta = veiculo.deepCopy();
            for (String campo : SO_DO_CADASTRO)
                resposta.remove(campo);
            return resposta.toString();
        });

        // BIN (DENATRAN host): only for a company and an inspector with their DENATRAN codes.
        be.registrar("consultarVeiculoMObile", p -> {
            if (BackEnd.linha(empresas, "empresa_codigoDenatran", p.parametros.get("codigoDenatran")) == null
                    || BackEnd.linha(usuarios, "usuario_codigoDenatran", p.parametros.get("codigoVistoriador")) == null)
                throw new BackEnd.Recusa("ECV OU VISTORIADOR NÃO CREDENCIADO NO DENATRAN.");
            JsonObject veiculo = veiculo(veiculos, p.parametros.get("placa"));
            return veiculo == null ? "null" : veiculoBanco(veiculo).toString();
        });

        // A return inspection: an earlier inspection of the plate received and rejected ("I").
        be.registrar("VerificaRetorno", p -> {
            JsonObject retorno = resultado(0, "");
            JsonArray infos = new JsonArray();
            for (JsonElement e : laudos) {
                JsonObject laudo = e.getAsJsonObject();
                if (laudo.get("idEmpresa").getAsString().equals(p.parametros.get("empresa_id"))
                        && semHifen(laudo.getAsJsonObject("veiculo").get("veiculo_placa").getAsString()).equals(semHifen(p.parametros.get("placa")))
                        && "I".equals(laudo.getAsJsonObject("laudo").get("laudo_status").getAsString()))
                    infos.add("VISTORIA ANTERIOR REPROVADA: LAUDO " + laudo.getAsJsonObject("laudo").get("laudo_id").getAsString());
            }
            if (infos.isEmpty())
                throw new BackEnd.Recusa("NENHUM DADOS ENCONTRADO PARA OS PARAMETROS INFORMADOS.");
            retorno.addProperty("retorno", true);
            retorno.add("infos", infos);
            return retorno.toString();
        });

        // The slip's payment status as text.
        be.registrar("VerificaBoletoTO", p -> {
            JsonObject boleto = BackEnd.linha(boletos, "numeroBoleto", p.parametros.get("numeroBoleto"));
            return boleto == null ? "BOLETO NÃO ENCONTRADO" : boleto.get("status").getAsString();
        });

        be.registrar("VerificaBoletoRetorno", p -> {
            JsonObject boleto = BackEnd.linha(BackEnd.filtrar(boletos, "empresa_id", p.parametros.get("empresa_id")),
                    "numeroBoleto", p.parametros.get("numeroBoleto"));
            if (boleto == null)
                return resultado(1, "BOLETO NÃO ENCONTRADO.").toString();
            JsonObject resposta = resultado(0, "");
            resposta.add("laudo_id", boleto.get("laudo_id"));
            resposta.add("laudo_mobile", boleto.get("laudo_mobile"));
            return resposta.toString();
        });

        be.registrar("GetOrdemServicoByEmpresaCodigo", p -> ordemServico(BackEnd.linha(
                BackEnd.filtrar(ordens, "empresa_id", p.parametros.get("empresa_id")), "ordemServico_codigo", p.parametros.get("ordemServico_codigo")),
                proprietarios, veiculos).toString());
        be.registrar("GetOrdemServicoByEmpresaCodigoPlaca", p -> ordemServico(BackEnd.linha(
                BackEnd.filtrar(ordens, "empresa_id", p.parametros.get("empresa_id")), "veiculo_placa", semHifen(p.parametros.get("veiculo_placa"))),
                proprietarios, veiculos).toString());

        be.registrar("GetTipoLaudoTOById", p -> {
            JsonObject tipo = BackEnd.linha(tipos, "tipoVistoriaTO_id", p.parametros.get("tipoVistoriaTO_id"));
            return tipo != null ? tipo.toString() : resultado(1, "TIPO DE VISTORIA NÃO ENCONTRADO.").toString();
        });

        be.registrar("getCondicoesItemByGrupoItem", p -> BackEnd.filtrar(
                BackEnd.filtrar(condicoes, "grupoItensVistoria_codigo", p.parametros.get("idGrupo")),
                "itensVistoria_codigo", p.parametros.get("idItem")).toString());

        // Prodesp (SP): an SP company's inspector consults a vehicle by plate or chassis and its RENAVAM.
        be.registrar("MovelConsultarVeiculo", p -> {
            JsonObject empresa = BackEnd.linha(empresas, "empresa_token", p.parametros.get("empresa_token"));
            JsonObject resposta = new JsonObject();
            if (empresa == null || !"SP".equals(empresa.get("empresa_UF").getAsString())
                    || BackEnd.linha(BackEnd.filtrar(usuarios, "empresa_id", empresa.get("empresa_id").getAsString()),
                            "usuario_cpf", p.parametros.get("vistoriadorCPF")) == null) {
                resposta.add("Erro", erroProdesp(1, "EMPRESA OU VISTORIADOR NÃO CREDENCIADO NA PRODESP."));
                return resposta.toString();
            }
            JsonObject consulta = BackEnd.linha(veiculosSP, "Placa", semHifen(p.parametros.get("placa")));
            if (consulta == null)
                consulta = BackEnd.linha(veiculosSP, "chassi", p.parametros.get("chassi"));
            if (consulta == null || !consulta.get("Renavam").getAsString().equals(p.parametros.get("renavam")))
                resposta.add("Erro", erroProdesp(2, "VEÍCULO NÃO ENCONTRADO NA BASE DA PRODESP."));
            else
                resposta.add("Consulta", consulta);
            return resposta.toString();
        });

        // DETRAN-SP: a mobile inspection is authorised for an SP company, a consultation made, and
        // (when the operation names one) a posto/pátio of the data at its own coordinates.
        BackEnd.Operacao autorizar = p -> {
            JsonObject empresa = BackEnd.linha(empresas, "empresa_token", p.parametros.get("empresa_token"));
            JsonObject resposta = new JsonObject();
            resposta.addProperty("SucessoSpecified", true);
            String cnpj = p.parametros.get("cnpjPosto");
            JsonObject posto = cnpj == null || cnpj.isEmpty() ? null : BackEnd.linha(postos, "postoPatio_doc", String.valueOf(Long.parseLong(cnpj)));
            String erro = null;
            if (empresa == null || !"SP".equals(empresa.get("empresa_UF").getAsString()))
                erro = "EMPRESA NÃO CREDENCIADA NO DETRAN/SP.";
            else if (BackEnd.linha(veiculosSP, "Codigo", p.parametros.get("consulta")) == null)
                erro = "CONSULTA NÃO ENCONTRADA.";
            else if (cnpj != null && (posto == null
                    || Math.abs(posto.get("postoPatio_latitude").getAsDouble() - Double.parseDouble(p.parametros.get("latitude"))) > 0.001
                    || Math.abs(posto.get("postoPatio_longitude").getAsDouble() - Double.parseDouble(p.parametros.get("longitude"))) > 0.001))
                erro = "POSTO/PÁTIO NÃO CREDENCIADO NESTE LOCAL.";
            resposta.addProperty("Sucesso", erro == null);
            if (erro != null)
                resposta.add("Erro", erroProdesp(3, erro));
            return resposta.toString();
        };
        for (String operacao : new String[] {"AutorizarVistoriaTransferenciaComercio", "AutorizarVistoriaTransferenciaMera",
                "AutorizarVistoriaTransferenciaPatioPrivado", "AutorizarVistoriaTransferenciaPatioPublico", "AutorizarVistoriaTransferenciaVeiculoPesado",
                "AutorizarVistoriaProcedimentoAdministrativo", "AutorizarVistoriaMunicipioSemECV", "AutorizarVistoriaPreparacaoLeilao"})
            be.registrar(operacao, autorizar);

        // SP's checklist: the Prodesp groups with the items of the inspection mode and vehicle type.
        be.registrar("GetCheckListSP", p -> {
            JsonArray grupos = new JsonArray();
            for (JsonElement g : gruposSP) {
                JsonArray itens = new JsonArray();
                for (JsonElement item : g.getAsJsonObject().getAsJsonArray("ItensVistoria")) {
                    for (JsonElement modalidade : BackEnd.filtrar(item.getAsJsonObject().getAsJsonArray("ModalidadesVistoria"), "Codigo", p.parametros.get("modalidadeVistoria_codigo"))) {
                        if (!BackEnd.filtrar(modalidade.getAsJsonObject().getAsJsonArray("TiposVeiculos"), "Codigo", p.parametros.get("tipoVeiculo_codigo")).isEmpty())
                            itens.add(item);
                    }
                }
                if (!itens.isEmpty()) {
                    JsonObject grupo = g.getAsJsonObject().deepCopy();
                    grupo.add("ItensVistoria", itens);
                    grupos.add(grupo);
                }
            }
            JsonObject resposta = resultado(0, "");
            resposta.add("GruposItensVistorias", grupos);
            return resposta.toString();
        });

        // The inspection sent: refused for a vehicle with a restriction, else stored and answered with its id.
        BackEnd.Operacao salvar = p -> {
            JsonObject laudo = JsonParser.parseString(p.parametros.get("json")).getAsJsonObject();
            JsonObject veiculo = veiculo(veiculos, laudo.getAsJsonObject("veiculo").get("veiculo_placa").getAsString());
            if (veiculo != null && !veiculo.get("restricao").isJsonNull())
                return resultado(1, "VEÍCULO COM RESTRIÇÃO DE " + veiculo.get("restricao").getAsString() + ". LAUDO NÃO ACEITO.").toString();
            synchronized (laudos) {
                laudo.getAsJsonObject("laudo").addProperty("laudo_id", 9001 + laudos.size());
                laudos.add(laudo);
            }
            JsonObject resposta = resultado(0, "");
            resposta.add("laudo", laudo.getAsJsonObject("laudo"));
            return resposta.toString();
        };
        be.registrar("salvarLaudoSISCSVMobile", salvar);
        be.registrar("salvarLaudoTOMobile", salvar);
    }

    private static JsonObject resultado(int codigo, String descricao) {
        JsonObject resultado = new JsonObject();
        resultado.addProperty("codigoResultado", codigo);
        resultado.addProperty("descricaoResultado", descricao);
        return resultado;
    }

    private static JsonObject erroProdesp(int codigo, String descricao) {
        JsonObject erro = new JsonObject();
        erro.addProperty("Codigo", codigo);
        erro.addProperty("CodigoSpecified", true);
        erro.addProperty("Descricao", descricao);
        return erro;
    }

    private static String semHifen(String placa) {
        return placa == null ? "" : placa.replace("-", "").trim().toUpperCase();
    }

    private static JsonObject veiculo(JsonArray veiculos, String placa) {
        return BackEnd.linha(veiculos, "Placa", semHifen(placa));
    }

    /** A DETRAN record as the app's banco.Veiculo. */
    private static JsonObject veiculoBanco(JsonObject d) {
        JsonObject v = new JsonObject();
        v.add("veiculo_placa", d.get("Placa"));
        v.add("veiculo_chassi", d.get("Chassi"));
        v.add("veiculo_motor", d.get("IdentMotor"));
        v.addProperty("veiculo_renavam", d.get("Renavam").getAsLong());
        v.addProperty("veiculo_anoFabricacao", d.get("AnoFabricacao").getAsLong());
        v.addProperty("veiculo_anoModelo", d.get("AnoModelo").getAsLong());
        v.addProperty("marcaModelo_codigo", d.get("Marca").getAsLong());
        v.addProperty("tipoveiculo_codigo", d.get("TipoVeiculo").getAsLong());
        v.addProperty("especie_codigo", d.get("Especie").getAsLong());
        v.addProperty("carroceria_codigo", d.get("Carroceria").getAsLong());
        v.addProperty("categoria_codigo", d.get("Categoria").getAsLong());
        v.addProperty("combustivel_codigo", d.get("Combustivel").getAsLong());
        v.addProperty("cor_codigo", d.get("Cor").getAsLong());
        v.addProperty("Municipio_Codigo", d.get("CodLocal").getAsLong());
        v.addProperty("veiculo_carga", d.get("CapacidadeCarga").getAsDouble());
        v.addProperty("veiculo_pdt", d.get("PBT").getAsDouble());
        v.addProperty("veiculo_cmt", d.get("CMT").getAsDouble());
        v.addProperty("veiculo_passageiros", d.get("CapacidadePassageiros").getAsLong());
        v.addProperty("veiculo_potenca", d.get("Potencia").getAsLong());
        v.addProperty("veiculo_cilindrada", d.get("Cilindrada").getAsLong());
        v.addProperty("veiculo_eixo", d.get("QuantidadeEixos").getAsLong());
        v.add("veiculo_CodConsultaBIN", d.get("codigoConsultaBIN"));
        return v;
    }

    /** The service order with its owner and vehicle, or the refusal the app shows. */
    private static JsonObject ordemServico(JsonObject os, JsonArray proprietarios, JsonArray veiculos) {
        if (os == null)
            return resultado(1, "ORDEM DE SERVIÇO NÃO ENCONTRADA.");
        JsonObject resposta = resultado(0, "");
        JsonObject ordem = new JsonObject();
        for (String campo : new String[] {"ordemServico_id", "ordemServico_codigo", "ordemServico_anoProcesso", "ordemServico_numeroLaudo"})
            ordem.add(campo, os.get(campo));
        resposta.add("ordemServico", ordem);
        resposta.add("proprietario", BackEnd.linha(proprietarios, "proprietario_id", os.get("proprietario_id").getAsString()));
        resposta.add("servicos", os.get("servicos"));
        JsonObject veiculo = veiculoBanco(veiculo(veiculos, os.get("veiculo_placa").getAsString()));
        veiculo.add("Municipio_Destino_Codigo", os.get("municipio_destino"));
        resposta.add("veiculo", veiculo);
        return resposta;
    }
}
