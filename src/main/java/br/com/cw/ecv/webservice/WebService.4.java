package br.com.cw.ecv.webservice;
import android.util.Log;

import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.EstEndereco;
import br.com.cw.ecv.estruturas.EstMunicipio;
import br.com.cw.ecv.estruturas.EstSeguradora;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.ResutCwOCR;
import br.com.cw.ecv.estruturas.banco.Empresa;
import br.com.cw.ecv.estruturas.banco.LaudoEmitido;
import br.com.cw.ecv.estruturas.banco.Veiculo;
import br.com.cw.ecv.util.FuncoesStaticas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.kxml2.kdom.Element;

@SuppressWarnings("ALL")
public class WebService {

    /**
     * When this is null, errors are only logged and the caller sees just the empty or null return
     * value.
     */
    private ICallBackWebService callBack;

    /**
     * These addresses must be set before any call. SOAP_ADDRESS serves most methods,
     * SOAP_ADDRESS_OCR serves GetPlacaVeiculo and SOAP_ADDRESS_DENARAN serves GetBinDenatran.
     */
    public String SOAP_ADDRESS;

    public String SOAP_ADDRESS_OCR;
    public String SOAP_ADDRESS_DENARAN;

    /**
     * Every method overwrites this at its start, so two calls running at once on one instance
     * share the same request object.
     */
    private SoapObject soap;

    /**
     * Used only by getEmpresaById and rebuilt on every call to it.
     */
    private Gson ObjJson;



    /**
     * Transport that sets a fixed User-Agent on every connection it opens. Only calls made on
     * SOAP_ADDRESS use it.
     */
    public class CustomHttpTransportSE extends HttpTransportSE {


        private String userAgent;

        public CustomHttpTransportSE(String url, String userAgent, int timeout) {
            super(url);

            this.userAgent = userAgent;
            // The timeout is set after super(url) because that constructor takes no timeout. It is
            // in milliseconds, so 300000 means 5 minutes.
            this.timeout = timeout;
        }

        @Override
        protected ServiceConnection getServiceConnection() throws IOException {
            // The header has to be set on the connection before ksoap2 writes the request, which
            // is why it is added here and not after call().
            ServiceConnection serviceConnection = super.getServiceConnection();
            serviceConnection.setRequestProperty("User-Agent", userAgent);
            return serviceConnection;
        }
    }


