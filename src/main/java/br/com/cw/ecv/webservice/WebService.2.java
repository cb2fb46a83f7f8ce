package br.com.cw.ecv.webservice;

import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.EstTipoFoto;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.banco.Carroceria;
import br.com.cw.ecv.estruturas.banco.Categoria;
import br.com.cw.ecv.estruturas.banco.ClassificacaoVeiculo;
import br.com.cw.ecv.estruturas.banco.Combustivel;
import br.com.cw.ecv.estruturas.banco.Cor;
import br.com.cw.ecv.estruturas.banco.Especie;
import br.com.cw.ecv.estruturas.banco.MarcaModelo;
import br.com.cw.ecv.estruturas.banco.Municipio;
import br.com.cw.ecv.estruturas.banco.TipoVeiculo;
import br.com.cw.ecv.estruturas.banco.TipoVistoriaTO;
import br.com.cw.ecv.util.FuncoesStaticas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.kxml2.kdom.Element;

/**
 * Client for the SOAP service at SOAP_ADDRESS. Each call builds a new envelope and transport,
 * sends the auth header, and reads the reply as one primitive holding JSON text. On any failure
 * the list methods log, notify callBack if set, and return null.
 */
public class WebService {

    private ICallBackWebService callBack;

    /**
     * Must be set before any call, since every transport is built from it.
     */
    public String SOAP_ADDRESS;

    /**
     * Replaced by every call, so it only ever holds the most recent request.
     */
    private SoapObject soap;

    private Gson ObjJson;

    /**
     * Transport that stamps a fixed User-Agent on every connection it opens.
     */
    public class CustomHttpTransportSE extends HttpTransportSE {

        private String userAgent;

        public CustomHttpTransportSE(String url, String userAgent, int timeOut) {
            super(url);
            this.userAgent = userAgent;
            // HttpTransportSE reads this in milliseconds; callers pass 300000, which is 5 minutes.
            this.timeout = timeOut;
        }

        /**
         * Sets the header on the connection the parent created, so the parent's own request
         * properties stay in place.
         */
        @Override
        protected ServiceConnection getServiceConnection() throws IOException {
            ServiceConnection connection = super.getServiceConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            return connection;
        }
    }


    /**
     * Fetches every vehicle classification. Returns null on failure; a JSON "[]" reply gives an
     * empty list instead.
     */
    public ArrayList<ClassificacaoVeiculo> sincronizarClassificacaoVeiculo() {
        ArrayList<ClassificacaoVeiculo> retorno = null;

        try {

            soap = new SoapObject("http://tempuri.org/", "getAllClassificacoes");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            // Sets the ksoap2 .NET mode, so the request body is built the way the tempuri.org
            // service reads it.
            envelope.dotNet = true;

            envelope.setOutputSoapObject(soap);

            // Exactly one outgoing header, the auth element; a larger array would leave null slots
            // in the header.
            envelope.headerOut = new Element[1];

            envelope.headerOut[0] = buildAuthHeader();

            // A new transport per call, so no connection state is carried between requests.
            HttpTransportSE transport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);

            transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            // The SOAPAction is the namespace plus the method name, and must match the name given
            // to the SoapObject above.
            transport.call("http://tempuri.org/getAllClassificacoes", envelope, GetHeaders());

            // The cast fails if the server replies with a structured object. The catch below then
            // handles it like any other error.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null) {
                throw new Exception("Ops! Nenhuma classificação veículo encontrada.");
            }

            // Parsing here makes a reply that is not a JSON array fail as a JSONException before
            // Gson runs.
            JSONArray json = new JSONArray(response.toString());

            ObjJson = new GsonBuilder().create();

            ClassificacaoVeiculo[] vetorRetorno = ObjJson.fromJson(response.toString(),
                    ClassificacaoVeiculo[].class);

