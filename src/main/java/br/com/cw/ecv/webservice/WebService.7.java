package br.com.cw.ecv.webservice;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.banco.ConfiguracaoGeral;
import br.com.cw.ecv.estruturas.banco.SolicitacaoSign;
import br.com.cw.ecv.estruturas.prodesp.CarroceriaProdesp;
import br.com.cw.ecv.estruturas.prodesp.CategoriaProdesp;
import br.com.cw.ecv.estruturas.prodesp.CombustivelProdesp;
import br.com.cw.ecv.estruturas.prodesp.CoresProdesp;
import br.com.cw.ecv.estruturas.prodesp.Erro;
import br.com.cw.ecv.estruturas.prodesp.EspecieProdesp;
import br.com.cw.ecv.estruturas.prodesp.MarcaModeloProdesp;
import br.com.cw.ecv.estruturas.prodesp.MunicipiosSP;
import br.com.cw.ecv.estruturas.prodesp.TipoProdesp;
import br.com.cw.ecv.util.FuncoesStaticas;

import com.google.gson.Gson;

import java.io.IOException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.kxml2.kdom.Element;

/**
 * Client for the company SOAP service and the Prodesp lookup service. Every method builds a new
 * SoapObject into the shared soap field, so that field only ever holds the most recent request.
 */
public class WebService {
    private SoapObject soap;
    /**
     * Both addresses have to be assigned before any call. SOAP_ADDRESS serves the configuration
     * and SolicitacaoSign methods, and SOAP_ADDRESS_PRODESP serves the Listar*_Prodesp methods.
     */
    public String SOAP_ADDRESS;
    public String SOAP_ADDRESS_PRODESP;

