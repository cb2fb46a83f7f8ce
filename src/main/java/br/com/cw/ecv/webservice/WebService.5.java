package br.com.cw.ecv.webservice;

import android.content.Context;
import android.util.Log;

import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.banco.CamerasPanoramicas;
import br.com.cw.ecv.estruturas.banco.FotoPanoramicaVistoria;
import br.com.cw.ecv.estruturas.banco.LocaisPermitidos;
import br.com.cw.ecv.estruturas.banco.Municipio;
import br.com.cw.ecv.estruturas.banco.TipoFotoUF;
import br.com.cw.ecv.estruturas.banco.TipoPlacaInutilizada;
import br.com.cw.ecv.estruturas.banco.TipoVeiculo;
import br.com.cw.ecv.estruturas.banco.Veiculo;
import br.com.cw.ecv.estruturas.banco.VeiculoDetran;
import br.com.cw.ecv.estruturas.banco.VideoVistoria;
import br.com.cw.ecv.util.FuncoesStaticas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.kxml2.kdom.Element;

/**
 * Each call builds a SOAP 1.1 request in the tempuri.org namespace with an auth header, posts it
 * to SOAP_ADDRESS and reads a JSON string from the response. Failures are reported through
 * callBack when it is set.
 */
public class WebService {
    /**
     * Must be set before any call, because every transport is created with this URL.
     */
    public String SOAP_ADDRESS;

    /**
     * Every request method overwrites this field, so one instance should not run two calls at
     * once.
     */
    private SoapObject soap = null;
    private AdapterDataBase banco;
    private Gson ObjJson;

    private ICallBackWebService callBack;

    // HTTP transport that sends a fixed User-Agent and uses the given timeout
    public class CustomHttpTransportSE extends HttpTransportSE {
        private String userAgent;

        public CustomHttpTransportSE(String url, String userAgent, int timeout) {
            super(url);
            this.userAgent = userAgent;
            // timeout is the field inherited from HttpTransportSE, in milliseconds. Callers here
            // pass 5 * 60 * 1000 = 300000, which is five minutes.
            this.timeout = timeout;
        }

        @Override
        protected ServiceConnection getServiceConnection() throws IOException {
            // The User-Agent is set on each new connection before it is returned, so every request
            // carries it.
            ServiceConnection serviceConnection = super.getServiceConnection();
            serviceConnection.setRequestProperty("User-Agent", userAgent);
            return serviceConnection;
        }
    }

