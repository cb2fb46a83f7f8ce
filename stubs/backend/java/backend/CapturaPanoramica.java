// Back-end stand-in (replaces the company's SOAP back end for the tests and the start command): the ECV's panoramic cameras and the capture system's video requests (SISECV Captura).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class CapturaPanoramica {

    /** A request still open: P pending, A accepted (the camera records it), O camera busy; F finished and T cancelled close it. */
    private static final Set<String> EM_ABERTO = Set.of("P", "A", "O");
    /** The capture system accepts a pending request at its inspector's second poll. */
    private static final int CONSULTAS_PARA_ACEITAR = 2;

    private CapturaPanoramica() {
    }

    static void registrar(BackEnd be) {
        JsonArray cameras = be.dados("camerasPanoramicas.json").getAsJsonArray();
        JsonArray videos = be.dados("videosVistoria.json").getAsJsonArray();
        Map<String, Integer> consultas = new ConcurrentHashMap<>();

        be.registrar("GetAllCamerasPanoramicasByEmpresaId", p -> {
            JsonArray resposta = new JsonArray();
            for (JsonElement camera : BackEnd.filtrar(cameras, "empresa_id", p.parametros.get("empresa_id"))) {
                JsonObject copia = camera.getAsJsonObject().deepCopy();
                copia.remove("foto");
                resposta.add(copia);
            }
            return resposta.toString();
        });

        // The request kept as sent, with a new id; busy ("O") when the camera already records another one.
        be.registrar("SaveSolicitacaoVideo", p -> {
            JsonObject pedido = JsonParser.parseString(p.parametros.get("json")).getAsJsonObject();
            if (camera(cameras, pedido.get("empresa_id").getAsString(), pedido.get("cameraPanoramica_id").getAsString()) == null)
                return "false";
            synchronized (videos) {
                long id = 0;
                for (JsonElement v : videos)
                    id = Math.max(id, v.getAsJsonObject().get("videoVistoria_id").getAsLong());
                pedido.addProperty("videoVistoria_id", id + 1);
                if (!BackEnd.filtrar(BackEnd.filtrar(videos, "cameraPanoramica_id", pedido.get("cameraPanoramica_id").getAsString()),
                        "videoVistoria_status", "A").isEmpty())
                    pedido.addProperty("videoVistoria_status", "O");
                videos.add(pedido);
            }
            return "true";
        });

        // The inspector's open requests on the camera, newest first; a pending one is accepted at its second poll.
        be.registrar("GetAllVideoPendenteMobile", p -> {
            JsonArray resposta = new JsonArray();
            synchronized (videos) {
                JsonArray meus = BackEnd.filtrar(BackEnd.filtrar(BackEnd.filtrar(videos, "empresa_id", p.parametros.get("empresa_id")),
                        "cameraPanoramica_id", p.parametros.get("cameraPanoramica_id")), "usuario_id", p.parametros.get("usuario_id"));
                for (int i = meus.size() - 1; i >= 0; i--) {
                    JsonObject video = meus.get(i).getAsJsonObject();
                    String status = video.get("videoVistoria_status").getAsString();
                    if (!EM_ABERTO.contains(status))
                        continue;
                    if (status.equals("P") && consultas.merge(video.get("videoVistoria_id").getAsString(), 1, Integer::sum) >= CONSULTAS_PARA_ACEITAR)
                        video.addProperty("videoVistoria_status", "A");
                    resposta.add(video);
                }
            }
            return resposta.toString();
        });

        // The camera's picture while it records an accepted request.
        be.registrar("GetFotoPanoramicaVistoria", p -> {
            JsonObject camera = camera(cameras, p.parametros.get("empresa_id"), p.parametros.get("cameraPanoramica_id"));
            JsonObject resposta = new JsonObject();
            synchronized (videos) {
                if (camera == null || BackEnd.filtrar(BackEnd.filtrar(videos, "cameraPanoramica_id", p.parametros.get("cameraPanoramica_id")),
                        "videoVistoria_status", "A").isEmpty()) {
                    resposta.addProperty("codigoResultado", 1);
                    resposta.addProperty("descricaoResultado", "NENHUMA GRAVAÇÃO EM ANDAMENTO NA CÂMERA.");
                    return resposta.toString();
                }
            }
            resposta.addProperty("codigoResultado", 0);
            resposta.addProperty("descricaoResultado", "");
            resposta.addProperty("fotoPanoramicaVistoria_image", Base64.getEncoder().encodeToString(be.bytes(camera.get("foto").getAsString())));
            return resposta.toString();
        });

        // The request's status and plate as sent ("F" finished, "T" cancelled).
        be.registrar("UpdateSolicitacaoVideo", p -> {
            JsonObject pedido = JsonParser.parseString(p.parametros.get("json")).getAsJsonObject();
            synchronized (videos) {
                JsonObject video = BackEnd.linha(videos, "videoVistoria_id", pedido.get("videoVistoria_id").getAsString());
                if (video == null)
                    return "false";
                video.add("videoVistoria_status", pedido.get("videoVistoria_status"));
                video.add("videoVistoria_placa", pedido.get("videoVistoria_placa"));
            }
            return "true";
        });
    }

    private static JsonObject camera(JsonArray cameras, String empresa, String camera) {
        return BackEnd.linha(BackEnd.filtrar(cameras, "empresa_id", empresa), "cameraPanoramica_id", camera);
    }
}
