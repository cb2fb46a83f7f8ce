// Back-end stand-in: replaces the company's SOAP back end for the tests and the start command (one HTTP server on 127.0.0.1, reached through the JVM's HTTP proxy setting).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves every address the app names: the app's HTTP requests come through the proxy setting with
 * the whole URL, and SOAP POSTs are dispatched by their SOAPAction to the operations the area
 * classes (Sync, Login, ...) register; GETs of files go by their folder. Data comes from the files
 * of stubs/backend/data, loaded at start and kept in memory; every SOAP request received is recorded.
 */
public class BackEnd {

    static final String NAMESPACE = "http://tempuri.org/";

    /** The access request itself comes before the device holds a token. */
    private static final Set<String> SEM_TOKEN = Set.of("GetSoliciacaoByID", "SetStatusSolicitacaoAcessoMobile");

    /** An operation: the result text (JSON, true/false or plain text) for a request. */
    interface Operacao {
        String responder(Pedido pedido) throws Exception;
    }

    /** A file served by GET under a folder: its bytes for the whole URL asked, or null when there is none. */
    interface Arquivo {
        byte[] servir(URI url) throws Exception;
    }

    /** A refused request: answered with a soap:Fault whose faultstring is the message. */
    static class Recusa extends RuntimeException {
        Recusa(String motivo) {
            super(motivo);
        }
    }

    private final HttpServer server;
    private final Map<String, Operacao> operacoes = new HashMap<>();
    private final Map<String, Arquivo> pastas = new HashMap<>();
    private final Map<String, JsonElement> dados = new HashMap<>();
    private final List<Pedido> recebidos = new CopyOnWriteArrayList<>();
    private final JsonArray solicitacoes;

    private BackEnd() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::atender);
        solicitacoes = dados("solicitacoes.json").getAsJsonArray();
        Sync.registrar(this);
        Login.registrar(this);
        Aparelho.registrar(this);
        Atualizacao.registrar(this);
        PerfilUsuario.registrar(this);
        NovaVistoria.registrar(this);
        VistoriasRealizadas.registrar(this);
        LeituraPlaca.registrar(this);
        CapturaPanoramica.registrar(this);
    }

    /** Starts the server on a free port and points the JVM's HTTP proxy setting at it. */
    public static BackEnd start() {
        try {
            BackEnd backEnd = new BackEnd();
            backEnd.server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backEnd.server.getAddress().getPort()));
            return backEnd;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The requests received for one operation, oldest first. */
    public List<Pedido> chamadas(String operacao) {
        List<Pedido> lista = new ArrayList<>();
        for (Pedido pedido : recebidos) {
            if (pedido.operacao.equals(operacao))
                lista.add(pedido);
        }
        return lista;
    }

    void registrar(String operacao, Operacao o) {
        operacoes.put(operacao, o);
    }

    /** Serves GETs of the files under a folder of any host, e.g. "/files/". */
    void servir(String pasta, Arquivo a) {
        pastas.put(pasta, a);
    }

    /** A data file as it is, e.g. a binary one. */
    byte[] bytes(String arquivo) throws IOException {
        try (InputStream entrada = BackEnd.class.getResourceAsStream("/backend/" + arquivo)) {
            return entrada == null ? null : entrada.readAllBytes();
        }
    }

    /** The content of a data file, read once; what an operation changes stays in memory. */
    JsonElement dados(String arquivo) {
        return dados.computeIfAbsent(arquivo, nome -> {
            try (Reader leitor = new InputStreamReader(BackEnd.class.getResourceAsStream("/backend/" + nome), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(leitor); // lenient: the files open with a // comment
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** The rows whose field has the given text (a JSON number matches its digits). */
    static JsonArray filtrar(JsonArray linhas, String campo, String valor) {
        JsonArray resultado = new JsonArray();
        for (JsonElement linha : linhas) {
            JsonElement v = linha.getAsJsonObject().get(campo);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(valor))
                resultado.add(linha);
        }
        return resultado;
    }

    /** The first row whose field has the given text, or null. */
    static JsonObject linha(JsonArray linhas, String campo, String valor) {
        JsonArray achadas = filtrar(linhas, campo, valor);
        return achadas.isEmpty() ? null : achadas.get(0).getAsJsonObject();
    }

    private void atender(HttpExchange troca) throws IOException {
        if ("GET".equals(troca.getRequestMethod())) {
            servirArquivo(troca);
            return;
        }
        int status = 200;
        String resposta;
        try {
            if (!"POST".equals(troca.getRequestMethod())) {
                status = 404;
                resposta = "Not found: " + troca.getRequestURI();
            } else {
                Pedido pedido = Pedido.ler(troca);
                recebidos.add(pedido);
                Operacao operacao = operacoes.get(pedido.operacao);
                if (operacao == null)
                    throw new Recusa("Operação não atendida: " + pedido.operacao);
                if (!SEM_TOKEN.contains(pedido.operacao) && !tokenAceito(pedido.cabecalho.get("client_token")))
                    throw new Recusa("Dispositivo não autorizado");
                String texto = operacao.responder(pedido);
                resposta = envelope("<" + pedido.operacao + "Response xmlns=\"" + NAMESPACE + "\"><" + pedido.operacao + "Result>"
                        + escapar(texto) + "</" + pedido.operacao + "Result></" + pedido.operacao + "Response>");
            }
        } catch (Exception e) {
            status = 500;
            resposta = envelope("<soap:Fault><faultcode>soap:" + (e instanceof Recusa ? "Client" : "Server") + "</faultcode><faultstring>"
                    + escapar(e instanceof Recusa ? e.getMessage() : e.toString()) + "</faultstring></soap:Fault>");
        }
        byte[] corpo = resposta.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", status == 404 ? "text/plain; charset=utf-8" : "text/xml; charset=utf-8");
        troca.sendResponseHeaders(status, corpo.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(corpo);
        }
    }

    private void servirArquivo(HttpExchange troca) throws IOException {
        int status = 200;
        byte[] corpo = null;
        try {
            for (Map.Entry<String, Arquivo> pasta : pastas.entrySet()) {
                if (troca.getRequestURI().getPath().startsWith(pasta.getKey()))
                    corpo = pasta.getValue().servir(troca.getRequestURI());
            }
            if (corpo == null) {
                status = 404;
                corpo = ("Not found: " + troca.getRequestURI()).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            corpo = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        troca.sendResponseHeaders(status, corpo.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(corpo);
        }
    }

    /** The device token is valid when an accepted ("A") access request holds it. */
    private boolean tokenAceito(String token) {
        for (JsonElement s : filtrar(solicitacoes, "solicitacaoAcesso_status", "A")) {
            if (s.getAsJsonObject().get("solicitacaoAcesso_token").getAsString().equals(token))
                return true;
        }
        return false;
    }

    private static String envelope(String corpo) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + corpo + "</soap:Body></soap:Envelope>";
    }

    private static String escapar(String texto) {
        return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