    /**
     * Looks up a vehicle by plate only, sending renavam, chassi and motor empty. Any failure
     * before the Veiculo is created returns null and notifies callBack.
     */
    public Veiculo GetVeiculoDetran(Context ctx, String placa) {
        VeiculoDetran _Detran;
        Veiculo _Veiculo = null;
        try {
            soap = new SoapObject("http://tempuri.org/", "ConsultarVeiculoNovo");
            soap.addProperty("placa", placa);
            soap.addProperty("renavam", "");
            soap.addProperty("chassi", "");
            soap.addProperty("motor", "");

            banco = new AdapterDataBase(ctx);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Marks the service as .NET-style for ksoap2, which changes how parameters are
            // serialized.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 5 * 60 * 1000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            // The SOAPAction must equal the namespace followed by the method name used in the
            // SoapObject.
            androidHttpTransport.call("http://tempuri.org/ConsultarVeiculoNovo", envelope, GetHeaders());

            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
            // The service signals failure with the literal text "null". A missing response throws
            // NullPointerException here, and the catch reports it like any other failure.
            if(result.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO CONSULTAR BIN ONLINE");

            _Detran = new Gson().fromJson(result.toString(), VeiculoDetran.class);

            // A non-blank erro from the service becomes the message passed to callBack.onError.
            if(!_Detran.getErro().trim().equals("")) {
                throw new Exception(_Detran.getErro());
            }

            // From here on a failed parse or lookup still returns this partly filled Veiculo,
            // because the catch does not reset it. Only failures before this line return null.
            _Veiculo = new Veiculo();
            _Veiculo.setDetranTO(_Detran);
            // Each numeric code is set only when the text is non-null and non-blank. A non-numeric
            // value throws and stops every mapping after it.
            if(_Detran.getCarroceria() != null)
                if(!_Detran.getCarroceria().trim().equals(""))
                    _Veiculo.setCarroceria_codigo(Long.parseLong(_Detran.getCarroceria().trim()));
            if(_Detran.getCategoria() != null)
                if(!_Detran.getCategoria().trim().equals(""))
                    _Veiculo.setCategoria_codigo(Long.parseLong(_Detran.getCategoria().trim()));
            if(_Detran.getCombustivel() != null)
                if(!_Detran.getCombustivel().trim().equals(""))
                    _Veiculo.setCombustivel_codigo(Long.parseLong(_Detran.getCombustivel().trim()));
            if(_Detran.getCor() != null)
                if(!_Detran.getCor().trim().equals(""))
                    _Veiculo.setCor_codigo(Long.parseLong(_Detran.getCor().trim()));
            if(_Detran.getEspecie() != null)
                if(!_Detran.getEspecie().trim().equals(""))
                    _Veiculo.setEspecie_codigo(Long.parseLong(_Detran.getEspecie().trim()));
            if(_Detran.getMarca() != null)
                if(!_Detran.getMarca().trim().equals(""))
                    _Veiculo.setMarcaModelo_codigo(Long.parseLong(_Detran.getMarca().trim()));
            if(_Detran.getAnoProcesso() != null)
                _Veiculo.setAno_Processo(_Detran.getAnoProcesso());
            if(_Detran.getNumProcesso() != null)
                _Veiculo.setNumero_processo(_Detran.getNumProcesso());
            // nomeLocal is trimmed without a null check, so a missing name throws here. The
            // vehicle then comes back without a municipality or any of the fields mapped after
            // this point.
            Municipio municipio = banco.getMuncipioByNome(_Detran.getNomeLocal().trim());
            if(municipio != null)
                _Veiculo.setMunicipio_Codigo(municipio.getMunicipio_Codigo());
            if(_Detran.getTipoVeiculo() != null)
                if(!_Detran.getTipoVeiculo().trim().equals("")) {
                    // This value is parsed untrimmed, unlike the check above it, so text with
                    // surrounding spaces throws and ends the mapping here. The same applies to the
                    // year, cilindrada, eixo, passenger and PBT fields below.
                    _Veiculo.setTipoveiculo_codigo(Long.parseLong(_Detran.getTipoVeiculo()));

                    // The Long code is unboxed and narrowed to int for the lookup, so only codes
                    // up to Integer.MAX_VALUE (2147483647) keep their value.
                    TipoVeiculo tipo = banco.getTipoVeiculoByCodigo((int) (long) _Veiculo.getTipoveiculo_codigo());
                    if(tipo != null)
                        _Veiculo.setTipoVeiculoClassificacao_codigo(tipo.getClassificacaoVeiculo_codigo());
                }
            if(_Detran.getAnoFabricacao() != null)
                if(!_Detran.getAnoFabricacao().trim().equals(""))
                    _Veiculo.setVeiculo_anoFabricacao(Long.parseLong(_Detran.getAnoFabricacao()));
            if(_Detran.getAnoModelo() != null)
                if(!_Detran.getAnoModelo().trim().equals(""))
                    _Veiculo.setVeiculo_anoModelo(Long.parseLong(_Detran.getAnoModelo()));
            if(_Detran.getCapacidadeCarga() != null)
                if(!_Detran.getCapacidadeCarga().trim().equals(""))
                    _Veiculo.setVeiculo_carga(Double.parseDouble(_Detran.getCapacidadeCarga()));
            if(_Detran.getChassi() != null)
                _Veiculo.setVeiculo_chassi(_Detran.getChassi());
            if(_Detran.getCilindrada() != null)
                if(!_Detran.getCilindrada().trim().equals(""))
                    _Veiculo.setVeiculo_cilindrada(Long.parseLong(_Detran.getCilindrada()));
            if(_Detran.getCMT() != null)
                if(!_Detran.getCMT().trim().equals(""))
                    _Veiculo.setVeiculo_cmt(Double.parseDouble(_Detran.getCMT().trim()));
            if(_Detran.getQuantidadeEixos() != null)
                if(!_Detran.getQuantidadeEixos().trim().equals(""))
                    _Veiculo.setVeiculo_eixo(Long.parseLong(_Detran.getQuantidadeEixos()));
            if(_Detran.getIdentMotor() != null)
                _Veiculo.setVeiculo_motor(_Detran.getIdentMotor());
            if(_Detran.getCapacidadePassageiros() != null)
                if(!_Detran.getCapacidadePassageiros().trim().equals(""))
                    _Veiculo.setVeiculo_passageiros(Long.parseLong(_Detran.getCapacidadePassageiros()));
            if(_Detran.getPBT() != null)
                if(!_Detran.getPBT().trim().equals(""))
                    _Veiculo.setVeiculo_pdt(Double.parseDouble(_Detran.getPBT()));
            if(_Detran.getPlaca() != null)
                _Veiculo.setVeiculo_placa(_Detran.getPlaca());
            // The emptiness check here does not trim, so whitespace-only text reaches parseLong
            // and throws.
            if(_Detran.getPotencia() != null)
                if(!_Detran.getPotencia().equals(""))
                    _Veiculo.setVeiculo_potenca(Long.parseLong(_Detran.getPotencia()));
            if(_Detran.getRenavam() != null)
                if(!_Detran.getRenavam().equals(""))
                    _Veiculo.setVeiculo_renavam(Long.parseLong(_Detran.getRenavam()));

        } catch(Exception e) {
            // The anonymous class yields the enclosing method's name, which is used as the log
            // tag.
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if(callBack != null)
                callBack.onError(e.getMessage());
        }
        return _Veiculo;
    }

    /**
     * A null, "null" or empty response is treated as having no permitted places. The method
     * returns null on any failure.
     */
    public ArrayList<LocaisPermitidos> GetLocalidadesPermitidas(){

        ArrayList<LocaisPermitidos> permitidos;

        try {
            soap = new SoapObject("http://tempuri.org/", "GetAllLocaisPermitidos");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 5 * 60 * 1000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            androidHttpTransport.call("http://tempuri.org/GetAllLocaisPermitidos", envelope, GetHeaders());

            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
            if(result == null) throw new Exception("OPS! NENHUM LOCAL PERMITIDO ENCONTRADO.");
            if(result.toString().equals("null")) throw new Exception("OPS! NENHUM LOCAL PERMITIDO ENCONTRADO.");
            if(result.toString().equals("")) throw new Exception("OPS! NENHUM LOCAL PERMITIDO ENCONTRADO.");

            Log.e("OCR", result.toString());

            Gson builder = new Gson();
            LocaisPermitidos[] locais = builder.fromJson(result.toString(), LocaisPermitidos[].class);

            // The fixed-size Arrays.asList view is copied into an ArrayList so callers can add or
            // remove items.
            permitidos = new ArrayList<>(Arrays.asList(locais));

        } catch(Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if(callBack != null)
                callBack.onError(e.getMessage());

            return null;
        }

        return permitidos;
    }

    /**
     * Requires EstUsuarioLogado.configuracaoGeral to be set. Otherwise the call throws before
     * sending and returns null.
     */
    public ArrayList<TipoFotoUF> SincronizarTipoFotoUF(){
        ArrayList<TipoFotoUF> tipos;
        try {
            soap = new SoapObject("http://tempuri.org/", "GetAllTipoFotoByUF");
            soap.addProperty("uf", EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 5 * 60 * 1000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            androidHttpTransport.call("http://tempuri.org/GetAllTipoFotoByUF", envelope, GetHeaders());

            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
            if(result == null)
                throw new Exception("Ops! Nenhum tipo de foto encontrado no data center.");

            ObjJson = new GsonBuilder().create();
            // A blank response parses to null, and the list copy then throws, so it ends in the
            // catch and returns null like other failures.
            TipoFotoUF[] item = ObjJson.fromJson(result.toString(), TipoFotoUF[].class);
            tipos = new ArrayList<>(Arrays.asList(item));

        } catch(Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if(callBack != null)
                callBack.onError(e.getMessage());

            return null;
        }

        return tipos;
    }

    public ArrayList<TipoPlacaInutilizada> SincronizarTipoPlacaInutilizado(){
        ArrayList<TipoPlacaInutilizada> tipos;
        try {
            soap = new SoapObject("http://tempuri.org/", "GetAllTipoPlacaInutilizada");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 5 * 60 * 1000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            androidHttpTransport.call("http://tempuri.org/GetAllTipoPlacaInutilizada", envelope, GetHeaders());

            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
            if(result == null) throw new Exception("Ops! Nenhum tipo de placa inutilizada encontrado no data center.");

            ObjJson = new GsonBuilder().create();
            TipoPlacaInutilizada[] item = ObjJson.fromJson(result.toString(), TipoPlacaInutilizada[].class);
            tipos = new ArrayList<>(Arrays.asList(item));

        } catch(Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if(callBack != null)
                callBack.onError(e.getMessage());

            return null;
        }

        return tipos;
    }

    public ArrayList<CamerasPanoramicas> GetCamerasPanoramicasECV(){
        ArrayList<CamerasPanoramicas> tipos;
        try {
            soap = new SoapObject("http://tempuri.org/", "GetAllCamerasPanoramicasByEmpresaId");
            // Requires a logged-in user in EstUsuarioLogado.usuarioAppLoggado, whose company id is
            // sent boxed as Long.
            soap.addProperty("empresa_id", Long.valueOf(EstUsuarioLogado.usuarioAppLoggado.getEmpresa_id()));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 5 * 60 * 1000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            androidHttpTransport.call("http://tempuri.org/GetAllCamerasPanoramicasByEmpresaId", envelope, GetHeaders());

            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
            if(result == null) throw new Exception("Ops! Nenhum tipo de placa inutilizada encontrado no data center.");

            ObjJson = new GsonBuilder().create();
            CamerasPanoramicas[] item = ObjJson.fromJson(result.toString(), CamerasPanoramicas[].class);
            tipos = new ArrayList<>(Arrays.asList(item));

        } catch(Exception e) {

            if(callBack != null)
                callBack.onError(e.getMessage());

            return null;
        }

        return tipos;
    }

    /**
     * Returns the service's boolean answer. A failure also yields false, so only callBack tells a
     * refusal apart from an error.
     */
    public boolean SalvarSolicitacaoVideo(String json){
        boolean aprovacao = false;
        try {
            soap = new SoapObject("http://tempuri.org/", "SaveSolicitacaoVideo");
            soap.addProperty("json",json);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 5 * 60 * 1000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            androidHttpTransport.call("http://tempuri.org/SaveSolicitacaoVideo", envelope, GetHeaders());

            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
            if(result == null) throw new Exception("Ops! Ocorreu um problema ao solicitar gravação de video no SISECV CAPTURA.");
            if(result.toString().trim().equals("")) throw new Exception("Ops! Ocorreu um problema ao solicitar gravação de video no SISECV CAPTURA.");

            // The response is a JSON boolean, and a failed parse leaves the initial false.
            aprovacao = new Gson().fromJson(result.toString(), boolean.class);

        } catch(Exception e) {

            if(callBack != null)
                callBack.onError(e.getMessage());

        }

        return aprovacao;
    }

    /**
     * Returns the first pending video for this camera, or null when there is none or the call
     * fails. Failures here are neither logged nor sent to callBack.
     */
    public VideoVistoria VerificaSolicitacaoVideo(long cameraPanoramica_id){
        VideoVistoria video = null;
        try {
            soap = new SoapObject("http://tempuri.org/", "GetAllVideoPendenteMobile");
            soap.addProperty("empresa_id", Long.valueOf(EstUsuarioLogado.usuarioAppLoggado.getEmpresa_id()));
            soap.addProperty("cameraPanoramica_id", Long.valueOf(cameraPanoramica_id));
            soap.addProperty("usuario_id", Long.valueOf(EstUsuarioLogado.usuarioAppLoggado.getUsuario_id()));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 5 * 60 * 1000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            androidHttpTransport.call("http://tempuri.org/GetAllVideoPendenteMobile", envelope, GetHeaders());

            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
            if (result == null) throw new Exception("Ops! Ocorreu um problema ao solicitar gravação de video no SISECV CAPTURA.");
            if (result.toString().trim().equals("")) throw new Exception("Ops! Ocorreu um problema ao solicitar gravação de video no SISECV CAPTURA.");
            if (result.toString().trim().equals("null")) throw new Exception("Ops! Ocorreu um problema ao solicitar gravação de video no SISECV CAPTURA.");

            VideoVistoria[] videoVistoria = new Gson().fromJson(result.toString(), VideoVistoria[].class);
            ArrayList<VideoVistoria> itens = new ArrayList<>(Arrays.asList(videoVistoria));

            // An empty array is routed to the catch so that null is returned. The message text is
            // never used.
            if (itens.size() == 0) throw new Exception("err");

            // The photo is fetched before the first video is picked. Its failures are handled
            // inside it and do not change the video returned. It also overwrites the shared soap
            // field.
            GetFotoPanoramicaVistoria(cameraPanoramica_id);

            video = itens.get(0);

        } catch (Exception e) { }

        return video;
    }

    /**
     * Stores the photo in EstGlobal.Globais.FOTOPANORAMICA_VISTORIA only when codigoResultado is
     * 0. On any other code, a null parse or an error, the previous global value stays in place.
     */
    private void GetFotoPanoramicaVistoria(long cameraPanoramica_id) {
        try {
            soap = new SoapObject("http://tempuri.org/", "GetFotoPanoramicaVistoria");
            soap.addProperty("empresa_id", Long.valueOf(EstUsuarioLogado.usuarioAppLoggado.getEmpresa_id()));
            soap.addProperty("cameraPanoramica_id", Long.valueOf(cameraPanoramica_id));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 5 * 60 * 1000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            androidHttpTransport.call("http://tempuri.org/GetFotoPanoramicaVistoria", envelope, GetHeaders());

            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
            if (result == null) throw new Exception("Ops! Ocorreu um problema ao solicitar gravação de video no SISECV CAPTURA.");
            if (result.toString().trim().equals("")) throw new Exception("Ops! Ocorreu um problema ao solicitar gravação de video no SISECV CAPTURA.");
            if (result.toString().trim().equals("null")) throw new Exception("Ops! Ocorreu um problema ao solicitar gravação de video no SISECV CAPTURA.");

            FotoPanoramicaVistoria fotoPanorama = new Gson().fromJson(result.toString(), FotoPanoramicaVistoria.class);

            if(fotoPanorama == null) return;
            if(fotoPanorama.getCodigoResultado() != 0) return;

            EstGlobal.Globais.FOTOPANORAMICA_VISTORIA = fotoPanorama;

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * Returns true when the service confirms the recording ended. A failure leaves false and
     * notifies callBack.
     */
    public boolean UpdateSolicitacaoVideo(String json){
        boolean encerrou = false;
        try {
            soap = new SoapObject("http://tempuri.org/", "UpdateSolicitacaoVideo");
            soap.addProperty("json",json);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 5 * 60 * 1000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            androidHttpTransport.call("http://tempuri.org/UpdateSolicitacaoVideo", envelope, GetHeaders());

            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

            if(result == null) throw new Exception("Ops! Ocorreu um problema ao encerrar gravação de video no SISECV CAPTURA.");
            if(result.toString().trim().equals("")) throw new Exception("Ops! Ocorreu um problema ao encerrar gravação de video no SISECV CAPTURA.");

            encerrou = new Gson().fromJson(result.toString(),boolean.class);
        } catch(Exception e) {

            if(callBack != null)
                callBack.onError(e.getMessage());

        }

        return encerrou;
    }

}
