package br.com.cw.ecv.webservice;

import android.content.Context;

import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.SolicitacaoAcesso;
import br.com.cw.ecv.estruturas.banco.BiometriaUsuario;
import br.com.cw.ecv.estruturas.prodesp.AutorizacaoVistoriaResult;
import br.com.cw.ecv.estruturas.prodesp.Erro;
import br.com.cw.ecv.util.ClsDevice;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.SharedPreferencesHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Wraps the SOAP operations at SOAP_ADDRESS, one method per operation. Each call builds its own
 * envelope, authentication header and transport.
 */
public class WebService {

    /**
     * Endpoint URL for every call. It must be assigned before any method is used.
     */
    public String SOAP_ADDRESS;
    private SoapObject soap;
    private Gson ObjJson;

    private ICallBackWebService callBack;
    private Context context;

    /**
     * Requests authorization for a public-yard transfer inspection. It always returns a result and
     * never throws.
     */
    public AutorizacaoVistoriaResult AutorizarVistoriaTransferenciaPatioPublico(double latitude, double longitude, String cnpjPosto, long consulta, String empresa_token) {

        AutorizacaoVistoriaResult result;

        try {
            // The request is kept in a shared field that every call overwrites. One instance must
            // run only one call at a time.
            soap = new SoapObject("http://tempuri.org/", "AutorizarVistoriaTransferenciaPatioPublico");

            //cria uma nova lista de propriedades que serao passadas para o webservice
            soap.addProperty("latitude", String.valueOf(latitude));
            soap.addProperty("longitude", String.valueOf(longitude));
            soap.addProperty("cnpjPosto", cnpjPosto);
            soap.addProperty("consulta", consulta);
            soap.addProperty("empresa_token", empresa_token);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The dotNet flag makes ksoap2 serialize the body in the namespaced form that .NET
            // SOAP services expect. The type names and the tempuri.org namespace below depend on
            // it.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            // Every request carries exactly one SoapHeaderHelp element with client identification.
            // It is rebuilt per call, so a token stored after construction is picked up.
            Element[] headers = new Element[1];
            headers[0] = buildAuthHeader();
            envelope.headerOut = headers;

            //cria o transporte do tipo Http
            HttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            // Fixes the XML prolog so requests declare UTF-8 encoding.
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            // The SOAPAction must be the namespace plus the same operation name used for the
            // SoapObject. Change both together.
            androidHttpTransport.call("http://tempuri.org/AutorizarVistoriaTransferenciaPatioPublico", envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            // The service signals failure by returning the literal text "null", not an empty body.
            // If getResponse is null, the toString call throws. If the reply is not a
            // SoapPrimitive, the cast throws. Both land in the catch below, so this method never
            // throws to its caller.
            if (response.toString().equals("null"))
                throw new Exception("Ops! Ocorreu um problema ao autorizar vistoria no DETRAN/SP.");
            else
                result = new Gson().fromJson(response.toString().trim(), AutorizacaoVistoriaResult.class);
        } catch (Exception e) {
            // Every failure, whether transport, parse or a "null" reply, ends here with sucesso
            // false and codigo -1. The descricao is the exception message, which can itself be
            // null.
            result = new AutorizacaoVistoriaResult();
            Erro erro = new Erro();
            erro.setCodigo(-1L);
            erro.setDescricao(e.getMessage());

            result.setErro(erro);
            result.setSucesso(false);

            return result;
        }

        return result;
    }

    /**
     * Same flow as the public-yard request, without cnpjPosto.
     */
    public AutorizacaoVistoriaResult AutorizarVistoriaTransferenciaVeiculoPesado(double latitude, double longitude, long consulta, String empresa_token) {

        AutorizacaoVistoriaResult result;

        try {
            soap = new SoapObject("http://tempuri.org/", "AutorizarVistoriaTransferenciaVeiculoPesado");

            //cria uma nova lista de propriedades que serao passadas para o webservice
            soap.addProperty("latitude", String.valueOf(latitude));
            soap.addProperty("longitude", String.valueOf(longitude));
            soap.addProperty("consulta", consulta);
            soap.addProperty("empresa_token", empresa_token);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            Element[] headers = new Element[1];
            headers[0] = buildAuthHeader();
            envelope.headerOut = headers;

            //cria o transporte do tipo Http
            HttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            androidHttpTransport.call("http://tempuri.org/AutorizarVistoriaTransferenciaVeiculoPesado", envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response.toString().equals("null"))
                throw new Exception("Ops! Ocorreu um problema ao autorizar vistoria no DETRAN/SP.");
            else
                result = new Gson().fromJson(response.toString().trim(), AutorizacaoVistoriaResult.class);
        } catch (Exception e) {
            result = new AutorizacaoVistoriaResult();
            Erro erro = new Erro();
            erro.setCodigo(-1L);
            erro.setDescricao(e.getMessage());

            result.setErro(erro);
            result.setSucesso(false);

            return result;
        }

        return result;
    }

    /**
     * Same flow, sending both cnpjPosto and cnpjAutorizada.
     */
    public AutorizacaoVistoriaResult AutorizarVistoriaTransferenciaMera(double latitude, double longitude, String cnpjPosto,String cnpjAutorizada, long consulta, String empresa_token) {

        AutorizacaoVistoriaResult result;

        try {
            soap = new SoapObject("http://tempuri.org/", "AutorizarVistoriaTransferenciaMera");

            //cria uma nova lista de propriedades que serao passadas para o webservice
            soap.addProperty("latitude", String.valueOf(latitude));
            soap.addProperty("longitude", String.valueOf(longitude));
            soap.addProperty("cnpjPosto", cnpjPosto);
            soap.addProperty("cnpjAutorizada", cnpjAutorizada);
            soap.addProperty("consulta", consulta);
            soap.addProperty("empresa_token", empresa_token);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            Element[] headers = new Element[1];
            headers[0] = buildAuthHeader();
            envelope.headerOut = headers;

            //cria o transporte do tipo Http
            HttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            androidHttpTransport.call("http://tempuri.org/AutorizarVistoriaTransferenciaMera", envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response.toString().equals("null"))
                throw new Exception("Ops! Ocorreu um problema ao autorizar vistoria no DETRAN/SP.");
            else
                result = new Gson().fromJson(response.toString().trim(), AutorizacaoVistoriaResult.class);
        } catch (Exception e) {
            result = new AutorizacaoVistoriaResult();
            Erro erro = new Erro();
            erro.setCodigo(-1L);
            erro.setDescricao(e.getMessage());

            result.setErro(erro);
            result.setSucesso(false);

            return result;
        }

        return result;
    }

    /**
     * Same flow for auction-preparation inspections.
     */
    public AutorizacaoVistoriaResult AutorizarVistoriaPreparacaoLeilao(double latitude, double longitude, String cnpjPosto, long consulta, String empresa_token) {

        AutorizacaoVistoriaResult result;

        try {
            soap = new SoapObject("http://tempuri.org/", "AutorizarVistoriaPreparacaoLeilao");

            //cria uma nova lista de propriedades que serao passadas para o webservice
            soap.addProperty("latitude", String.valueOf(latitude));
            soap.addProperty("longitude", String.valueOf(longitude));
            soap.addProperty("cnpjPosto", cnpjPosto);
            soap.addProperty("consulta", consulta);
            soap.addProperty("empresa_token", empresa_token);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            Element[] headers = new Element[1];
            headers[0] = buildAuthHeader();
            envelope.headerOut = headers;

            //cria o transporte do tipo Http
            HttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            androidHttpTransport.call("http://tempuri.org/AutorizarVistoriaPreparacaoLeilao", envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response.toString().equals("null"))
                throw new Exception("Ops! Ocorreu um problema ao autorizar vistoria no DETRAN/SP.");
            else
                result = new Gson().fromJson(response.toString().trim(), AutorizacaoVistoriaResult.class);
        } catch (Exception e) {
            result = new AutorizacaoVistoriaResult();
            Erro erro = new Erro();
            erro.setCodigo(-1L);
            erro.setDescricao(e.getMessage());

            result.setErro(erro);
            result.setSucesso(false);

            return result;
        }

        return result;
    }

    /**
     * Same flow for administrative-procedure inspections, without a CNPJ.
     */
    public AutorizacaoVistoriaResult AutorizarVistoriaProcedimentoAdministrativo(double latitude, double longitude, long consulta, String empresa_token) {

        AutorizacaoVistoriaResult result;

        try {
            soap = new SoapObject("http://tempuri.org/", "AutorizarVistoriaProcedimentoAdministrativo");

            //cria uma nova lista de propriedades que serao passadas para o webservice
            soap.addProperty("latitude", String.valueOf(latitude));
            soap.addProperty("longitude", String.valueOf(longitude));
            soap.addProperty("consulta", consulta);
            soap.addProperty("empresa_token", empresa_token);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            Element[] headers = new Element[1];
            headers[0] = buildAuthHeader();
            envelope.headerOut = headers;

            //cria o transporte do tipo Http
            HttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            androidHttpTransport.call("http://tempuri.org/AutorizarVistoriaProcedimentoAdministrativo", envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response.toString().equals("null"))
                throw new Exception("Ops! Ocorreu um problema ao autorizar vistoria no DETRAN/SP.");
            else
                result = new Gson().fromJson(response.toString().trim(), AutorizacaoVistoriaResult.class);
        } catch (Exception e) {
            result = new AutorizacaoVistoriaResult();
            Erro erro = new Erro();
            erro.setCodigo(-1L);
            erro.setDescricao(e.getMessage());

            result.setErro(erro);
            result.setSucesso(false);

            return result;
        }

        return result;
    }

    /**
     * Same flow, sending the municipality code instead of a CNPJ.
     */
    public AutorizacaoVistoriaResult AutorizarVistoriaMunicipioSemECV(double latitude, double longitude, long municipio, long consulta, String empresa_token) {

        AutorizacaoVistoriaResult result;

        try {
            soap = new SoapObject("http://tempuri.org/", "AutorizarVistoriaMunicipioSemECV");

            //cria uma nova lista de propriedades que serao passadas para o webservice
            soap.addProperty("latitude", String.valueOf(latitude));
            soap.addProperty("longitude", String.valueOf(longitude));
            soap.addProperty("municipio", municipio);
            soap.addProperty("consulta", consulta);
            soap.addProperty("empresa_token", empresa_token);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            Element[] headers = new Element[1];
            headers[0] = buildAuthHeader();
            envelope.headerOut = headers;

            //cria o transporte do tipo Http
            HttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            androidHttpTransport.call("http://tempuri.org/AutorizarVistoriaMunicipioSemECV", envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response.toString().equals("null"))
                throw new Exception("Ops! Ocorreu um problema ao autorizar vistoria no DETRAN/SP.");
            else
                result = new Gson().fromJson(response.toString().trim(), AutorizacaoVistoriaResult.class);
        } catch (Exception e) {
            result = new AutorizacaoVistoriaResult();
            Erro erro = new Erro();
            erro.setCodigo(-1L);
            erro.setDescricao(e.getMessage());

            result.setErro(erro);
            result.setSucesso(false);

            return result;
        }

        return result;
    }

    /**
     * Same flow, but the CNPJ is normalized to 14 characters and consulta is sent as text.
     */
    public AutorizacaoVistoriaResult AutorizarVistoriaTransferenciaComercio(double latitude, double longitude, String cnpj, long consulta, String empresa_token) {

        AutorizacaoVistoriaResult result;

        try {
            soap = new SoapObject("http://tempuri.org/", "AutorizarVistoriaTransferenciaComercio");

            // completa o CNPJ com zeros a esquerda ate 14 digitos
            String aux = "00000000000000" + cnpj;
            // Left-pads the CNPJ to exactly 14 characters by keeping only the last 14 of the
            // padded string. For example, "123" becomes "00000000000123". A value longer than 14
            // characters loses its leading characters. A null cnpj becomes the text "null" and is
            // sent as "0000000000null".
            aux = aux.substring(aux.length() - 14);
            String cnpjPosto = aux;

            //cria uma nova lista de propriedades que serao passadas para o webservice
            soap.addProperty("latitude", String.valueOf(latitude));
            soap.addProperty("longitude", String.valueOf(longitude));
            soap.addProperty("cnpjPosto", cnpjPosto);
            // Here consulta is sent as its decimal text, while the other Autorizar methods pass
            // the long itself.
            soap.addProperty("consulta", String.valueOf(consulta));
            soap.addProperty("empresa_token", empresa_token);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            Element[] headers = new Element[1];
            headers[0] = buildAuthHeader();
            envelope.headerOut = headers;

            //cria o transporte do tipo Http
            HttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            androidHttpTransport.call("http://tempuri.org/AutorizarVistoriaTransferenciaComercio", envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response.toString().equals("null"))
                throw new Exception("Ops! Ocorreu um problema ao autorizar vistoria no DETRAN/SP.");
            else
                result = new Gson().fromJson(response.toString().trim(), AutorizacaoVistoriaResult.class);
        } catch (Exception e) {
            result = new AutorizacaoVistoriaResult();
            Erro erro = new Erro();
            erro.setCodigo(-1L);
            erro.setDescricao(e.getMessage());

            result.setErro(erro);
            result.setSucesso(false);

            return result;
        }

        return result;
    }

    /**
     * Returns the user's biometric records. On any failure it logs, notifies the callback if set,
     * and returns null.
     */
    public ArrayList<BiometriaUsuario> GetAllDigitaisByIdUsuario(long usuarioId) {
        ArrayList<BiometriaUsuario> list;

        try {
            soap = new SoapObject("http://tempuri.org/", "GetAllDigitaisByIdUsuario");
            soap.addProperty("usuario_id", usuarioId);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            Element[] headers = new Element[1];
            headers[0] = buildAuthHeader();
            envelope.headerOut = headers;

            //cria o transporte do tipo Http
            HttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            androidHttpTransport.call("http://tempuri.org/GetAllDigitaisByIdUsuario", envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null) throw new Exception("Ops! Nenhum município encontrado.");

            ObjJson = new GsonBuilder().create();
            // A literal "null" reply gives a null array, which makes Arrays.asList throw, so the
            // method returns null. An empty JSON array gives an empty list, not null.
            BiometriaUsuario[] usuarios = ObjJson.fromJson(response.toString(), BiometriaUsuario[].class);
            list = new ArrayList<>(Arrays.asList(usuarios));
        } catch (Exception e) {

            // The anonymous class resolves its enclosing method, so the log is tagged
            // "GetAllDigitaisByIdUsuario" without a hard-coded name. It must stay inside this
            // method for that to hold.
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if (callBack != null)
                callBack.onError(e.getMessage());

            return null;
        }

        return list;
    }

    /**
     * Sends a crash report and ignores the reply. Every exception is swallowed, so reporting a
     * crash can never throw back to the code that is reporting it.
     */
    public void WsExceptionInsertCrash(String json) {
        try {
            soap = new SoapObject("http://tempuri.org/", "WsExceptionInsertCrash");

            soap.addProperty("json", json);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            Element[] headers = new Element[1];
            headers[0] = buildAuthHeader();
            envelope.headerOut = headers;

            //cria o transporte do tipo Http
            HttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            androidHttpTransport.call("http://tempuri.org/WsExceptionInsertCrash", envelope, GetHeaders());

        } catch (Exception ignored) {
        }
    }

    /**
     * Updates an access request's status. It returns the server's boolean, or false after logging
     * and notifying the callback on any failure.
     */
    public boolean SetStatusSolicitacaoAcesso(long solicitacao_id, String imei, String solicitacao_status) {

        boolean retorno = false;

        try {
            // The remote operation is SetStatusSolicitacaoAcessoMobile, which differs from this
            // Java method's name. The action string below must match it.
            soap = new SoapObject("http://tempuri.org/", "SetStatusSolicitacaoAcessoMobile");
            soap.addProperty("solicitacao_id", solicitacao_id);
            soap.addProperty("imei", imei);
            soap.addProperty("solicitacao_status", solicitacao_status);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            Element[] headers = new Element[1];
            headers[0] = buildAuthHeader();
            envelope.headerOut = headers;

            //cria o transporte do tipo Http
            HttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            androidHttpTransport.call("http://tempuri.org/SetStatusSolicitacaoAcessoMobile", envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null) throw new Exception("Ops! Ocorreu um problema ao atualizar situacão da solicitação de acesso.");

            ObjJson = new GsonBuilder().create();
            // A "true" or "false" reply parses directly. A literal "null" reply gives a null
            // Boolean, which throws on unboxing and so returns false through the catch.
            retorno = ObjJson.fromJson(response.toString(), Boolean.class);
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if (callBack != null)
                callBack.onError(e.getMessage());

            return false;
        }

        return retorno;
    }

    /**
     * Fetches one access request by id.
     */
    public SolicitacaoAcesso GetSoliciacaoByID(long solicitacao_acesso_id) {
        SolicitacaoAcesso retorno = null;

        try {
            soap = new SoapObject("http://tempuri.org/", "GetSoliciacaoByID");
            soap.addProperty("solicitacaoAcesso_id", solicitacao_acesso_id);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            Element[] headers = new Element[1];
            headers[0] = buildAuthHeader();
            envelope.headerOut = headers;

            //cria o transporte do tipo Http
            HttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            androidHttpTransport.call("http://tempuri.org/GetSoliciacaoByID", envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null) throw new Exception("Ops! Ocorreu um problema ao atualizar situacão da solicitação de acesso.");

            ObjJson = new GsonBuilder().create();
            // A literal "null" reply makes Gson return null here, so a successful call can still
            // return null. Only failures yield the -1 placeholder.
            retorno = ObjJson.fromJson(response.toString(), SolicitacaoAcesso.class);

        } catch (Exception e) {
            // On failure the caller gets a non-null object with codigoResultado -1 and the
            // exception message. The result code therefore separates failure from success.
            retorno = new SolicitacaoAcesso();
            retorno.setCodigoResultado(-1L);
            retorno.setDescricaoResultado(e.getMessage());
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if (callBack != null)
                callBack.onError(e.getMessage());

            return retorno;
        }

        return retorno;
    }

    /**
     * Builds the SoapHeaderHelp header with three children in the order client_type,
     * client_identify and client_token. client_type is always "APP". The device id and the stored
     * token are read through context at call time.
     */
    private Element buildAuthHeader() {
        Element h = new Element().createElement("http://tempuri.org/", "SoapHeaderHelp");

        Element h2 = new Element().createElement("http://tempuri.org/", "client_type");
        h2.addChild(Node.TEXT, "APP");
        h.addChild(Node.ELEMENT, h2);

        h2 = new Element().createElement("http://tempuri.org/", "client_identify");
        h2.addChild(Node.TEXT, ClsDevice.GetImeiDevice(context));
        h.addChild(Node.ELEMENT, h2);

        h2 = new Element().createElement("http://tempuri.org/", "client_token");
        h2.addChild(Node.TEXT, SharedPreferencesHelper.getToken(context));
        h.addChild(Node.ELEMENT, h2);

        return h;
    }

    /**
     * The callback is optional. When null, errors are only logged. Only the non-Autorizar methods
     * report through it.
     */
    public void setCallBack(ICallBackWebService callBack) {
        this.callBack = callBack;
    }

    /**
     * This list is passed to every call. Its User-Agent differs from the one CustomHttpTransportSE
     * sets on the connection, so the server may see either value depending on which the transport
     * applies last.
     */
    private List GetHeaders() {
        List headerList = new ArrayList();
        headerList.add(new HeaderProperty("User-Agent", "SisECVApp/1.0"));
        return headerList;
    }

    /**
     * A transport that adds a fixed User-Agent and a timeout in milliseconds. As an inner class,
     * it holds a reference to the enclosing WebService.
     */
    public class CustomHttpTransportSE extends HttpTransportSE {

        private String userAgent;

        public CustomHttpTransportSE(String url, String userAgent, int timeout) {
            super(url);
            this.userAgent = userAgent;
            this.timeout = timeout;
        }

        /**
         * Runs for each new connection, so every request from this transport carries userAgent.
         */
        @Override
        protected ServiceConnection getServiceConnection() throws IOException {
            ServiceConnection connection = super.getServiceConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            return connection;
        }
    }
}