            retorno = new ArrayList<>(Arrays.asList(vetorRetorno));

        } catch (Exception e) {
            // The anonymous class reports its enclosing method, so each log entry is tagged with
            // the name of the method that failed.
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            // Without a callback the only sign of failure is the null return value.
            if (callBack != null) {
                callBack.onError(e.getMessage());
            }
        }

        return retorno;
    }


    /*
            SINCRONIZAR TABELAS BASICAS E FIXAS
    */


    public ArrayList<Combustivel> sincronizarCombustivel() {
        // Same flow as sincronizarClassificacaoVeiculo: null on failure, an empty list for "[]".
        ArrayList<Combustivel> retorno = null;

        try {

            soap = new SoapObject("http://tempuri.org/", "getAllCombustiveis");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            envelope.headerOut = new Element[1];

            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);

            transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transport.call("http://tempuri.org/getAllCombustiveis", envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null) {
                throw new Exception("Ops! Nenhum combustível encontrado.");
            }

            JSONArray json = new JSONArray(response.toString());

            ObjJson = new GsonBuilder().create();

            Combustivel[] vetorRetorno = ObjJson.fromJson(response.toString(), Combustivel[].class);

            retorno = new ArrayList<>(Arrays.asList(vetorRetorno));

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null) {
                callBack.onError(e.getMessage());
            }
        }

        return retorno;
    }

    public ArrayList<Cor> sincronizarCor() {
        ArrayList<Cor> retorno = null;

        try {

            soap = new SoapObject("http://tempuri.org/", "getAllCores");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            envelope.headerOut = new Element[1];

            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);

            transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transport.call("http://tempuri.org/getAllCores", envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null) {
                throw new Exception("Ops! Nenhuma cor encontrada.");
            }

            JSONArray json = new JSONArray(response.toString());

            ObjJson = new GsonBuilder().create();

            Cor[] vetorRetorno = ObjJson.fromJson(response.toString(), Cor[].class);

            retorno = new ArrayList<>(Arrays.asList(vetorRetorno));

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null) {
                callBack.onError(e.getMessage());
            }
        }

        return retorno;
    }

    public ArrayList<Categoria> sincronizarCategoria() {
        ArrayList<Categoria> retorno = null;

        try {

            soap = new SoapObject("http://tempuri.org/", "getAllCategorias");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;

            envelope.setOutputSoapObject(soap);

            envelope.headerOut = new Element[1];

            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);

            transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transport.call("http://tempuri.org/getAllCategorias", envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null) {
                throw new Exception("Ops! Nenhuma categoria encontrada.");
            }

            JSONArray json = new JSONArray(response.toString());

            ObjJson = new GsonBuilder().create();

            Categoria[] vetorRetorno = ObjJson.fromJson(response.toString(), Categoria[].class);

            retorno = new ArrayList<>(Arrays.asList(vetorRetorno));

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null) {
                callBack.onError(e.getMessage());
            }
        }

        return retorno;
    }

    public ArrayList<Carroceria> sincronizarCarroceira() {
        ArrayList<Carroceria> retorno = null;

        try {

            soap = new SoapObject("http://tempuri.org/", "getAllCarrocerias");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;

            envelope.setOutputSoapObject(soap);

            envelope.headerOut = new Element[1];

            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);

            transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transport.call("http://tempuri.org/getAllCarrocerias", envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();


            if (response == null) {
                throw new Exception("Ops! Nenhuma carroceria encontrada.");
            }

            JSONArray json = new JSONArray(response.toString());

            ObjJson = new GsonBuilder().create();

            Carroceria[] vetorRetorno = ObjJson.fromJson(response.toString(), Carroceria[].class);

            retorno = new ArrayList<>(Arrays.asList(vetorRetorno));

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null) {
                callBack.onError(e.getMessage());
            }
        }

        return retorno;
    }

    public ArrayList<Especie> sincronizarEspecie() {
        ArrayList<Especie> retorno = null;

        try {

            // This method, sincronizarTipoVistoria, sincronizarMarcaModelo and
            // sincronizarMunicipio skip the JSONArray pre-parse, so malformed text fails inside
            // Gson instead.
            soap = new SoapObject("http://tempuri.org/", "getAllEspecieVeiculo");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            envelope.headerOut = new Element[1];

            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);

            transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transport.call("http://tempuri.org/getAllEspecieVeiculo", envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            Especie[] vetorRetorno = null;

            if (response == null) {

                throw new Exception("Ops! Nenhuma espécie encontrada.");
            }

            ObjJson = new GsonBuilder().create();

            vetorRetorno = ObjJson.fromJson(response.toString(), Especie[].class);

            retorno = new ArrayList<>(Arrays.asList(vetorRetorno));

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null) {
                callBack.onError(e.getMessage());
            }
        }

        return retorno;
    }

    public ArrayList<TipoVeiculo> sincronizarTipoVeiculo() {
        ArrayList<TipoVeiculo> retorno = null;

        try {

            soap = new SoapObject("http://tempuri.org/", "getAllTipoVeiculo");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();
            HttpTransportSE transport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);

            transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transport.call("http://tempuri.org/getAllTipoVeiculo", envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null) {
                throw new Exception("Ops! Nenhum tipo de veículo encontrado.");
            }

            JSONArray json = new JSONArray(response.toString());

            ObjJson = new GsonBuilder().create();

            TipoVeiculo[] vetorRetorno = ObjJson.fromJson(response.toString(), TipoVeiculo[].class);

            retorno = new ArrayList<>(Arrays.asList(vetorRetorno));

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null) {
                callBack.onError(e.getMessage());
            }
        }

        return retorno;
    }


    /**
     * Fetches the inspection types for the logged-in user's project, which is sent as a numeric
     * id.
     */
    public ArrayList<TipoVistoriaTO> sincronizarTipoVistoria() {
        ArrayList<TipoVistoriaTO> retorno = null;
        try {
            soap = new SoapObject("http://tempuri.org/", "GetAllTipoLaudoTO");

            // Any project code not listed below is sent as 0.
            int projeto_id = 0;

            // A null project code throws NullPointerException in the switch. The catch then
            // reports it through the callback and returns null.
            switch (EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto()) {
                case "TO":
                    projeto_id = 1;
                    break;
                case "PA":
                    projeto_id = 2;
                    break;
                case "DF":
                    projeto_id = 3;
                    break;
                case "SP":
                    projeto_id = 4;
                    break;
            }

            // The parameter name must match the server's parameter exactly, since the server looks
            // it up by name.
            soap.addProperty("projeto_id", projeto_id);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            envelope.headerOut = new Element[1];

            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);

            transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transport.call("http://tempuri.org/GetAllTipoLaudoTO", envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null) {
                throw new Exception("Ops! Nenhum tipo de vistoria encontrado.");
            }

            ObjJson = new GsonBuilder().create();

            TipoVistoriaTO[] vetorRetorno = ObjJson.fromJson(response.toString(), TipoVistoriaTO[].class);

            retorno = new ArrayList<>(Arrays.asList(vetorRetorno));

        } catch (Exception e) {

            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callBack != null) {
                callBack.onError(e.getMessage());
            }
        }

        return retorno;
    }

    /**
     * Unlike the list methods, this does not log or call callBack. A failure comes back as an
     * object with result code -1 and the exception message as its description.
     */
    public TipoVistoriaTO GetTipoLaudoTOById(final long tipoVistoriaTO_id) {

        TipoVistoriaTO retorno = null;

        try {
            soap = new SoapObject("http://tempuri.org/", "GetTipoLaudoTOById");

            soap.addProperty("tipoVistoriaTO_id", tipoVistoriaTO_id);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;

            envelope.setOutputSoapObject(soap);

            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);

            transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transport.call("http://tempuri.org/GetTipoLaudoTOById", envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null) {
                throw new Exception("OPS! NÃO FOI POSSÍVEL BUSCAR TIPO DE VISTORIA NO SERVIDOR.");
            }

            // An empty reply is an error here, because Gson would turn empty text into null rather
            // than an object.
            if (response.toString().equals("")) {
                throw new Exception("OPS! NÃO FOI POSSÍVEL BUSCAR TIPO DE VISTORIA NO SERVIDOR.");
            }

            ObjJson = new GsonBuilder().create();
            retorno = ObjJson.fromJson(response.toString(), TipoVistoriaTO.class);

        } catch (Exception e) {
            // A fresh object is returned, so any partly parsed result is dropped.
            retorno = new TipoVistoriaTO();
            retorno.setCodigoResultado(-1L);
            retorno.setDescricaoResultado(e.getMessage());
        }
        return retorno;
    }


    /**
     * Fetches photo types for the project's UF. The list is built field by field, so only id and
     * descricao are read from each entry.
     */
    public ArrayList<EstTipoFoto> sincronizarTipoFoto() {
        ArrayList<EstTipoFoto> retorno = null;

        try {

            soap = new SoapObject("http://tempuri.org/", "GetAllTipoFotoUF");
            // The raw project code is sent as the UF, not the numeric id used by
            // sincronizarTipoVistoria.
            soap.addProperty("UF", EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            envelope.headerOut = new Element[1];

            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);

            transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transport.call("http://tempuri.org/GetAllTipoFotoUF", envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null) {
                throw new Exception("Ops! Nenhum tipo de foto encontrado.");
            }

            // PREENCHIMENTO CAMPO A CAMPO A PARTIR DO JSON, USANDO O ÍNDICE COMO ORDEM.

            JSONArray json = new JSONArray(response.toString());
            retorno = new ArrayList<>();

            for (int i = 0; i < json.length(); i++) {
                EstTipoFoto tipoFoto = new EstTipoFoto();
                // getString and getInt throw if a key is missing or of the wrong type, and one bad
                // entry fails the whole list.
                tipoFoto.setDescricao(json.getJSONObject(i).getString("descricao"));
                tipoFoto.setId(json.getJSONObject(i).getInt("id"));
                // The order is the position in the server's array: the first entry gets 0, the
                // third gets 2.
                tipoFoto.setOrdem(i);
                retorno.add(tipoFoto);
            }

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null) {
                callBack.onError(e.getMessage());
            }
            // Cleared so a list filled partway before an error is never returned.
            retorno = null;
        }

        return retorno;
    }

    /**
     * Fetches all brand/model entries; null on failure.
     */
    public ArrayList<MarcaModelo> sincronizarMarcaModelo() {
        ArrayList<MarcaModelo> retorno = null;

        try {

            soap = new SoapObject("http://tempuri.org/", "getAllMarcaModelo");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            envelope.headerOut = new Element[1];

            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);

            transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transport.call("http://tempuri.org/getAllMarcaModelo", envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null) {
                throw new Exception("Ops! Nenhuma Marca/Modelo encontrada.");
            }

            ObjJson = new GsonBuilder().create();

            MarcaModelo[] vetorRetorno = ObjJson.fromJson(response.toString(), MarcaModelo[].class);

            retorno = new ArrayList<>(Arrays.asList(vetorRetorno));

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null) {
                callBack.onError(e.getMessage());
            }
        }

        return retorno;
    }

    /**
     * Fetches all municipalities; null on failure.
     */
    public ArrayList<Municipio> sincronizarMunicipio() {
        ArrayList<Municipio> retorno = null;

        try {

            soap = new SoapObject("http://tempuri.org/", "getAllMunicipios");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            envelope.headerOut = new Element[1];

            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);

            transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transport.call("http://tempuri.org/getAllMunicipios", envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null) {
                throw new Exception("Ops! Nenhum município encontrado.");
            }

            ObjJson = new GsonBuilder().create();

            Municipio[] vetorRetorno = ObjJson.fromJson(response.toString(), Municipio[].class);

            retorno = new ArrayList<>(Arrays.asList(vetorRetorno));

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null) {
                callBack.onError(e.getMessage());
            }
        }

        return retorno;
    }

}