    /**
     * Sends the zipped log file as base64 and never reads the response. An empty encoding sends
     * nothing. Every error, including a null result from fileToBase64, ends in the catch and is
     * only logged.
     */
    public void sendFileLogZip(String caminhoArquivo) {
        try {

            String zipBase64 = FuncoesStaticas.fileToBase64(caminhoArquivo);

            if (zipBase64.trim().equals("")) {
                return;
            }

            soap = new SoapObject("http://tempuri.org/", "GetLogFile");
            soap.addProperty("img", zipBase64); // mandado base 64
            //envelope é o cara responsável pelo envellope e suas configurações
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            // apontando que é uma chamada para um serviço .net (asp)
            envelope.dotNet = true;
            // setar qual o objeto de saida do envelope
            envelope.setOutputSoapObject(soap);




            envelope.headerOut = new Element[1];

            //Cria o elemento Header Ouput
            envelope.headerOut[0] = buildAuthHeader();

            //httptranportSe é o lugar que passa a url do servidor
            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS,"SisECV/1.0 Android",300000);


            // Places an explicit utf-8 XML declaration before the request body.
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            // chamando o webservice  passando o endereco do webservice (WSDL) + nome do metodo
            //  o envelope e os headers com credenciais de acesso..
            List headerList = GetHeaders();

            // fazendo a chamada do webservice
            androidHttpTransport.call("http://tempuri.org/GetLogFile", envelope,headerList);//passando namespace + methodName

        } catch (Exception erro) {
            // The anonymous class exists only so getEnclosingMethod() can supply the name of the
            // current method as the log label.
            FuncoesStaticas.createLog(erro.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());


        }
    }

    /**
     * Returns "OK" only when the server echoes back a name equal to the logged-in user's name,
     * compared case-insensitively. Every other outcome returns "" and, if a callback is set,
     * reports the message through onError.
     */
    public String ValidarBiometriaFacial(String base64) {
        String retono="";
        try
        {
            soap = new SoapObject("http://tempuri.org/", "ValidarBiometriaFacial");

            soap.addProperty("empresa_id", Long.valueOf(EstUsuarioLogado.usuarioAppLoggado.getEmpresa_id()));
            soap.addProperty("base64", base64);

            //envelope é o cara responsável pelo envellope e suas configurações
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // apontando que é uma chamada para um serviço .net (asp)
            envelope.dotNet = true;
            // setar qual o objeto de saida do envelope
            envelope.setOutputSoapObject(soap);



            envelope.headerOut = new Element[1];

            //Cria o elemento Header Ouput
            envelope.headerOut[0] = buildAuthHeader();

            //httptranportSe é o lugar que passa a url do servidor
            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS,"SisECV/1.0 Android",300000);


            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            // chamando o webservice  passando o endereco do webservice (WSDL) + nome do metodo
            //  o envelope e os headers com credenciais de acesso..
            List headerList = GetHeaders();

            // fazendo a chamada do webservice
            androidHttpTransport.call("http://tempuri.org/ValidarBiometriaFacial", envelope,headerList);//passando namespace + methodName

            // pegando a resposta do servidor
            SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();


            // A missing response, the text "null", an empty string and the placeholder "anyType{}"
            // are all treated the same as a name that does not match.
            if(resultsRequestSOAP == null)
            {
                throw new Exception("USUÁRIO NÃO AUTENTICADO.");
            }
            else
            {
                if(resultsRequestSOAP.toString().equals("null"))
                    throw new Exception("USUÁRIO NÃO AUTENTICADO.");
                else if(resultsRequestSOAP.toString().equals(""))
                    throw new Exception("USUÁRIO NÃO AUTENTICADO.");
                else if(resultsRequestSOAP.toString().equals("anyType{}"))
                    throw new Exception("USUÁRIO NÃO AUTENTICADO.");
                else if(!resultsRequestSOAP.toString().toUpperCase().equals(EstUsuarioLogado.usuarioAppLoggado.getUsuario_nome().toUpperCase()))
                    throw new Exception("USUÁRIO NÃO AUTENTICADO.");
                else
                    retono="OK";
            }

        }
        catch (Exception erro)
        {
            FuncoesStaticas.createLog(erro.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if(callBack!=null)
                callBack.onError(erro.getMessage());


        }
        return retono;
    }

    /**
     * Returns "OK" only when the server answers the literal text "true". Any other non-empty
     * answer, for example "false", returns "" without calling onError. Only null, "null", "" and
     * "anyType{}" are reported as errors.
     */
    public String CadastrarBiometriaFacial(String face) {
        String retono="";
        try
        {
            soap = new SoapObject("http://tempuri.org/", "CadastrarBiometriaFacial");

            soap.addProperty("usuario_id", Long.valueOf(EstUsuarioLogado.usuarioAppLoggado.getUsuario_id()));
            soap.addProperty("face", face);

            //envelope é o cara responsável pelo envellope e suas configurações
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // apontando que é uma chamada para um serviço .net (asp)
            envelope.dotNet = true;
            // setar qual o objeto de saida do envelope
            envelope.setOutputSoapObject(soap);



            envelope.headerOut = new Element[1];

            //Cria o elemento Header Ouput
            envelope.headerOut[0] = buildAuthHeader();

            //httptranportSe é o lugar que passa a url do servidor

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS,"SisECV/1.0 Android",300000);


            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            // chamando o webservice  passando o endereco do webservice (WSDL) + nome do metodo
            //  o envelope e os headers com credenciais de acesso..
            List headerList = GetHeaders();

            // fazendo a chamada do webservice
            androidHttpTransport.call("http://tempuri.org/CadastrarBiometriaFacial", envelope,headerList);//passando namespace + methodName

            // pegando a resposta do servidor
            SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();


            if(resultsRequestSOAP == null)
            {
                throw new Exception("USUÁRIO NÃO AUTENTICADO.");
            }
            else
            {
                // The raw response is logged before it is checked.
                Log.e("RESUL FACIAL",resultsRequestSOAP.toString());
                if(resultsRequestSOAP.toString().equals("null"))
                    throw new Exception("USUÁRIO NÃO AUTENTICADO.");
                else if(resultsRequestSOAP.toString().equals(""))
                    throw new Exception("USUÁRIO NÃO AUTENTICADO.");
                else if(resultsRequestSOAP.toString().equals("anyType{}"))
                    throw new Exception("USUÁRIO NÃO AUTENTICADO.");
                else if(resultsRequestSOAP.toString().equals("true"))
                    retono="OK";
            }

        }
        catch (Exception erro)
        {
            FuncoesStaticas.createLog(erro.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if(callBack!=null)
                callBack.onError(erro.getMessage());
        }
        return retono;
    }

    /**
     * Builds EstSeguradora field by field from the JSON text. If any of the keys read below is
     * missing, getString or getInt throws, the error is only logged and the method returns null. A
     * null SOAP response ends the same way, through the toString call.
     */
    public EstSeguradora getSeguradora(long doc)
    {
        EstSeguradora retorno= null;
        try
        {

            soap = new SoapObject("http://tempuri.org/", "GetSeguradoraByDoc");
            soap.addProperty("doc", Long.valueOf(doc));


            //envelope é o cara responsável pelo envellope e suas configurações
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // apontando que é uma chamada para um serviço .net (asp)
            envelope.dotNet = true;
            // setar qual o objeto de saida do envelope
            envelope.setOutputSoapObject(soap);


            envelope.headerOut = new Element[1];

            //Cria o elemento Header Ouput
            envelope.headerOut[0] = buildAuthHeader();

            //httptranportSe é o lugar que passa a url do servidor
            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS,"SisECV/1.0 Android",300000);


            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            // chamando o webservice  passando o endereco do webservice (WSDL) + nome do metodo
            //  o envelope e os headers com credenciais de acesso..
            List headerList = GetHeaders();

            // fazendo a chamada do webservice
            androidHttpTransport.call("http://tempuri.org/GetSeguradoraByDoc", envelope,headerList);//passando namespace + methodName

            // pegando a resposta do servidor
            SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();


            // The server signals "not found" with the text "null", not with an empty response.
            if(!resultsRequestSOAP.toString().equals("null"))
            {
                JSONObject vObj = new JSONObject(resultsRequestSOAP.toString());

                retorno = new EstSeguradora();

                retorno.setTipoPessoa(vObj.getString("tipoPessoa"));
                retorno.setTelefone(vObj.getString("telefone"));
                retorno.setNomeRazao(vObj.getString("nomeRazao"));
                retorno.setId(vObj.getInt("id"));
                retorno.setEmail(vObj.getString("email"));
                retorno.setDocumento(vObj.getString("documento"));
                retorno.setAtivo(vObj.getInt("ativo"));


                EstEndereco estEndereco = new EstEndereco();
                // The address is read as a nested "endereco" object, which in turn holds a nested
                // "municipio" object.
                JSONObject jsonEndereco = vObj.getJSONObject("endereco");

                estEndereco.setNumero(jsonEndereco.getString("numero"));
                estEndereco.setLogradouro(jsonEndereco.getString("logradouro"));
                estEndereco.setComplementp(jsonEndereco.getString("complemento"));
                estEndereco.setCep(jsonEndereco.getString("cep"));
                estEndereco.setBairro(jsonEndereco.getString("bairro"));

                JSONObject jsonEnderecoMun = jsonEndereco.getJSONObject("municipio");
                EstMunicipio estMunicipio= new EstMunicipio();

                estMunicipio.setCodigo(jsonEnderecoMun.getInt("codigo"));
                estMunicipio.setMunicipio(jsonEnderecoMun.getString("municipio"));
                estMunicipio.setUf(jsonEnderecoMun.getString("uf"));

                estEndereco.setMunicipio(estMunicipio);

                retorno.setEndereco(estEndereco);
            }
            else
            {
                throw new Exception("OPS! OCORREU UM PROBLEMA AO CONSULTAR SEGURADORA NO DATA CENTER.");
            }

        }
        catch (Exception erro) {
            FuncoesStaticas.createLog(erro.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

        }
        return retorno;
    }

    /**
     * Returns null on any failure, including the text "null" from the server, and logs the error.
     * No callback is invoked here.
     */
    public Empresa getEmpresaById(long idEmpresa)
    {
        Empresa retorno = null;
        try {
            soap = new SoapObject("http://tempuri.org/", "buscarDadosEmpresaById");
            soap.addProperty("idEmpresa", Long.valueOf(idEmpresa)); // mandado o ID da empresa.

            //envelope é o cara responsável pelo envellope e suas configurações
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            // apontando que é uma chamada para um serviço .net (asp)
            envelope.dotNet = true;
            // setar qual o objeto de saida do envelope
            envelope.setOutputSoapObject(soap);





            envelope.headerOut = new Element[1];

            //Cria o elemento Header Ouput
            envelope.headerOut[0] = buildAuthHeader();

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS,"SisECV/1.0 Android",300000);


            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            // chamando o webservice  passando o endereco do webservice (WSDL) + nome do metodo
            //  o envelope e os headers com credenciais de acesso..
            List headerList = GetHeaders();

            // fazendo a chamada do webservice passando o namespace + methodName
            androidHttpTransport.call("http://tempuri.org/buscarDadosEmpresaById", envelope,headerList);

            // pegando a resposta do servidor
            SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();

            if(!resultsRequestSOAP.toString().equals("null"))
            {
                //instanciando o objeto Gson que será responsável por fazer a conversão JSON para Classe
                ObjJson = new GsonBuilder().create();
                //pasando o JSON(dados da empresa) e a classe que daverá receber as informações(Empresa)
                retorno =ObjJson.fromJson(resultsRequestSOAP.toString(), Empresa.class);

                // On success this also replaces the shared EstUsuarioLogado.empresaAppLogado.
                // GetBinDenatran reads its Denatran code from there, so this call has to succeed
                // before that one. On failure the shared value keeps whatever it held before.
                EstUsuarioLogado.empresaAppLogado=retorno;
            }
            else
            {
                throw new Exception("OPS! OCORREU UM PROBLEMA AO CONSULTAR EMPRESA NO DATA CENTER.");
            }
        }
        catch (Exception erro) {
            retorno=null;
            FuncoesStaticas.createLog(erro.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
        return retorno;
    }

    /**
     * Sends the plate image to SOAP_ADDRESS_OCR and expects a JSON array of results, of which only
     * the first is used. An empty array makes get(0) throw; that is caught, so the method returns
     * null and reports through onError.
     */
    public ResutCwOCR GetPlacaVeiculo(String base64)
    {
        ResutCwOCR retorno = null;
        try {
            soap = new SoapObject("http://tempuri.org/", "GetPlacaVeiculo");
            soap.addProperty("imgBase64", base64);


            //envelope é o cara responsável pelo envellope e suas configurações
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            // apontando que é uma chamada para um serviço .net (asp)
            envelope.dotNet = true;
            // setar qual o objeto de saida do envelope
            envelope.setOutputSoapObject(soap);



            envelope.headerOut = new Element[1];

            //Cria o elemento Header Ouput
            envelope.headerOut[0] = buildAuthHeader();

            // Plain HttpTransportSE is used here, so this request goes without the custom
            // User-Agent that CustomHttpTransportSE adds.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS_OCR, 300000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            // chamando o webservice passando o endereco do webservice (WSDL) + nome do metodo
            //  o envelope e os headers com credenciais de acesso..
            List headerList = GetHeaders();

            // fazendo a chamada do webservice passando o namespace + methodName
            androidHttpTransport.call("http://tempuri.org/GetPlacaVeiculo", envelope,headerList);

            // pegando a resposta do servidor
            SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();

            if(resultsRequestSOAP == null)
            {
                throw new Exception("OPS! A PLACA NÃO FOI RECONHECIDA.");
            }
            else
            {
                if(resultsRequestSOAP.toString().equals("null"))
                    throw new Exception("OPS! A PLACA NÃO FOI RECONHECIDA.");
                else if(resultsRequestSOAP.toString().equals(""))
                    throw new Exception("OPS! A PLACA NÃO FOI RECONHECIDA.");
                else
                {
                    // The raw OCR response is written to the log.
                    Log.e("OCR",resultsRequestSOAP.toString());
                    Gson gson = new Gson();
                    ResutCwOCR[] userArray = gson.fromJson(resultsRequestSOAP.toString(), ResutCwOCR[].class);
                    List<ResutCwOCR> userList = new ArrayList<ResutCwOCR>(Arrays.asList(userArray));

                    retorno = userList.get(0);
                    Log.e("PLACA",retorno.toString());

                }
            }
        }
        catch (Exception erro) {
            FuncoesStaticas.createLog(erro.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if(callBack!=null)
                callBack.onError(erro.getMessage());
            retorno = null;
        }
        return retorno;
    }

    /**
     * Looks a vehicle up by plate and renavam on SOAP_ADDRESS_DENARAN. It needs both
     * EstUsuarioLogado.empresaAppLogado and usuarioAppLoggado to be set already; if either is
     * null, the resulting exception is caught like any other error and null is returned.
     */
    public Veiculo GetBinDenatran(String placa,String renavam)
    {
        Veiculo retorno= null;

        try
        {
            soap = new SoapObject("http://tempuri.org/", "consultarVeiculoMObile");
            // The company's Denatran code comes from the value stored by getEmpresaById, and the
            // inspector's code comes from the logged-in user.
            soap.addProperty("codigoDenatran", Long.valueOf(EstUsuarioLogado.empresaAppLogado.getEmpresa_codigoDenatran()));
            soap.addProperty("codigoVistoriador", Long.valueOf(EstUsuarioLogado.usuarioAppLoggado.getUsuario_codigoDenatran()));
            soap.addProperty("placa", placa);
            soap.addProperty("renavam", renavam);



            //envelope é o cara responsável pelo envellope e suas configurações
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // apontando que é uma chamada para um serviço .net (asp)
            envelope.dotNet = true;
            // setar qual o objeto de saida do envelope
            envelope.setOutputSoapObject(soap);



            envelope.headerOut = new Element[1];

            //Cria o elemento Header Ouput
            envelope.headerOut[0] = buildAuthHeader();

            //httptranportSe é o lugar que passa a url do servidor
            HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS_DENARAN, 300000);


            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            // chamando o webservice  passando o endereco do webservice (WSDL) + nome do metodo
            //  o envelope e os headers com credenciais de acesso..
            List headerList = GetHeaders();

            // fazendo a chamada do webservice
            androidHttpTransport.call("http://tempuri.org/consultarVeiculoMObile", envelope,headerList);

            // pegando a resposta do servidor
            SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();


            // A null response throws on toString, so it follows the same error path as the text
            // "null".
            if(!resultsRequestSOAP.toString().equals("null"))
            {
               retorno = new Gson().fromJson(resultsRequestSOAP.toString(), Veiculo.class);
            }
            else
            {
                throw new Exception("OPS! OCORREU UM PROBLEMA AO CONSULTAR BIN ONLINE");
            }

        }
        catch (Exception erro)
        {
            FuncoesStaticas.createLog(erro.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if(callBack!=null)
                callBack.onError(erro.getMessage());
            retorno = null;

        }

        return retorno;
    }

    /**
     * Never returns null. On any failure it returns a LaudoEmitido with result code -1 and the
     * exception message as the description, so callers check the code and not for null.
     */
    public LaudoEmitido IntegrarLaudoSISCSV(long laudoId)
    {
        LaudoEmitido retorno = null;

        try {
            soap = new SoapObject("http://tempuri.org/", "AutenticarLaudoSISCSVMobile");
            soap.addProperty("laudoSISCSV_id", Long.valueOf(laudoId));


            //envelope é o cara responsável pelo envellope e suas configurações
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // apontando que é uma chamada para um serviço .net (asp)
            envelope.dotNet = true;
            // setar qual o objeto de saida do envelope
            envelope.setOutputSoapObject(soap);



            envelope.headerOut = new Element[1];

            //Cria o elemento Header Ouput
            envelope.headerOut[0] = buildAuthHeader();

            //httptranportSe é o lugar que passa a url do servidor
            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS,"SisECV/1.0 Android",300000);



            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            // chamando o webservice  passando o endereco do webservice (WSDL) + nome do metodo
            //  o envelope e os headers com credenciais de acesso..
            List headerList = GetHeaders();

            // fazendo a chamada do webservice
            androidHttpTransport.call("http://tempuri.org/AutenticarLaudoSISCSVMobile", envelope,headerList);//passando namespace + methodName

            // pegando a resposta do servidor
            SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();

            // The JSON is trimmed before parsing, because the service may return surrounding
            // whitespace.
            if(!resultsRequestSOAP.toString().equals("null"))
            {
                //removendo espaços das extremidades do JSON retornado
                String vJson = resultsRequestSOAP.toString().trim();

                //pasando o JSON(dados do laudo) e a classe que daverá receber as informações(LaudoEmitido)
                retorno =new Gson().fromJson(vJson, LaudoEmitido.class);

            }
            else
            {
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR ENVIAR VISTORIA.");
            }



        }
        catch (Exception erro)
        {
            FuncoesStaticas.createLog(erro.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());


            // The placeholder marks the failure with code -1 and carries the message shown to the
            // user.
            retorno = new LaudoEmitido();

            retorno.setCodigoResultado(-1l);
            retorno.setDescricaoResultado(erro.getMessage());
        }
        return retorno;
    }

    /**
     * Same contract as IntegrarLaudoSISCSV, but it calls AutenticarLaudoTOVMobile with laudoTO_id.
     * A failure yields code -1 and the message, never null.
     */
    public LaudoEmitido IntegrarLaudoTO(long laudoId)
    {
        LaudoEmitido retorno = null;

        try {
            soap = new SoapObject("http://tempuri.org/", "AutenticarLaudoTOVMobile");
            soap.addProperty("laudoTO_id", Long.valueOf(laudoId));


            //envelope é o cara responsável pelo envellope e suas configurações
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // apontando que é uma chamada para um serviço .net (asp)
            envelope.dotNet = true;
            // setar qual o objeto de saida do envelope
            envelope.setOutputSoapObject(soap);



            envelope.headerOut = new Element[1];

            //Cria o elemento Header Ouput
            envelope.headerOut[0] = buildAuthHeader();

            //httptranportSe é o lugar que passa a url do servidor
            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS,"SisECV/1.0 Android",300000);



            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            // chamando o webservice  passando o endereco do webservice (WSDL) + nome do metodo
            //  o envelope e os headers com credenciais de acesso..
            List headerList = GetHeaders();

            // fazendo a chamada do webservice
            androidHttpTransport.call("http://tempuri.org/AutenticarLaudoTOVMobile", envelope,headerList);//passando namespace + methodName

            // pegando a resposta do servidor
            SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();

            if(!resultsRequestSOAP.toString().equals("null"))
            {
                //removendo espaços das extremidades do JSON retornado
                String vJson = resultsRequestSOAP.toString().trim();

                //pasando o JSON(dados do laudo) e a classe que daverá receber as informações(LaudoEmitido)
                retorno =new Gson().fromJson(vJson, LaudoEmitido.class);

            }
            else
            {
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR ENVIAR VISTORIA.");
            }



        }
        catch (Exception erro)
        {
            FuncoesStaticas.createLog(erro.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());


            retorno = new LaudoEmitido();

            retorno.setCodigoResultado(-1l);
            retorno.setDescricaoResultado(erro.getMessage());
        }
        return retorno;
    }

}
