// Back-end stand-in (replaces the company's SOAP back end for the tests and the start command): one SOAP request as received.
package backend;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class Pedido {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** The whole URL the app named, e.g. http://203.0.113.20/sisecv/wsprodesp/wsprodesp.asmx. */
    public final String url;
    /** The SOAPAction's name after http://tempuri.org/. */
    public final String operacao;
    /** The operation's parameters, name to text (null when sent as xsi:nil). */
    public final Map<String, String> parametros;
    /** The SoapHeaderHelp header: client_type, client_identify, client_token. */
    public final Map<String, String> cabecalho;

    private Pedido(String url, String operacao, Map<String, String> parametros, Map<String, String> cabecalho) {
        this.url = url;
        this.operacao = operacao;
        this.parametros = parametros;
        this.cabecalho = cabecalho;
    }

    static Pedido ler(HttpExchange troca) throws Exception {
        String acao = troca.getRequestHeaders().getFirst("SOAPAction");
        if (acao == null || !acao.replace("\"", "").startsWith(BackEnd.NAMESPACE))
            throw new BackEnd.Recusa("SOAPAction ausente ou fora de " + BackEnd.NAMESPACE);
        DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
        fabrica.setNamespaceAware(true);
        Document documento = fabrica.newDocumentBuilder().parse(troca.getRequestBody());
        Element corpo = (Element) documento.getElementsByTagNameNS(ENV, "Body").item(0);
        return new Pedido(troca.getRequestURI().toString(),
                acao.replace("\"", "").substring(BackEnd.NAMESPACE.length()),
                filhos(primeiroElemento(corpo)),
                filhos((Element) documento.getElementsByTagNameNS(BackEnd.NAMESPACE, "SoapHeaderHelp").item(0)));
    }

    private static Element primeiroElemento(Element pai) {
        for (Node n = pai.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element)
                return (Element) n;
        }
        throw new BackEnd.Recusa("soap:Body vazio");
    }

    private static Map<String, String> filhos(Element pai) {
        Map<String, String> mapa = new LinkedHashMap<>();
        for (Node n = pai == null ? null : pai.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element e = (Element) n;
                mapa.put(e.getLocalName(), "true".equals(e.getAttributeNS(XSI, "nil")) ? null : e.getTextContent());
            }
        }
        return Collections.unmodifiableMap(mapa);
    }
}