    /**
     * Loads the general configuration for the logged-in company, or returns null on any failure.
     */
    public ConfiguracaoGeral GetAllConfiguracaoGeralByEmpresaId(long empresaId){
        ConfiguracaoGeral configuracaoGeral = null;
        try{
            //METODO A SER CHAMADO
            String METHOD_NAME = "GetAllConfiguracaoGeralByEmpresaId";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = NAMESPACE + METHOD_NAME;

            soap = new SoapObject(NAMESPACE,METHOD_NAME);

            //PROPRIEDADES DA WEBSERVICE
            soap.addProperty("empresa_id",EstUsuarioLogado.empresaAppLogado.getEmpresa_id());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet mode makes ksoap2 write parameters in the namespace-qualified form a .NET
            // service expects. Property names such as "empresa_id" have to match the service's
            // parameter names exactly.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            //ADICIONAR HEDEAR DA CHAMADA
            Element[] header = new Element[1];
            // A single header element from buildAuthHeader is attached to this request, and the
            // same is done in every method below.
            header[0] = buildAuthHeader();
            envelope.headerOut = header;

            // The 300000 ms timeout gives the call up to five minutes before it fails into the
            // catch block.
            CustomHttpTransportSE transporte = new CustomHttpTransportSE(SOAP_ADDRESS,"SisECV/1.0 Android",300000);
            // Replaces the XML declaration written before the envelope so that it states UTF-8
            // encoding.
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            //REALIZANDO CHAMADA WEBSERVICE
            transporte.call(SOAP_ACTION,envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            // An empty answer from the service arrives as the text "null" rather than as a missing
            // value, so it is compared as a string. A null response would throw
            // NullPointerException on toString and also end in the catch block.
            if(response.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO CONSULTAR BIN ONLINE");

            String json = response.toString().trim();

            Gson gson = new Gson();
            // The reply must be a JSON array. A single object or malformed text makes Gson throw,
            // and the catch block handles it.
            ConfiguracaoGeral[] vetConfiguracaoGeral = gson.fromJson(json,ConfiguracaoGeral[].class);
            // Only the first element of the array is used, and any further entries are ignored.
            configuracaoGeral = vetConfiguracaoGeral[0];

            if(configuracaoGeral == null)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR ORDEM DE SERVIÇO NO DATA CENTER.");

        }catch (Exception e){
            // Any failure is only logged and null is returned, so callers must check for null.
            // Failures include a network error, a reply that is not an array, or an empty array
            // where index 0 is out of range. The anonymous Object subclass lets
            // getEnclosingMethod() supply the current method name as the log tag.
            FuncoesStaticas.createLog(e.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
        }

        return configuracaoGeral;
    }

    /**
     * Sends the given text under "json" and parses the reply as a single SolicitacaoSign. Only
     * result code 0 counts as success.
     */
    public SolicitacaoSign InsertSolicitacaoSign(String json){
        SolicitacaoSign solicitacaoSign;
        try{
            //METODO A SER CHAMADO
            String METHOD_NAME = "InsertSolicitacaoSign";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = NAMESPACE + METHOD_NAME;

            soap = new SoapObject(NAMESPACE,METHOD_NAME);

            //PROPRIEDADES DA WEBSERVICE
            soap.addProperty("json",json);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            //ADICIONAR HEDEAR DA CHAMADA
            Element[] header = new Element[1];
            header[0] = buildAuthHeader();
            envelope.headerOut = header;

            CustomHttpTransportSE transporte = new CustomHttpTransportSE(SOAP_ADDRESS,"SisECV/1.0 Android",300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            //REALIZANDO CHAMADA WEBSERVICE
            transporte.call(SOAP_ACTION,envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            if(response.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO INICIAR CETIFICADO DIGIAL.");

            // The parameter is reused to hold the reply text once the request has been built. This
            // does not change the caller's string.
            json = response.toString().trim();

            Gson gson = new Gson();

            // An empty reply makes Gson return null, and the check below turns that into a
            // failure.
            solicitacaoSign = gson.fromJson(json,SolicitacaoSign.class);

            if(solicitacaoSign == null)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO INICIAR CETIFICADO DIGIAL.");

            // A nonzero result code from the server is turned into an exception so it goes through
            // the same path as local failures. The caller then receives -1 with the server's
            // description, not the server's own code.
            if(solicitacaoSign.getCodigoResultado() != 0)
                throw new Exception(solicitacaoSign.getDescricaoResultado());

        }catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
            // This method never returns null. Every failure yields a new SolicitacaoSign with code
            // -1 and the exception message, and that message may itself be null, for example from
            // a NullPointerException.
            solicitacaoSign = new SolicitacaoSign();
            solicitacaoSign.setCodigoResultado(-1);
            solicitacaoSign.setDescricaoResultado(e.getMessage());
        }
        return solicitacaoSign;
    }

    /**
     * Fetches one SolicitacaoSign by id, with the same result contract as InsertSolicitacaoSign.
     */
    public SolicitacaoSign GetSolicitacaoSignById(long solicitacaoSignId){
        SolicitacaoSign solicitacaoSign;
        try{
            //METODO A SER CHAMADO
            String METHOD_NAME = "GetSolicitacaoSignById";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = NAMESPACE + METHOD_NAME;

            soap = new SoapObject(NAMESPACE,METHOD_NAME);

            //PROPRIEDADES DA WEBSERVICE
            soap.addProperty("solicitacaoSign_id",solicitacaoSignId);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            //ADICIONAR HEDEAR DA CHAMADA
            Element[] header = new Element[1];
            header[0] = buildAuthHeader();
            envelope.headerOut = header;

            CustomHttpTransportSE transporte = new CustomHttpTransportSE(SOAP_ADDRESS,"SisECV/1.0 Android",300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            //REALIZANDO CHAMADA WEBSERVICE
            transporte.call(SOAP_ACTION,envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            if(response.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO INICIAR CETIFICADO DIGIAL.");

            String json = response.toString().trim();

            Gson gson = new Gson();

            solicitacaoSign = gson.fromJson(json,SolicitacaoSign.class);

            if(solicitacaoSign == null)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO INICIAR CETIFICADO DIGIAL.");

            // As in InsertSolicitacaoSign, any nonzero server code becomes -1 in the returned
            // object, and the server's description is kept.
            if(solicitacaoSign.getCodigoResultado() != 0)
                throw new Exception(solicitacaoSign.getDescricaoResultado());

        }catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
            // Never returns null. Failures give code -1 together with the exception message.
            solicitacaoSign = new SolicitacaoSign();
            solicitacaoSign.setCodigoResultado(-1);
            solicitacaoSign.setDescricaoResultado(e.getMessage());
        }
        return solicitacaoSign;
    }

    /**
     * Fetches the ListarCarroceria result from Prodesp as one CarroceriaProdesp object.
     */
    public CarroceriaProdesp ListarCarroceria_Prodesp(){
        CarroceriaProdesp carroceriaProdesp = null;
        try{
            //METODO A SER CHAMADO
            String METHOD_NAME = "ListarCarroceria";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = NAMESPACE + METHOD_NAME;

            soap = new SoapObject(NAMESPACE,METHOD_NAME);

            //PROPRIEDADES DA WEBSERVICE
            soap.addProperty("empresa_token", EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            //ADICIONAR HEDEAR DA CHAMADA
            Element[] header = new Element[1];
            header[0] = buildAuthHeader();
            envelope.headerOut = header;

            // Prodesp calls use SOAP_ADDRESS_PRODESP with the stock transport, so no custom
            // User-Agent is set here. The same five-minute timeout applies.
            HttpTransportSE transporte = new HttpTransportSE(SOAP_ADDRESS_PRODESP, 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            //REALIZANDO CHAMADA WEBSERVICE
            transporte.call(SOAP_ACTION,envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            if(response.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR CARROCERIAS NA PRODESP.");

            String json = response.toString().trim();

            Gson gson = new Gson();

            carroceriaProdesp = gson.fromJson(json,CarroceriaProdesp.class);
            if(carroceriaProdesp == null)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR CARROCERIAS NA PRODESP.");

        }catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
            // Never returns null. On failure, a new CarroceriaProdesp carries an Erro with code -1
            // and the exception message, so callers detect failure through getErro().
            if(carroceriaProdesp == null)
                carroceriaProdesp = new CarroceriaProdesp();
            Erro erro = new Erro();
            erro.setCodigo(-1);
            erro.setDescricao(e.getMessage());
            carroceriaProdesp.setErro(erro);
        }

        return carroceriaProdesp;
    }

    public CategoriaProdesp ListarCategoria_Prodesp(){
        CategoriaProdesp categoriaProdesp = null;
        try{
            //METODO A SER CHAMADO
            String METHOD_NAME = "ListarCategoria";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = NAMESPACE + METHOD_NAME;

            soap = new SoapObject(NAMESPACE,METHOD_NAME);

            //PROPRIEDADES DA WEBSERVICE
            soap.addProperty("empresa_token", EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            //ADICIONAR HEDEAR DA CHAMADA
            Element[] header = new Element[1];
            header[0] = buildAuthHeader();
            envelope.headerOut = header;

            HttpTransportSE transporte = new HttpTransportSE(SOAP_ADDRESS_PRODESP, 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            //REALIZANDO CHAMADA WEBSERVICE
            transporte.call(SOAP_ACTION,envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            if(response.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR CATEGORIA NA PRODESP.");

            String json = response.toString().trim();

            Gson gson = new Gson();

            categoriaProdesp = gson.fromJson(json,CategoriaProdesp.class);
            if(categoriaProdesp == null)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR CATEGORIA NA PRODESP.");

        }catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
            // As in ListarCarroceria_Prodesp, the result is never null and a failure is signalled
            // by an Erro with code -1.
            if(categoriaProdesp == null)
                categoriaProdesp = new CategoriaProdesp();
            Erro erro = new Erro();
            erro.setCodigo(-1);
            erro.setDescricao(e.getMessage());
            categoriaProdesp.setErro(erro);
        }

        return categoriaProdesp;
    }

    public CombustivelProdesp ListarCombustivel_Prodesp(){
        CombustivelProdesp combustivelProdesp = null;
        try{
            //METODO A SER CHAMADO
            String METHOD_NAME = "ListarCombustivel";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = NAMESPACE + METHOD_NAME;

            soap = new SoapObject(NAMESPACE,METHOD_NAME);

            //PROPRIEDADES DA WEBSERVICE
            soap.addProperty("empresa_token", EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            //ADICIONAR HEDEAR DA CHAMADA
            Element[] header = new Element[1];
            header[0] = buildAuthHeader();
            envelope.headerOut = header;

            HttpTransportSE transporte = new HttpTransportSE(SOAP_ADDRESS_PRODESP, 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            //REALIZANDO CHAMADA WEBSERVICE
            transporte.call(SOAP_ACTION,envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            if(response.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR COMBUSTIVEIS NA PRODESP.");

            String json = response.toString().trim();

            Gson gson = new Gson();

            combustivelProdesp = gson.fromJson(json,CombustivelProdesp.class);
            if(combustivelProdesp == null)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR COMBUSTIVEIS NA PRODESP.");

        }catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
            // As in ListarCarroceria_Prodesp, the result is never null and a failure is signalled
            // by an Erro with code -1.
            if(combustivelProdesp == null)
                combustivelProdesp = new CombustivelProdesp();
            Erro erro = new Erro();
            erro.setCodigo(-1);
            erro.setDescricao(e.getMessage());
            combustivelProdesp.setErro(erro);
        }

        return combustivelProdesp;
    }

    public CoresProdesp ListarCor_Prodesp(){
        CoresProdesp coresProdesp = null;
        try{
            //METODO A SER CHAMADO
            String METHOD_NAME = "ListarCor";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = NAMESPACE + METHOD_NAME;

            soap = new SoapObject(NAMESPACE,METHOD_NAME);

            //PROPRIEDADES DA WEBSERVICE
            soap.addProperty("empresa_token", EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            //ADICIONAR HEDEAR DA CHAMADA
            Element[] header = new Element[1];
            header[0] = buildAuthHeader();
            envelope.headerOut = header;

            HttpTransportSE transporte = new HttpTransportSE(SOAP_ADDRESS_PRODESP, 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            //REALIZANDO CHAMADA WEBSERVICE
            transporte.call(SOAP_ACTION,envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            if(response.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR CORES NA PRODESP.");

            String json = response.toString().trim();

            Gson gson = new Gson();

            coresProdesp = gson.fromJson(json,CoresProdesp.class);
            if(coresProdesp == null)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR CORES NA PRODESP.");

        }catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
            // As in ListarCarroceria_Prodesp, the result is never null and a failure is signalled
            // by an Erro with code -1.
            if(coresProdesp == null)
                coresProdesp = new CoresProdesp();
            Erro erro = new Erro();
            erro.setCodigo(-1);
            erro.setDescricao(e.getMessage());
            coresProdesp.setErro(erro);
        }

        return coresProdesp;
    }

    public EspecieProdesp ListarEspecie_Prodesp(){
        EspecieProdesp especieProdesp = null;
        try{
            //METODO A SER CHAMADO
            String METHOD_NAME = "ListarEspecie";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = NAMESPACE + METHOD_NAME;

            soap = new SoapObject(NAMESPACE,METHOD_NAME);

            //PROPRIEDADES DA WEBSERVICE
            soap.addProperty("empresa_token", EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            //ADICIONAR HEDEAR DA CHAMADA
            Element[] header = new Element[1];
            header[0] = buildAuthHeader();
            envelope.headerOut = header;

            HttpTransportSE transporte = new HttpTransportSE(SOAP_ADDRESS_PRODESP, 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            //REALIZANDO CHAMADA WEBSERVICE
            transporte.call(SOAP_ACTION,envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            if(response.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR ESPECIES NA PRODESP.");

            String json = response.toString().trim();

            Gson gson = new Gson();

            especieProdesp = gson.fromJson(json,EspecieProdesp.class);
            if(especieProdesp == null)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR ESPECIES NA PRODESP.");

        }catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
            // As in ListarCarroceria_Prodesp, the result is never null and a failure is signalled
            // by an Erro with code -1.
            if(especieProdesp == null)
                especieProdesp = new EspecieProdesp();
            Erro erro = new Erro();
            erro.setCodigo(-1);
            erro.setDescricao(e.getMessage());
            especieProdesp.setErro(erro);
        }

        return especieProdesp;
    }

    public MarcaModeloProdesp ListarMarcaModelo_Prodesp(){
        MarcaModeloProdesp modeloProdesp = null;
        try{
            //METODO A SER CHAMADO
            String METHOD_NAME = "ListarMarcaModelo";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = NAMESPACE + METHOD_NAME;

            soap = new SoapObject(NAMESPACE,METHOD_NAME);

            //PROPRIEDADES DA WEBSERVICE
            soap.addProperty("empresa_token", EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            //ADICIONAR HEDEAR DA CHAMADA
            Element[] header = new Element[1];
            header[0] = buildAuthHeader();
            envelope.headerOut = header;

            HttpTransportSE transporte = new HttpTransportSE(SOAP_ADDRESS_PRODESP, 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            //REALIZANDO CHAMADA WEBSERVICE
            transporte.call(SOAP_ACTION,envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            if(response.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR MARCAS/MODELOS NA PRODESP.");

            String json = response.toString().trim();

            Gson gson = new Gson();

            modeloProdesp = gson.fromJson(json,MarcaModeloProdesp.class);
            if(modeloProdesp == null)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR MARCAS/MODELOS NA PRODESP.");

        }catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
            // As in ListarCarroceria_Prodesp, the result is never null and a failure is signalled
            // by an Erro with code -1.
            if(modeloProdesp == null)
                modeloProdesp = new MarcaModeloProdesp();
            Erro erro = new Erro();
            erro.setCodigo(-1);
            erro.setDescricao(e.getMessage());
            modeloProdesp.setErro(erro);
        }

        return modeloProdesp;
    }

    public TipoProdesp ListarTipoVeiculo_Prodesp(){
        TipoProdesp tipoProdesp = null;
        try{
            //METODO A SER CHAMADO
            String METHOD_NAME = "ListarTipoVeiculo";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = NAMESPACE + METHOD_NAME;

            soap = new SoapObject(NAMESPACE,METHOD_NAME);

            //PROPRIEDADES DA WEBSERVICE
            soap.addProperty("empresa_token", EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            //ADICIONAR HEDEAR DA CHAMADA
            Element[] header = new Element[1];
            header[0] = buildAuthHeader();
            envelope.headerOut = header;

            HttpTransportSE transporte = new HttpTransportSE(SOAP_ADDRESS_PRODESP, 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            //REALIZANDO CHAMADA WEBSERVICE
            transporte.call(SOAP_ACTION,envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            if(response.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR TIPOS DE VEICULOS NA PRODESP.");

            String json = response.toString().trim();

            Gson gson = new Gson();

            tipoProdesp = gson.fromJson(json,TipoProdesp.class);
            if(tipoProdesp == null)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR TIPOS DE VEICULO NA PRODESP.");

        }catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
            // As in ListarCarroceria_Prodesp, the result is never null and a failure is signalled
            // by an Erro with code -1.
            if(tipoProdesp == null)
                tipoProdesp = new TipoProdesp();
            Erro erro = new Erro();
            erro.setCodigo(-1);
            erro.setDescricao(e.getMessage());
            tipoProdesp.setErro(erro);
        }

        return tipoProdesp;
    }

    public MunicipiosSP ListarMunicipio_prodesp(){
        MunicipiosSP municipiosSP = null;
        try{
            //METODO A SER CHAMADO
            String METHOD_NAME = "ListarMunicipio";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = NAMESPACE + METHOD_NAME;

            soap = new SoapObject(NAMESPACE,METHOD_NAME);

            //PROPRIEDADES DA WEBSERVICE
            soap.addProperty("empresa_token", EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);

            //ADICIONAR HEDEAR DA CHAMADA
            Element[] header = new Element[1];
            header[0] = buildAuthHeader();
            envelope.headerOut = header;

            HttpTransportSE transporte = new HttpTransportSE(SOAP_ADDRESS_PRODESP, 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            //REALIZANDO CHAMADA WEBSERVICE
            transporte.call(SOAP_ACTION,envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            if(response.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR MUNICIPIOS NA PRODESP.");

            String json = response.toString().trim();

            Gson gson = new Gson();

            municipiosSP = gson.fromJson(json,MunicipiosSP.class);
            if(municipiosSP == null)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR MUNICIPIOS NA PRODESP.");

        }catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
            // As in ListarCarroceria_Prodesp, the result is never null and a failure is signalled
            // by an Erro with code -1.
            if(municipiosSP == null)
                municipiosSP = new MunicipiosSP();
            Erro erro = new Erro();
            erro.setCodigo(-1);
            erro.setDescricao(e.getMessage());
            municipiosSP.setErro(erro);
        }

        return municipiosSP;
    }

    /**
     * Transport for the company service that adds a User-Agent header. It is an inner class, so it
     * can only be created from a WebService instance.
     */
    public class CustomHttpTransportSE extends HttpTransportSE
    {
        private String userAgent;

        public CustomHttpTransportSE(String url,String userAgent,int timeout)
        {
            super(url);
            this.userAgent = userAgent;
            // The url-only superclass constructor is used and the timeout is then written to the
            // inherited field, because this subclass also takes a userAgent argument. The 300000
            // that callers pass is in milliseconds, which is five minutes.
            this.timeout = timeout;
        }

        @Override
        protected ServiceConnection getServiceConnection() throws IOException
        {
            ServiceConnection serviceConnection = super.getServiceConnection();
            // The header is set on every connection ksoap2 opens through this transport, so each
            // call identifies itself with the string given at construction.
            serviceConnection.setRequestProperty("User-Agent",userAgent);
            return serviceConnection;
        }
    }

}
