/*
 * Sends every remote request the app makes as a blocking SOAP 1.1 call and turns the single text
 * answer, usually JSON, into app objects with Gson or org.json. Each public method follows the
 * same path: it rebuilds the shared soap request, puts it in a .NET-style envelope whose header
 * comes from buildAuthHeader, posts it with a 300000 ms timeout and decodes
 * envelope.getResponse(). The constructor picks the endpoint addresses. Most calls go to
 * SOAP_ADDRESS; a few use the OCR, DENARAN, PLAYSTORE or PRODESP addresses or a fixed consultation
 * host. Login state is shared through the static EstUsuarioLogado: validarLogin fills the user,
 * company, configuration and signature that many later calls read, so it has to succeed before
 * them. The public methods catch their own exceptions and report through return values (null,
 * false, an empty string, or an object flagged -1), the log, the callback set by setCallBack, or a
 * Toast.
 */
package br.com.cw.ecv.webservice;

import android.content.Context;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstEndereco;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.EstMunicipio;
import br.com.cw.ecv.estruturas.EstObservacaoItem;
import br.com.cw.ecv.estruturas.EstPostoPatio;
import br.com.cw.ecv.estruturas.EstSeguradora;
import br.com.cw.ecv.estruturas.EstTipoConsulta;
import br.com.cw.ecv.estruturas.EstTipoFoto;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.InforRetorno;
import br.com.cw.ecv.estruturas.OrdemServicoEmitida;
import br.com.cw.ecv.estruturas.RelatorioLaudoTO;
import br.com.cw.ecv.estruturas.RelatorioOrdeServico;
import br.com.cw.ecv.estruturas.ResutCwOCR;
import br.com.cw.ecv.estruturas.SolicitacaoAcesso;
import br.com.cw.ecv.estruturas.banco.BiometriaUsuario;
import br.com.cw.ecv.estruturas.banco.BoletoRetorno;
import br.com.cw.ecv.estruturas.banco.CamerasPanoramicas;
import br.com.cw.ecv.estruturas.banco.Carroceria;
import br.com.cw.ecv.estruturas.banco.Categoria;
import br.com.cw.ecv.estruturas.banco.CheckList;
import br.com.cw.ecv.estruturas.banco.CheckListSync;
import br.com.cw.ecv.estruturas.banco.ClassificacaoAplicavel;
import br.com.cw.ecv.estruturas.banco.ClassificacaoVeiculo;
import br.com.cw.ecv.estruturas.banco.Combustivel;
import br.com.cw.ecv.estruturas.banco.CondicaoItem;
import br.com.cw.ecv.estruturas.banco.ConfiguracaoGeral;
import br.com.cw.ecv.estruturas.banco.ConsultaCEP;
import br.com.cw.ecv.estruturas.banco.Cor;
import br.com.cw.ecv.estruturas.banco.Empresa;
import br.com.cw.ecv.estruturas.banco.Especie;
import br.com.cw.ecv.estruturas.banco.FotoPanoramicaVistoria;
import br.com.cw.ecv.estruturas.banco.LaudoEmitido;
import br.com.cw.ecv.estruturas.banco.LocaisPermitidos;
import br.com.cw.ecv.estruturas.banco.MarcaModelo;
import br.com.cw.ecv.estruturas.banco.Municipio;
import br.com.cw.ecv.estruturas.banco.Proprietario;
import br.com.cw.ecv.estruturas.banco.SolicitacaoSign;
import br.com.cw.ecv.estruturas.banco.TipoFotoUF;
import br.com.cw.ecv.estruturas.banco.TipoPlacaInutilizada;
import br.com.cw.ecv.estruturas.banco.TipoVeiculo;
import br.com.cw.ecv.estruturas.banco.TipoVistoriaTO;
import br.com.cw.ecv.estruturas.banco.Usuario;
import br.com.cw.ecv.estruturas.banco.Veiculo;
import br.com.cw.ecv.estruturas.banco.VeiculoDetran;
import br.com.cw.ecv.estruturas.banco.VideoVistoria;
import br.com.cw.ecv.estruturas.prodesp.AutorizacaoVistoriaResult;
import br.com.cw.ecv.estruturas.prodesp.CarroceriaProdesp;
import br.com.cw.ecv.estruturas.prodesp.CategoriaProdesp;
import br.com.cw.ecv.estruturas.prodesp.CheckListProdesp;
import br.com.cw.ecv.estruturas.prodesp.CombustivelProdesp;
import br.com.cw.ecv.estruturas.prodesp.ConsultaProdesp;
import br.com.cw.ecv.estruturas.prodesp.CoresProdesp;
import br.com.cw.ecv.estruturas.prodesp.EmitirLaudoVistoriaMovelResult;
import br.com.cw.ecv.estruturas.prodesp.Erro;
import br.com.cw.ecv.estruturas.prodesp.EspecieProdesp;
import br.com.cw.ecv.estruturas.prodesp.MarcaModeloProdesp;
import br.com.cw.ecv.estruturas.prodesp.MunicipiosSP;
import br.com.cw.ecv.estruturas.prodesp.ResultadoEnvioLaudo;
import br.com.cw.ecv.estruturas.prodesp.TipoProdesp;
import br.com.cw.ecv.util.AESHelper;
import br.com.cw.ecv.util.ClsDevice;
import br.com.cw.ecv.util.FileINI;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.SharedPreferencesHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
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
 * Each instance keeps request state in fields (soap, ObjJson, banco) that every call overwrites.
 * Calls on one instance must therefore not overlap across threads; give each worker its own
 * instance or run the calls one after another.
 */
public class WebService {

    /**
     * buildAuthHeader reads this on every request, both for the device identifier and for the
     * stored token. The String constructor never assigns it, so it stays null there.
     */
    private Context context;
    private FileINI fini;
    /**
     * The value is in milliseconds: 300000 = 5 × 60 × 1000, which is five minutes. Only some
     * methods reference TIMEOUT. Others repeat 300000 or 5 * 60 * 1000 inline, so changing this
     * constant alone leaves those calls unchanged.
     */
    private final int TIMEOUT = 300000; // 5 minutos
    /**
     * This holds the request element of the call in progress. Every method assigns a new
     * SoapObject here before adding properties, so a value left over from an earlier call is never
     * sent.
     */
    private SoapObject soap;
    /**
     * Many methods rebuild this Gson instance right before decoding, and others decode with a
     * local Gson. Nothing relies on its state between calls.
     */
    private Gson ObjJson;
    /**
     * The local database adapter, used to look up municipalities and vehicle types. validarLogin
     * and getEnderecoByCEP create it only when it is null. GetVeiculoDetran replaces it with a new
     * adapter on every call.
     */
    private AdapterDataBase banco;
    /**
     * Receives error messages, and stays null until setCallBack runs. Every report is guarded by a
     * null check, so without a callback a failure shows up only in the log or the return value.
     */
    private ICallBackWebService callBack;

    /**
     * This is the prefix of the SOAPAction: the action is this string followed by the operation
     * name. Several methods build the same text inline, and a few declare a local SOAP_ACTION that
     * hides this field inside their body.
     */
    public final String SOAP_ACTION = "http://tempuri.org/";
    public final String OPERATION_NAME = "";
    /**
     * The namespace of the request element in the calls that use this constant. Most methods
     * repeat the same literal inline, and buildAuthHeader uses it for the header elements as well.
     */
    public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";

    /**
     * The main endpoint, used by most methods. The Context constructor fills it from the debug
     * flag or from saved preferences; the String constructor takes it as its argument.
     */
    public String SOAP_ADDRESS = "";
    /**
     * The OCR, DENARAN, PLAYSTORE and CRASH addresses are filled only by the Context constructor.
     * An instance built from a String keeps their initial values.
     */
    public String SOAP_ADDRESS_OCR = "";
    public String SOAP_ADDRESS_DENARAN = "";
    public String SOAP_ADDRESS_PLAYSTORE = "";
    /**
     * Every branch of the Context constructor sets this together with SOAP_ADDRESS, so the two
     * always come from the same source: the debug constants, the fallback constants, or
     * preferences.
     */
    public String SOAP_ADDRESS_PRODESP = "";
    public String SOAP_ADDRESS_CRASH = "";

    /**
     * A transport that tags each connection it opens with a fixed User-Agent request property.
     * Most calls to SOAP_ADDRESS use it. Calls to the OCR, DENARAN, PLAYSTORE and PRODESP
     * addresses and to the fixed consultation host use the plain HttpTransportSE instead.
     */
    public class CustomHttpTransportSE extends HttpTransportSE {
        private String userAgent;

        public CustomHttpTransportSE(String url, String userAgent, int timeout) {
            super(url);
            this.userAgent = userAgent;
            // timeout is the protected field inherited from the ksoap2 transport. Setting it after
            // super(url) has the same effect as the two-argument constructor that the plain
            // transports use.
            this.timeout = timeout;
        }

        @Override
        protected ServiceConnection getServiceConnection() throws IOException {
            // Takes the connection that HttpTransportSE builds and sets the property on it before
            // call() writes the request. As a result every call made through this transport
            // carries userAgent.
            ServiceConnection sc = super.getServiceConnection();
            sc.setRequestProperty("User-Agent", userAgent);
            return sc;
        }
    }

    /**
     * Only chooses endpoint addresses; no network traffic happens here. Each instance resolves the
     * addresses once, so preferences saved later take effect only in new instances.
     */
    public WebService(Context context) {
        this.context = context;

        // permitAll relaxes the StrictMode thread policy for the thread running the constructor.
        // That lets the blocking SOAP calls run on that thread, including the main thread, without
        // StrictMode stopping them for network access.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        try {

            // Debug builds always use the fixed addresses in this branch. Release builds read
            // saved addresses once a client URL id has been stored, and use fixed fallback
            // addresses before that.
            if (FuncoesStaticas.ISDEBUG) {
                SOAP_ADDRESS = "http://203.0.113.10/conecta_hom_2/ws/wsecvmax.asmx";
                SOAP_ADDRESS_PRODESP = "http://203.0.113.20/sisecv/wsprodesp/wsprodesp.asmx";
            } else {
                // Verifica se existe algum ID de cliente salvo
                if (SharedPreferencesHelper.getURLID(context) == null) {
                    SOAP_ADDRESS = "http://203.0.113.10/conecta_hom/ws/wsecvmax.asmx";
                    SOAP_ADDRESS_PRODESP = "http://203.0.113.20/sisecv/wsprodesp/wsprodesp.asmx";
                } else {
                    // A stored URL id means a client endpoint was configured earlier, so both the
                    // main and the PRODESP address come from preferences. getURL and getURLProdesp
                    // are read only in this branch.
                    SOAP_ADDRESS = SharedPreferencesHelper.getURL(context);
                    SOAP_ADDRESS_PRODESP = SharedPreferencesHelper.getURLProdesp(context);
                }
            }

            // These four addresses are fixed. They do not depend on debug mode or on anything
            // stored in preferences.
            SOAP_ADDRESS_OCR = "http://203.0.113.20/conecta/ocr/CwOcrWeb.asmx";
            SOAP_ADDRESS_DENARAN = "http://203.0.113.10/conecta/denatran/wscwdenatran.asmx";
            SOAP_ADDRESS_PLAYSTORE = "http://versioncheck.example/wscheckversionapp.asmx";
            SOAP_ADDRESS_CRASH = "http://203.0.113.30/wsexception/wsexception.asmx";

        } catch (Exception e) {
            // The log label is the literal class name. Inside a constructor, getEnclosingMethod
            // returns null for an anonymous class, so the method-name lookup the other methods use
            // would not work here.
            FuncoesStaticas.createLog(e.getMessage(), "WebService");
            if (callBack != null)
                callBack.onError(e.getMessage());
        }
    }

    /**
     * Builds a client bound to one given main address. context stays null, so buildAuthHeader
     * passes null to ClsDevice and SharedPreferencesHelper, and how those helpers treat null
     * decides what header values these calls send.
     */
    public WebService(String UrlConformidade) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        SOAP_ADDRESS = UrlConformidade;
    }

    /**
     * Método para Autenticar o Usuário no WebService.
     *
     * @param context       contexto usado para abrir o banco local
     * @param login_Usuario login do usuário
     * @param pwd_Usuario   senha do usuário, enviada criptografada
     */
    public void validarLogin(Context context, String login_Usuario, String pwd_Usuario) {
        // Runs the login in order: authenticate, then load the company, the configuration, the
        // state (UF) and the signature into EstUsuarioLogado. Statics already set before a failing
        // step stay set. The method returns nothing, so the caller learns of a failure only
        // through the callback or that static state.
        try {
            soap = new SoapObject(WSDL_TARGET_NAMESPACE, "ValidarUsuarioMobile");
            soap.addProperty("login", login_Usuario);
            // The password leaves the device only as the output of AESHelper.Encrypt; the login
            // name goes as typed.
            soap.addProperty("pwd", AESHelper.Encrypt(pwd_Usuario));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet switches ksoap2 to the serialization style used by .NET services. Every call
            // in the class sets it before building the request.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            // headerOut holds exactly one element, the SoapHeaderHelp block. It is rebuilt for
            // each call, so the token currently stored in preferences is always the one sent.
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            // Each call creates a fresh transport with the endpoint, the User-Agent and the
            // timeout; no connection object is kept between calls.
            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", TIMEOUT);
            // Makes the transport write an explicit UTF-8 XML declaration at the start of the
            // request body. Every call in the class sets this same tag.
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            // The SOAPAction is the prefix plus ValidarUsuarioMobile. The header list from
            // GetHeaders is applied to the HTTP request, and the envelope carries the SOAP header.
            androidHttpTransport.call(SOAP_ACTION + "ValidarUsuarioMobile", envelope, GetHeaders());

            // These services answer with one primitive value, usually JSON text. If a complex
            // object comes back, the cast to SoapPrimitive throws ClassCastException, and the
            // catch handles it like any other failure.
            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

            Usuario ClsUsuarioAppLoggado;
            // Three forms count as no user: a missing response, the text null, and an empty
            // string. Each throws the same message, so the callback cannot tell them apart.
            if (result == null) {
                throw new Exception("Ops! Nenhum usuário encontrado para as credenciais informada.");
            } else {
                if (result.toString().equals("null"))
                    throw new Exception("Ops! Nenhum usuário encontrado para as credenciais informada.");
                else {
                    if (result.toString().equals(""))
                        throw new Exception("Ops! Nenhum usuário encontrado para as credenciais informada.");
                    else {
                        ObjJson = new GsonBuilder().create();
                        ClsUsuarioAppLoggado = ObjJson.fromJson(result.toString(), Usuario.class);
                    }
                }
            }

            // The server signals a refused login inside the JSON. Any codigoResultado other than 0
            // aborts with the server's own description, and that text reaches the callback
            // unchanged.
            if (ClsUsuarioAppLoggado.getCodigoResultado() != 0)
                throw new Exception(ClsUsuarioAppLoggado.getDescricaoResultado());

            // From here on the login state is published. The user is stored first because
            // getAssinaturaUsuario, called at the end, reads the user id from this static.
            EstUsuarioLogado.usuarioAppLoggado = ClsUsuarioAppLoggado;
            // getEmpresaById also stores the company in EstUsuarioLogado.empresaAppLogado, and
            // GetAllConfiguracaoGeralByEmpresaId reads the company id from that static. These two
            // lines must therefore stay in this order. Both return null on failure instead of
            // throwing.
            EstUsuarioLogado.empresaAppLogado = this.getEmpresaById(EstUsuarioLogado.usuarioAppLoggado.getEmpresa_id());
            EstUsuarioLogado.configuracaoGeral = this.GetAllConfiguracaoGeralByEmpresaId(EstUsuarioLogado.usuarioAppLoggado.getEmpresa_id());

            // The adapter is created on first need and reused by later lookups on this instance.
            if (banco == null)
                banco = new AdapterDataBase(context);

            // The company's municipio_codigo goes through its text form to an int. A code outside
            // int range throws NumberFormatException, and a null company from the step above
            // throws NullPointerException; either ends the login in the catch.
            Municipio itemMunicipio = banco.getMuncipioByCodigo(Integer.parseInt(String.valueOf(EstUsuarioLogado.empresaAppLogado.getMunicipio_codigo())));
            // When no local municipality matches, ufEmpresaLogada keeps its previous value.
            if (itemMunicipio != null)
                EstUsuarioLogado.ufEmpresaLogada = itemMunicipio.getMunicipio_UF();

            /* Busca a assinatura do usuário, se houver */
            getAssinaturaUsuario();

        } catch (Exception e) {
            // new Object(){}.getClass().getEnclosingMethod().getName() returns the name of the
            // method that contains the anonymous class, here validarLogin. Each log entry is
            // therefore labelled with its source method without the name being typed in.
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null)
                callBack.onError(e.getMessage());
        }
    }

    /**
     * Uploads a profile image for a user id. Returns true only when the service answers exactly
     * true, and false for a refusal or any failure.
     */
    public boolean atualizarImagemPerfil(long idUsuario, String pImagem) {

        boolean lResultado = false;

        try {
            soap = new SoapObject(WSDL_TARGET_NAMESPACE, "atualizaFotoPerfilUsuario");

            soap.addProperty("id", idUsuario);
            // pImagem is sent exactly as given; whatever text encoding the caller chose for the
            // image reaches the service unchanged.
            soap.addProperty("img", pImagem);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", TIMEOUT);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            androidHttpTransport.call(SOAP_ACTION + "atualizaFotoPerfilUsuario", envelope, GetHeaders());

            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

            if (result == null) {
                throw new Exception("Ops! Não foi possível atualizar foto do perfil do usuário.");
            } else {
                // An empty answer counts as failure and reaches the callback. Any other text that
                // is not exactly true, such as false or TRUE, simply yields false with no report.
                if (result.toString().equals(""))
                    throw new Exception("Ops! Não foi possível atualizar foto do perfil do usuário.");
                else
                    lResultado = result.toString().equals("true");
            }
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null)
                callBack.onError(e.getMessage());
            // A failure also returns false, so the return value alone cannot tell a refusal from a
            // transport error; only the callback or the log shows the difference.
            return false;
        }
        return lResultado;
    }

    /**
     * Registra no WebService o usuário logado e o IMEI do aparelho.
     *
     * @param context contexto usado para obter o IMEI
     */
    public void insertUsuarioLogado(Context context) {
        // Registers the logged user and this device with the server. It needs validarLogin to have
        // set usuarioAppLoggado first; otherwise reading the user id throws and the failure goes
        // to the log and the callback.
        try {
            soap = new SoapObject(WSDL_TARGET_NAMESPACE, "inserirUsuarioLogado");
            soap.addProperty("idUsuario", EstUsuarioLogado.usuarioAppLoggado.getUsuario_id());
            // The device identifier comes from the context parameter, while buildAuthHeader uses
            // the context field. The two are separate references to whatever the caller passed in.
            soap.addProperty("imei", ClsDevice.GetImeiDevice(context));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", TIMEOUT);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            androidHttpTransport.call(SOAP_ACTION + "inserirUsuarioLogado", envelope, GetHeaders());

            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

            // Only a missing or empty answer counts as failure. Any other text is accepted without
            // being read or parsed.
            if (result == null) {
                throw new Exception("Ops! Não foi possível atualizar foto do perfil do usuário.");
            } else {
                if (result.toString().equals(""))
                    throw new Exception("Ops! Não foi possível atualizar foto do perfil do usuário.");
            }

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null)
                callBack.onError(e.getMessage());
        }
    }

    /**
     * Método para buscar imagem do usuário. A imagem retornada não é utilizada.
     *
     * @param idUsuario id do usuário
     */
    public void getImagenUsuarioById(int idUsuario) {
        // Only a missing response is treated as an error. Any returned value, empty or not, is
        // dropped when the method ends.
        try {
            soap = new SoapObject(WSDL_TARGET_NAMESPACE, "buscarImagembyID");
            soap.addProperty("idUsuario", idUsuario);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", TIMEOUT);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            androidHttpTransport.call(SOAP_ACTION + "buscarImagembyID", envelope, GetHeaders());

            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

            if (result == null) {
                throw new Exception("Ops! Ocorreu um problema ao buscar imagem do usuário.");
            }
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null)
                callBack.onError(e.getMessage());
        }
    }

    /**
     * Atualiza no WebService a assinatura do usuário logado
     *
     * @return true se o WebService confirmou a gravação
     */
    public boolean atualizarAssinaturaUsuario(String pImagem) {

        Boolean lResultado = false;

        // Saves the signature and then reloads it from the server, so usuarioAppLoggado ends up
        // holding what the server stored rather than pImagem.
        try {

            soap = new SoapObject(WSDL_TARGET_NAMESPACE, "SalvarAssinaturaUsuario");
            // The owner of the signature is always the logged user, so
            // EstUsuarioLogado.usuarioAppLoggado must be set before this call.
            soap.addProperty("usuario_id", EstUsuarioLogado.usuarioAppLoggado.getUsuario_id());
            soap.addProperty("sign", pImagem);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", TIMEOUT);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            androidHttpTransport.call(SOAP_ACTION + "SalvarAssinaturaUsuario", envelope, GetHeaders());

            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

            if (result == null) {
                throw new Exception("OSP! OCORREU UM PROBLEMA AO SALVAR ASSINATURA DO USUÁRIO.");
            } else {
                // Empty text fails. Otherwise the result is true only for the exact text true, and
                // the reload below runs even when the server answered false.
                if (result.toString().equals(""))
                    throw new Exception("OSP! OCORREU UM PROBLEMA AO SALVAR ASSINATURA DO USUÁRIO.");
                else
                    lResultado = result.toString().equals("true");
            }

            /* Busca novamente a assinatura do usuário */
            getAssinaturaUsuario();

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null)
                callBack.onError(e.getMessage());
            // This is reached only when the save itself fails. The reload catches its own errors
            // internally, so it cannot turn a confirmed save into false.
            return false;
        }
        return lResultado;
    }

    /**
     * Método para buscar a imagem da assinatura do usuário e guardá-la no usuário logado.
     */
    public void getAssinaturaUsuario() {
        // Fetches the logged user's signature and stores it on usuarioAppLoggado.
        // EmitirLaudoVistoriaMovel later sends that stored value, which is why validarLogin calls
        // this at the end of login.
        try {
            soap = new SoapObject(WSDL_TARGET_NAMESPACE, "GetAssinaturaUsuario");
            soap.addProperty("usuario_id", EstUsuarioLogado.usuarioAppLoggado.getUsuario_id());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", TIMEOUT);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            androidHttpTransport.call(SOAP_ACTION + "GetAssinaturaUsuario", envelope, GetHeaders());

            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

            if (result == null) {
                throw new Exception("Ops! Ocorreu um problema ao buscar imagem do usuário.");
            } else {
                // An empty answer means the user has no signature and leaves any stored one
                // unchanged. Otherwise the body is a JSON string literal, and decoding it as
                // String.class strips the quotes and escapes before the value is stored.
                if (!result.toString().equals(""))
                    EstUsuarioLogado.usuarioAppLoggado.setUsuario_assinatura(new Gson().fromJson(result.toString(), String.class));
            }
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null)
                callBack.onError(e.getMessage());
        }
    }

    /**
     * Método get usuárioByIdUsuário do WebService.
     *
     * @param idUsuario id do usuário que vamos buscar o usuário no WebService.
     * @return o usuário encontrado, ou um usuário com código de resultado -1 em caso de erro
     */
    public Usuario GetUsuarioByIdUsuario(long idUsuario) {
        // Always returns a Usuario: the server's record on success, or a new one with
        // codigoResultado -1 and the exception message on failure. This method never uses the
        // callback.
        Usuario ClsUsuarioAppLoggado;
        try {
            soap = new SoapObject(WSDL_TARGET_NAMESPACE, "getUsuarioByIdUsuario");
            soap.addProperty("idUsuario", idUsuario);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", TIMEOUT);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            androidHttpTransport.call(SOAP_ACTION + "getUsuarioByIdUsuario", envelope, GetHeaders());

            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

            if (result == null) {
                throw new Exception("Ops! Nenhum usuário encontrado para o id informado.");
            } else {
                // The text null is how the service answers when no user matches. It is rejected
                // just like a missing or empty answer.
                if (result.toString().equals("null"))
                    throw new Exception("Ops! Nenhum usuário encontrado para o id informado.");
                else {
                    if (result.toString().equals(""))
                        throw new Exception("Ops! Nenhum usuário encontrado para o id informado.");
                    else {
                        ObjJson = new GsonBuilder().create();
                        ClsUsuarioAppLoggado = ObjJson.fromJson(result.toString(), Usuario.class);
                    }
                }
            }
        } catch (Exception e) {
            // Callers must check getCodigoResultado. -1 marks a failure on this side, while a
            // non-zero server code arrives inside a Usuario that decoded normally.
            ClsUsuarioAppLoggado = new Usuario();
            ClsUsuarioAppLoggado.setCodigoResultado(-1);
            ClsUsuarioAppLoggado.setDescricaoResultado(e.getMessage());
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
        return ClsUsuarioAppLoggado;
    }

    /**
     * Busca um proprietário no WebService pelo id.
     *
     * @param proprietarioId id do proprietário
     * @return o proprietário encontrado, ou um proprietário com código de resultado -1 em caso de erro
     */
    public Proprietario GetProprietarioById(long proprietarioId) {
        // Same contract as GetUsuarioByIdUsuario: a Proprietario always comes back, flagged with
        // -1 and the message when anything fails, and no callback fires.
        Proprietario ClsProprietario;
        try {

            soap = new SoapObject(WSDL_TARGET_NAMESPACE, "getProprietarioById");
            // The id goes out as a long under the name proprietario_id; the server operation binds
            // its parameter by that name.
            soap.addProperty("proprietario_id", proprietarioId);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", TIMEOUT);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            androidHttpTransport.call(SOAP_ACTION + "getProprietarioById", envelope, GetHeaders());

            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

            if (result == null) {
                throw new Exception("Ops! Nenhum proprietario encontrado para o id informado.");
            } else {
                if (result.toString().equals("null"))
                    throw new Exception("Ops! Nenhum proprietario encontrado para o id informado.");
                else {
                    if (result.toString().equals(""))
                        throw new Exception("Ops! Nenhum proprietario encontrado para o id informado.");
                    else {
                        ObjJson = new GsonBuilder().create();
                        ClsProprietario = ObjJson.fromJson(result.toString(), Proprietario.class);
                    }
                }
            }
        } catch (Exception e) {
            ClsProprietario = new Proprietario();
            ClsProprietario.setCodigoResultado(-1);
            ClsProprietario.setDescricaoResultado(e.getMessage());
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }

        return ClsProprietario;
    }

    /**
     * Método para sincronizar a tabela de Classificações aplicáveis.
     *
     * @return a lista de classificações aplicáveis, ou null em caso de erro
     */
    public ArrayList<ClassificacaoAplicavel> sincronizarClassificacaoAplicavel() {
        // Downloads the whole table of applicable classifications with no parameters. Returns null
        // on any failure, after logging and calling the callback.
        ArrayList<ClassificacaoAplicavel> listClassificacaoAplicavel = null;
        try {
            soap = new SoapObject(WSDL_TARGET_NAMESPACE, "getAllClassificacoesAplicaveis");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", TIMEOUT);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            androidHttpTransport.call(SOAP_ACTION + "getAllClassificacoesAplicaveis", envelope, GetHeaders());

            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

            // Only a missing response is checked here. An empty body makes Gson return null,
            // Arrays.asList then throws NullPointerException, and that case also ends as null.
            if (result == null) {
                throw new Exception("Ops! Nenhuma classificação aplicável encontrada.");
            } else {
                ObjJson = new GsonBuilder().create();
                ClassificacaoAplicavel[] aRetorno = ObjJson.fromJson(result.toString(), ClassificacaoAplicavel[].class);
                // The array is copied into a new ArrayList, so callers get a list they can resize,
                // unlike the fixed-size view that Arrays.asList returns.
                listClassificacaoAplicavel = new ArrayList<>(Arrays.asList(aRetorno));
            }
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null)
                callBack.onError(e.getMessage());
        }
        return listClassificacaoAplicavel;
    }

    /**
     * Downloads the vehicle classification table. It follows the same pattern as the other table
     * downloads: no parameters, one JSON array in, an ArrayList out, and null on failure.
     */
    public ArrayList<ClassificacaoVeiculo> sincronizarClassificacaoVeiculo() {
        ArrayList<ClassificacaoVeiculo> retorno = null;

        try {

            soap = new SoapObject("http://tempuri.org/", "getAllClassificacoes");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;

            envelope.setOutputSoapObject(soap);

            envelope.headerOut = new Element[1];

            envelope.headerOut[0] = buildAuthHeader();

            // This call and the table downloads below write 300000 inline; it equals TIMEOUT, five
            // minutes.
            HttpTransportSE transport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);

            transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transport.call("http://tempuri.org/getAllClassificacoes", envelope, GetHeaders());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null) {
                throw new Exception("Ops! Nenhuma classificação veículo encontrada.");
            }

            // Parsing into a JSONArray first means any body that is not a JSON array, such as an
            // object or plain text, throws JSONException here before Gson runs, and the catch
            // reports it.
            JSONArray json = new JSONArray(response.toString());

            ObjJson = new GsonBuilder().create();

            ClassificacaoVeiculo[] vetorRetorno = ObjJson.fromJson(response.toString(),
                    ClassificacaoVeiculo[].class);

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


    /*
            SINCRONIZAR TABELAS BASICAS E FIXAS
    */


    public ArrayList<Combustivel> sincronizarCombustivel() {
        // Downloads the fuel table with no parameters. Returns null on failure after logging and
        // calling the callback.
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

            // The same JSONArray check as in sincronizarClassificacaoVeiculo: a body that is not
            // an array stops here.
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

    /**
     * Downloads the colour table. Same contract as the other table downloads: an ArrayList on
     * success, null plus the callback on failure.
     */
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

            // A body that is not a JSON array fails here with JSONException, before Gson decodes
            // it into Cor objects.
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

    /**
     * Downloads the vehicle category table. Same request shape as the other table downloads, with
     * no properties beyond the header.
     */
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

            // Checks that the body is an array before decoding; an object or plain text ends in
            // the catch with a null result.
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

    /**
     * Downloads the vehicle body-type table. The method name spells Carroceira while the operation
     * and type use Carroceria, so search for both spellings.
     */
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

            // The array check comes before Gson, so malformed JSON and non-array JSON are both
            // reported here as JSONException.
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

    /**
     * Downloads the species table. Unlike its neighbours it has no JSONArray check, so a body that
     * is not an array fails inside Gson instead; the catch treats both failures alike.
     */
    public ArrayList<Especie> sincronizarEspecie() {
        ArrayList<Especie> retorno = null;

        try {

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

    /**
     * Downloads the vehicle type table. GetVeiculoDetran later uses these rows through the local
     * database to find a vehicle's classification.
     */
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

            // A non-array body stops here with JSONException, before Gson decodes the TipoVeiculo
            // entries.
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
     * Downloads the inspection types for the logged company's project. It needs
     * EstUsuarioLogado.configuracaoGeral, which validarLogin loads.
     */
    public ArrayList<TipoVistoriaTO> sincronizarTipoVistoria() {
        ArrayList<TipoVistoriaTO> retorno = null;
        try {
            soap = new SoapObject("http://tempuri.org/", "GetAllTipoLaudoTO");

            int projeto_id = 0;

            // Maps the project code to the numeric id the service expects: TO 1, PA 2, DF 3, SP 4.
            // Any other code leaves projeto_id at 0 and still sends it. A null code makes the
            // String switch throw NullPointerException, which ends in the catch.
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
     * Fetches one inspection type by id. On failure it returns a TipoVistoriaTO with
     * codigoResultado -1L and the message, with no log entry and no callback.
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

            // Empty text is rejected here, before decoding, so the caller gets a flagged object
            // instead of the null that Gson would produce for an empty body.
            if (response.toString().equals("")) {
                throw new Exception("OPS! NÃO FOI POSSÍVEL BUSCAR TIPO DE VISTORIA NO SERVIDOR.");
            }

            ObjJson = new GsonBuilder().create();
            retorno = ObjJson.fromJson(response.toString(), TipoVistoriaTO.class);

        } catch (Exception e) {
            retorno = new TipoVistoriaTO();
            retorno.setCodigoResultado(-1L);
            retorno.setDescricaoResultado(e.getMessage());
        }
        return retorno;
    }


    /**
     * Builds the photo types by hand from the JSON instead of using Gson, so each entry's position
     * in the array can become its order value.
     */
    public ArrayList<EstTipoFoto> sincronizarTipoFoto() {
        ArrayList<EstTipoFoto> retorno = null;

        try {

            soap = new SoapObject("http://tempuri.org/", "GetAllTipoFotoUF");
            // The UF property carries the project code from the loaded configuration, the same
            // code that sincronizarTipoVistoria maps to a number.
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
            // Example: an array of three objects gives ordem 0, 1 and 2, following the server's
            // order. Any entry without descricao or id, or with an id that is not an integer,
            // throws JSONException.
            retorno = new ArrayList<>();

            for (int i = 0; i < json.length(); i++) {
                EstTipoFoto tipoFoto = new EstTipoFoto();
                tipoFoto.setDescricao(json.getJSONObject(i).getString("descricao"));
                tipoFoto.setId(json.getJSONObject(i).getInt("id"));
                tipoFoto.setOrdem(i);
                retorno.add(tipoFoto);
            }

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null) {
                callBack.onError(e.getMessage());
            }
            // Reset to null so that a list partly filled before the exception is never returned to
            // the caller.
            retorno = null;
        }

        return retorno;
    }

    /**
     * Downloads every make and model entry in a single response and decodes it straight into an
     * ArrayList; null on failure.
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
     * Downloads the full municipality table. getMuncipioByCodigo and getMuncipioByNome in the
     * local database are later matched against these rows.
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

	/**
	 * Looks up one municipality by code and maps it to EstMunicipio. Returns null on failure; the
	 * failure is logged but not sent to the callback.
	 */
	public EstMunicipio getMunicipioByCodigo(long codigoMunicipio) {

		EstMunicipio municipio = null;

		try {
			String METHOD_NAME = "getMunicipioByCodigo";

			soap = new SoapObject("http://tempuri.org/", METHOD_NAME);
			soap.addProperty("codigo", codigoMunicipio);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soap);

			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();

			HttpTransportSE transport = new CustomHttpTransportSE(this.SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
			transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			transport.call("http://tempuri.org/".concat(METHOD_NAME), envelope, GetHeaders());

			SoapPrimitive resultSoap = (SoapPrimitive) envelope.getResponse();

			// The service answers the text null for an unknown code. A missing response makes
			// toString throw, which also ends in the catch with a null result.
			if (resultSoap.toString().equals("null")) {
				throw new Exception("OPS! OCORREU UM PROBLEMA AO CONSULTAR MUNICÍPIO NO DATA CENTER.");
			}

			JSONObject object = new JSONObject(resultSoap.toString());

			municipio = new EstMunicipio();
			// The code is taken from the argument, not from the response, and narrowed to int. A
			// long above Integer.MAX_VALUE keeps only its low 32 bits.
			municipio.setCodigo((int) codigoMunicipio);
			// Only Municipio_Nome and Municipio_UF are read from the JSON; a missing key throws
			// JSONException and the method returns null.
			municipio.setMunicipio(object.getString("Municipio_Nome"));
			municipio.setUf(object.getString("Municipio_UF"));

		} catch (Exception e) {
			municipio = null;
			FuncoesStaticas.createLog(e.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
		}

		return municipio;
	}

	/**
	 * Downloads the complete checklist data as one CheckListSync object rather than an array.
	 * Returns null on failure, after logging and calling the callback.
	 */
	public CheckListSync sincronizarCheckList() {

		CheckListSync sync = null;
		
		try {
			final String METHOD_NAME = "GetCheckListSync";

			soap = new SoapObject("http://tempuri.org/", METHOD_NAME);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soap);

			// Definition of the SoapHeader                
			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();

			HttpTransportSE transport = new CustomHttpTransportSE(this.SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			transport.call("http://tempuri.org/" + METHOD_NAME, envelope, GetHeaders());
			SoapPrimitive resultSoap = (SoapPrimitive) envelope.getResponse();

			if (resultSoap == null) {
				throw new Exception("Ops! Nenhum checklist encontrado.");
			}

			this.ObjJson = new GsonBuilder().create();

			sync = this.ObjJson.fromJson(resultSoap.toString(), CheckListSync.class);
			
		} catch(Exception ex) {
			FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
			if(this.callBack != null) {
				this.callBack.onError(ex.getMessage());
			}
		}
		
		return sync;
	}

	/**
	 * Lists the predefined observations for one inspection item. Returns null on failure; the
	 * failure is logged but never sent to the callback.
	 */
	public ArrayList<EstObservacaoItem> getAllObservacaoItem(int idItem) {

		ArrayList<EstObservacaoItem> lstObservacao = null;

		try {
			String METHOD_NAME = "getAllObservacoesItensVistoria";

			soap = new SoapObject("http://tempuri.org/", METHOD_NAME);
			soap.addProperty("idItem", idItem);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soap);

			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();

			HttpTransportSE transport = new CustomHttpTransportSE(this.SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
			transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			transport.call("http://tempuri.org/".concat(METHOD_NAME), envelope, GetHeaders());

			SoapPrimitive resultSoap = (SoapPrimitive) envelope.getResponse();

			if (resultSoap == null) {
				// The item id follows a line break in the message, so the log shows which item had
				// no observations.
				throw new Exception("NENHUMA OBSERVACAO CADASTRADA PARA O ITEM INFORMADO.\n" + idItem);
			}

			JSONArray arrayResult = new JSONArray(resultSoap.toString());

			lstObservacao = new ArrayList<>();

			// Each entry must have descricaoObservacao, idItem and idObservacao. One bad entry
			// discards the whole list, because the catch sets it back to null.
			for (int iControle = 0; iControle < arrayResult.length(); iControle++) {

				EstObservacaoItem observacaoItem = new EstObservacaoItem();

				observacaoItem.setDescricaoObservacao(arrayResult.getJSONObject(iControle).getString("descricaoObservacao"));
				observacaoItem.setIdItem(arrayResult.getJSONObject(iControle).getInt("idItem"));
				observacaoItem.setIdObservacao(arrayResult.getJSONObject(iControle).getInt("idObservacao"));

				lstObservacao.add(observacaoItem);
			}


		} catch (Exception e) {
			lstObservacao = null;
			FuncoesStaticas.createLog(e.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
		}

		return lstObservacao;
	}

	/**
	 * Fetches the checklist for one vehicle classification code; the int parameter is sent as the
	 * property codigo.
	 */
	public ArrayList<CheckList> getCheckListByClassificacaoVeiculo(int idTipoClassificacao) {
		
		ArrayList<CheckList> lstChecklist = null;

		try {
			final String METHOD_NAME = "getCheckListSISCSVByClassificacaoCodigo";

			soap = new SoapObject("http://tempuri.org/", METHOD_NAME);
			soap.addProperty("codigo", idTipoClassificacao);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soap);

			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = this.buildAuthHeader();

			HttpTransportSE transport = new CustomHttpTransportSE(this.SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
			transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			transport.call("http://tempuri.org/" + METHOD_NAME, envelope, GetHeaders());
			SoapPrimitive resultSoap = (SoapPrimitive) envelope.getResponse();

			if (resultSoap == null) {
				throw new Exception("Ops! Nenhum checklist encontrado.");
			}

			this.ObjJson = new GsonBuilder().create();
			// Gson decodes the array and the result is copied into a resizable list; an empty body
			// gives a null array, Arrays.asList then throws, and the method returns null.
			lstChecklist = new ArrayList<CheckList>(Arrays.asList(this.ObjJson.fromJson(resultSoap.toString(), CheckList[].class)));

		} catch(Exception ex) {
			FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
			if(this.callBack != null) {
				this.callBack.onError(ex.getMessage());
			}
		}
		
		return lstChecklist;
	}

	/**
	 * Fetches the possible conditions of one item within a group. Both ids go out as longs under
	 * the names idGrupo and idItem; null on failure.
	 */
	public ArrayList<CondicaoItem> getCondicaoItemByGrupoItem(long idGrupoItem, long idItem) {
		
		ArrayList<CondicaoItem> lstCondicaoItem = null;

		try {
			final String METHOD_NAME = "getCondicoesItemByGrupoItem";

			soap = new SoapObject("http://tempuri.org/", METHOD_NAME);
			soap.addProperty("idGrupo", idGrupoItem);
			soap.addProperty("idItem", idItem);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soap);

			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = this.buildAuthHeader();

			HttpTransportSE transport = new CustomHttpTransportSE(this.SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
			transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			transport.call("http://tempuri.org/" + METHOD_NAME, envelope, GetHeaders());
			SoapPrimitive resultSoap = (SoapPrimitive) envelope.getResponse();

			if (resultSoap == null) {
				throw new Exception("Ops! Nenhum checklist encontrado.");
			}

			this.ObjJson = new GsonBuilder().create();
			// The same decode-and-copy step as the checklist lookup. The message Nenhum checklist
			// above is shared text and also appears for condition lookups.
			lstCondicaoItem = new ArrayList<>(Arrays.asList(this.ObjJson.fromJson(resultSoap.toString(), CondicaoItem[].class)));

		} catch(Exception ex) {
			FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
			if(this.callBack != null) {
				this.callBack.onError(ex.getMessage());
			}
		}
		
		return lstCondicaoItem;
	}

	/**
	 * Posts a finished inspection as a JSON string. Returns true only when the server's
	 * LaudoEmitido carries codigoResultado 0.
	 */
	public boolean enviarVistoriaSisCSV(String json) {

		boolean sucesso = false;

		try {
			String METHOD_NAME = "salvarLaudoSISCSVMobile";

			soap = new SoapObject("http://tempuri.org/", METHOD_NAME);
			soap.addProperty("json", json);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soap);

			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();

			HttpTransportSE transport = new CustomHttpTransportSE(this.SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
			transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			transport.call("http://tempuri.org/".concat(METHOD_NAME), envelope, GetHeaders());

			SoapPrimitive resultSoap = (SoapPrimitive) envelope.getResponse();

			if (resultSoap == null) {
				throw new Exception("OPS! NÃO FOI POSSÍVEL ENVIAR VISTORIA PARA O DATA CENTER.");
			}

			// Empty text is rejected before decoding. The text null, however, decodes to a null
			// LaudoEmitido and is handled just below.
			if(resultSoap.toString().equals("")) {
				throw new Exception("OPS! NÃO FOI POSSÍVEL ENVIAR VISTORIA PARA O DATA CENTER.");
			}

			this.ObjJson = new GsonBuilder().create();

			LaudoEmitido laudo = this.ObjJson.fromJson(resultSoap.toString(), LaudoEmitido.class);

			// A null laudo returns false with no log entry and no callback, so callers cannot
			// learn the reason from this path.
			if(laudo == null) {
				return sucesso;
			}

			// A non-zero code becomes an exception whose message is the server's description, so
			// the callback shows the server's reason.
			if(laudo.getCodigoResultado() != 0) {
				throw new Exception(laudo.getDescricaoResultado());
			}

			sucesso = true;

		} catch(Exception ex) {
			FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
			if(this.callBack != null) {
				this.callBack.onError(ex.getMessage());
			}
		}
		
		return sucesso;
	}

	/**
	 * Same contract as enviarVistoriaSisCSV, for the TO report format: true only when the server
	 * returns code 0, false with a callback report otherwise.
	 */
	public boolean enviarVistoriaTO(String json) {

		boolean sucesso = false;

		try {
			String METHOD_NAME = "salvarLaudoTOMobile";

			soap = new SoapObject("http://tempuri.org/", METHOD_NAME);
			soap.addProperty("json", json);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soap);

			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();

			HttpTransportSE transport = new CustomHttpTransportSE(this.SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
			transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			transport.call("http://tempuri.org/".concat(METHOD_NAME), envelope, GetHeaders());

			SoapPrimitive resultSoap = (SoapPrimitive) envelope.getResponse();

			if (resultSoap == null) {
				throw new Exception("OPS! NÃO FOI POSSÍVEL ENVIAR VISTORIA PARA O DATA CENTER.");
			}

			if(resultSoap.toString().equals("")) {
				throw new Exception("OPS! NÃO FOI POSSÍVEL ENVIAR VISTORIA PARA O DATA CENTER.");
			}

			this.ObjJson = new GsonBuilder().create();

			LaudoEmitido laudo = this.ObjJson.fromJson(resultSoap.toString(), LaudoEmitido.class);

			if(laudo == null) {
				return sucesso;
			}

			if(laudo.getCodigoResultado() != 0) {
				// The server description becomes the exception message, so a refused report
				// reaches the callback with the server's wording.
				throw new Exception(laudo.getDescricaoResultado());
			}

			sucesso = true;

		} catch(Exception ex) {
			FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
			if(this.callBack != null) {
				this.callBack.onError(ex.getMessage());
			}
		}

		return sucesso;
	}

	/**
	 * Looks up the owner's data by document number. The number travels as a long, so leading zeros
	 * typed by the user are not sent. Returns null on failure, after the callback.
	 */
	public Proprietario getDadosClienteByDoc(long documento) {

		Proprietario proprietario = null;

		try
		{
			String NAMESPACE = "http://tempuri.org/";
			String METHOD_NAME = "getProprietarioByDoc";

			this.soap = new SoapObject(NAMESPACE,METHOD_NAME);
			this.soap.addProperty("doc",documento);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(this.soap);

			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();

			HttpTransportSE transport = new CustomHttpTransportSE(this.SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
			transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			transport.call("http://tempuri.org/".concat(METHOD_NAME), envelope, GetHeaders());

			SoapPrimitive resultSoap = (SoapPrimitive) envelope.getResponse();

			if (resultSoap == null) {
				throw new Exception("OPS! NÃO FOI POSSÍVEL BUSCAR DADOS DO SOLICITANTE NO DATA CENTER.");
			}

			// An empty answer is treated like a missing one; both produce the same message for the
			// callback.
			if(resultSoap.toString().equals("")) {
				throw new Exception("OPS! NÃO FOI POSSÍVEL BUSCAR DADOS DO SOLICITANTE NO DATA CENTER.");
			}

			this.ObjJson = new GsonBuilder().create();

			proprietario = this.ObjJson.fromJson(resultSoap.toString(), Proprietario.class);

		} catch(Exception ex)
		{
			proprietario = null;
			FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
			if(this.callBack != null) {
				this.callBack.onError(ex.getMessage());
			}
		}
		
		return proprietario;
	}

	/**
	 * Turns a CEP into an EstEndereco. Text fields are uppercased, and the city is matched against
	 * the local municipality table.
	 */
	public EstEndereco getEnderecoByCEP(Context context, String cep) {

		EstEndereco endereco = null;

		try
		{
			String METHOD_NAME = "getEnderecoByCep";

			this.soap = new SoapObject("http://tempuri.org/", METHOD_NAME);
			soap.addProperty("cep", cep);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(this.soap);

			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();

			HttpTransportSE transport = new CustomHttpTransportSE(this.SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
			transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			transport.call("http://tempuri.org/".concat(METHOD_NAME), envelope, GetHeaders());

			SoapPrimitive resultSoap = (SoapPrimitive) envelope.getResponse();

			if (resultSoap == null) {
				throw new Exception("OPS! NÃO FOI POSSÍVEL BUSCAR ENDEREÇO NO DATA CENTER.");
			}

			if(resultSoap.toString().equals("")) {
				throw new Exception("OPS! NÃO FOI POSSÍVEL BUSCAR ENDEREÇO NO DATA CENTER.");
			}

			// A local Gson is used here. It hides the ObjJson field, which this method leaves
			// untouched.
			Gson ObjJson = new Gson();

			ConsultaCEP objConsultaCEP = ObjJson.fromJson(resultSoap.toString(), ConsultaCEP.class);

			endereco = new EstEndereco();
			// getDistrict, getStreet and getCity must not be null. A missing one throws
			// NullPointerException, and the whole method returns null after the callback.
			endereco.setBairro(objConsultaCEP.getDistrict().toUpperCase());
			endereco.setCep(cep);
			endereco.setLogradouro(objConsultaCEP.getStreet().toUpperCase());
			// The lookup result has no complement or number, so both start blank for the user to
			// fill in.
			endereco.setComplementp("");
			endereco.setNumero("");

			// Creates the adapter only when no earlier call has created it; the context argument
			// is used only for that.
			if (this.banco == null) {
				this.banco = new AdapterDataBase(context);
			}

			// The city name is uppercased before the lookup. If no local row matches, the address
			// is returned without a municipality.
			Municipio municipio = this.banco.getMuncipioByNome(objConsultaCEP.getCity().toUpperCase());
			if (municipio != null) {
				EstMunicipio estMunicipio = new EstMunicipio();
				estMunicipio.setCodigo((int)municipio.getMunicipio_Codigo());
				estMunicipio.setMunicipio(municipio.getMunicipio_Nome().toUpperCase());
				estMunicipio.setUf(municipio.getMunicipio_UF());
				endereco.setMunicipio(estMunicipio);
			}

		} catch(Exception ex)
		{
			endereco = null;
			FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
			if (this.callBack != null) {
				this.callBack.onError(ex.getMessage());
			}
		}
		
		return endereco;
	}

	/**
	 * Lists the consultation types from a separate fixed host through a plain transport, so the
	 * custom User-Agent of CustomHttpTransportSE is not set on this connection.
	 */
	public ArrayList<EstTipoConsulta> getTipoConsulta() {

		ArrayList<EstTipoConsulta> lstTipoConsulta = null;

		try
		{									
			String METHOD_NAME = "getTipoConsulta";

			this.soap = new SoapObject("http://tempuri.org/", METHOD_NAME);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(this.soap);

			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();

			HttpTransportSE transport = new HttpTransportSE("http://demo.inspecao.example/wsinspecao/wsinspecao.asmx", 300000);
			transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			transport.call("http://tempuri.org/".concat(METHOD_NAME), envelope, GetHeaders());

			SoapPrimitive resultSoap = (SoapPrimitive) envelope.getResponse();

			if (resultSoap == null) {
				throw new Exception("OPS! NÃO FOI POSSÍVEL BUSCAR TIPOS DE CONSULTAS NO DATA CENTER.");
			}

			if(resultSoap.toString().equals("")) {
				throw new Exception("OPS! NÃO FOI POSSÍVEL BUSCAR TIPOS DE CONSULTAS NO DATA CENTER.");
			}

			JSONArray array = new JSONArray(resultSoap.toString());

			lstTipoConsulta = new ArrayList<>();

			// Each element must be an object with id, info, nome and valor. Anything else throws,
			// from the cast or from a get call, and the whole list becomes null.
			for(int iControle = 0; iControle < array.length(); iControle++)
			{
				EstTipoConsulta tipoConsulta = new EstTipoConsulta();

				JSONObject UserObj = (JSONObject) array.get(iControle);

				tipoConsulta.setId(UserObj.getInt("id"));
				tipoConsulta.setInfo(UserObj.getString("info"));
				tipoConsulta.setNome(UserObj.getString("nome"));
				tipoConsulta.setValor(UserObj.getString("valor"));

				lstTipoConsulta.add(tipoConsulta);
			}

		} catch(Exception ex)
		{
			lstTipoConsulta = null;
			FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
			if (this.callBack != null) {
				this.callBack.onError(ex.getMessage());
			}
		}
		
		return lstTipoConsulta;
	}

	/**
	 * Asks the same fixed host for the PDF of a consultation and returns only its file name.
	 * Returns an empty string on failure.
	 */
	public String getPdfConsulta(int idConsulta) {

		String pdfName = "";

		try {
			String METHOD_NAME = "consultaToPDF";

			this.soap = new SoapObject("http://tempuri.org/", METHOD_NAME);
			this.soap.addProperty("idConsulta", idConsulta);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(this.soap);

			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();

			HttpTransportSE transport = new HttpTransportSE("http://demo.inspecao.example/wsinspecao/wsinspecao.asmx", 300000);
			transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			transport.call("http://tempuri.org/".concat(METHOD_NAME), envelope, GetHeaders());

			SoapPrimitive resultSoap = (SoapPrimitive) envelope.getResponse();

			if (resultSoap == null) {
				throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR A CONSULTA NO DATA CENTER.");
			}

			if(resultSoap.toString().equals("")) {
				// An empty answer means no consultation exists for that id, and the id is added to
				// the message after a line break.
				throw new Exception("OPS! NENHUMA CONSULTA ENCONTRADA PARA O ID INFORMADO:\n.ID: ".concat(String.valueOf(idConsulta)));
			}

			// Keeps only the file name after the last backslash of the returned path
			pdfName = resultSoap.toString().substring(resultSoap.toString().lastIndexOf("\\") + 1, resultSoap.toString().length());

		} catch(Exception ex)
		{
			FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
			if (this.callBack != null) {
				this.callBack.onError(ex.getMessage());
			}
		}

		// Example: a returned path C:\pdf\42.pdf gives 42.pdf. A value with no backslash makes
		// lastIndexOf return -1, and -1 + 1 = 0 keeps the whole text.
		return pdfName;
	}

    /**
     * Uploads a log file as Base64 text and does not wait for a meaningful answer: the response is
     * never read, and failures are only logged.
     */
    public void sendFileLogZip(String caminhoArquivo) {
        try {

            String zipBase64 = FuncoesStaticas.fileToBase64(caminhoArquivo);

            // A blank encoding skips the upload entirely. A null encoding throws on trim and ends
            // up in the log.
            if (zipBase64.trim().equals("")) {
                return;
            }

            soap = new SoapObject("http://tempuri.org/", "GetLogFile");
            // The whole file travels inside one SOAP property, so the request size grows with the
            // file.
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


            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            // chamando o webservice  passando o endereco do webservice (WSDL) + nome do metodo
            //  o envelope e os headers com credenciais de acesso..
            List headerList = GetHeaders();

            // fazendo a chamada do webservice
            androidHttpTransport.call("http://tempuri.org/GetLogFile", envelope,headerList);//passando namespace + methodName

        } catch (Exception erro) {
            FuncoesStaticas.createLog(erro.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());


        }
    }

    /**
     * Checks a face image against the logged user's company. Returns OK only when the server names
     * the logged user; otherwise it returns an empty string after the callback.
     */
    public String ValidarBiometriaFacial(String base64) {
        String retono="";
        try
        {
            soap = new SoapObject("http://tempuri.org/", "ValidarBiometriaFacial");

            // The company id comes from usuarioAppLoggado, so this needs a completed login;
            // without one the read throws and goes to the catch.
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


            if(resultsRequestSOAP == null)
            {
                throw new Exception("USUÁRIO NÃO AUTENTICADO.");
            }
            else
            {
                // Four answers mean no match: the text null, empty text, anyType{} (how ksoap2
                // renders an empty element), or a name different from the logged user's. All give
                // the same message.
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
        // Example: a server answer abc with a logged name ABC compares equal after toUpperCase and
        // yields OK. Any mismatch leaves the empty string and fires the callback.
        return retono;
    }

    /**
     * Registers a face image for the logged user. Returns OK only when the answer is exactly true;
     * any other outcome returns an empty string.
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
                // The raw answer is written to the Android log under the tag RESUL FACIAL before
                // it is checked.
                Log.e("RESUL FACIAL",resultsRequestSOAP.toString());
                // false, or any text not listed here, leaves the result empty without throwing, so
                // no callback fires in that case.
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
     * Looks up an insurer by document and maps its JSON by hand, including the nested endereco and
     * municipio objects. Returns null on any failure; the failure is logged but not sent to the
     * callback.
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


            // The text null means no insurer was found. Every other answer must be a JSON object
            // with the keys read below.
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


                // Every listed key must exist in endereco and in its municipio. One missing key
                // throws JSONException and discards the whole insurer.
                EstEndereco estEndereco = new EstEndereco();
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
     * Fetches the company data and also stores it in EstUsuarioLogado.empresaAppLogado.
     * validarLogin and GetAllConfiguracaoGeralByEmpresaId depend on that side effect.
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

            // Only the text null counts as no company here. A missing response throws when
            // toString is called and ends in the catch.
            if(!resultsRequestSOAP.toString().equals("null"))
            {
                //instanciando o objeto Gson que será responsável por fazer a conversão JSON para Classe
                ObjJson = new GsonBuilder().create();
                //pasando o JSON(dados da empresa) e a classe que daverá receber as informações(Empresa)
                retorno =ObjJson.fromJson(resultsRequestSOAP.toString(), Empresa.class);

                // Assigned only on success. A failure leaves any company stored earlier in the
                // static untouched.
                EstUsuarioLogado.empresaAppLogado=retorno;
            }
            else
            {
                throw new Exception("OPS! OCORREU UM PROBLEMA AO CONSULTAR EMPRESA NO DATA CENTER.");
            }
        }
        catch (Exception erro) {
            // Returns null on failure; the failure is logged but not reported to the callback.
            retorno=null;
            FuncoesStaticas.createLog(erro.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
        return retorno;
    }

    /**
     * Sends a Base64 image to the OCR endpoint and returns the first plate reading, or null after
     * the callback.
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

            // Uses SOAP_ADDRESS_OCR through a plain transport, so this request lacks the custom
            // User-Agent property of CustomHttpTransportSE.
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
                    Log.e("OCR",resultsRequestSOAP.toString());
                    Gson gson = new Gson();
                    // The service answers with an array and only element 0 is used. An empty array
                    // makes get(0) throw, and the method returns null after the callback.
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
     * Queries the vehicle registry through SOAP_ADDRESS_DENARAN with the company's and the
     * inspector's registry codes. Both statics must be loaded, so login has to come first.
     */
    public Veiculo GetBinDenatran(String placa,String renavam)
    {
        Veiculo retorno= null;

        try
        {
            soap = new SoapObject("http://tempuri.org/", "consultarVeiculoMObile");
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


            // Only the text null is tested. A missing response throws on toString and reaches the
            // same catch, callback and null result.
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
     * Asks the server to authenticate a saved SISCSV report. Always returns a LaudoEmitido: the
     * server's on success, or one with code -1L and the message on failure.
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

            // The text null is the server's way of saying no report; anything else is trimmed
            // before decoding, so surrounding whitespace does not reach Gson.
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


            // The failure object replaces any decoded one, so callers inspect getCodigoResultado
            // instead of testing for null.
            retorno = new LaudoEmitido();

            retorno.setCodigoResultado(-1l);
            retorno.setDescricaoResultado(erro.getMessage());
        }
        return retorno;
    }

    /**
     * Same contract as IntegrarLaudoSISCSV, for TO reports, keyed by laudoTO_id.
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

            // Rejects the text null and trims any other answer before Gson decodes it into
            // LaudoEmitido.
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

    /**
     * Queries a vehicle by plate through SOAP_ADDRESS and converts the text fields of
     * VeiculoDetran into the numeric codes of Veiculo. Municipality and classification come from
     * the local database.
     */
    public Veiculo GetVeiculoDetran(Context ctx, String placa) {
        VeiculoDetran _Detran;
        Veiculo _Veiculo = null;
        try {
            soap = new SoapObject("http://tempuri.org/", "ConsultarVeiculoNovo");
            // Only the plate is given; renavam, chassi and motor go out as empty strings.
            soap.addProperty("placa", placa);
            soap.addProperty("renavam", "");
            soap.addProperty("chassi", "");
            soap.addProperty("motor", "");

            // A new adapter bound to ctx replaces banco on every call, and the lookups below use
            // it.
            banco = new AdapterDataBase(ctx);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            // 5 * 60 * 1000 = 300000 ms, the same five minutes as TIMEOUT.
            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 5 * 60 * 1000);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            androidHttpTransport.call("http://tempuri.org/ConsultarVeiculoNovo", envelope, GetHeaders());

            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
            if(result.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO CONSULTAR BIN ONLINE");

            _Detran = new Gson().fromJson(result.toString(), VeiculoDetran.class);

            // A non-blank erro text from the service becomes the exception message and ends the
            // conversion before any field is copied.
            if(!_Detran.getErro().trim().equals("")) {
                throw new Exception(_Detran.getErro());
            }

            _Veiculo = new Veiculo();
            _Veiculo.setDetranTO(_Detran);
            // Each code is copied only when present and not blank, trimmed first. For example, a
            // carroceria of " 12 " becomes 12L, and a non-numeric value throws
            // NumberFormatException into the catch.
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
            // The municipality is found by the trimmed locality name from the registry. An unknown
            // name leaves Municipio_Codigo unset.
            Municipio municipio = banco.getMuncipioByNome(_Detran.getNomeLocal().trim());
            if(municipio != null)
                _Veiculo.setMunicipio_Codigo(municipio.getMunicipio_Codigo());
            if(_Detran.getTipoVeiculo() != null)
                if(!_Detran.getTipoVeiculo().trim().equals("")) {
                    _Veiculo.setTipoveiculo_codigo(Long.parseLong(_Detran.getTipoVeiculo()));

                    // The vehicle type code is narrowed to int for the local lookup. The local row
                    // then supplies the classification code, which the service does not return.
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
            // Load, CMT and PBT are decimal values parsed with Double.parseDouble: "1.5" gives
            // 1.5, while a comma decimal such as "1,5" throws.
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
            if(_Detran.getPotencia() != null)
                if(!_Detran.getPotencia().equals(""))
                    _Veiculo.setVeiculo_potenca(Long.parseLong(_Detran.getPotencia()));
            if(_Detran.getRenavam() != null)
                if(!_Detran.getRenavam().equals(""))
                    _Veiculo.setVeiculo_renavam(Long.parseLong(_Detran.getRenavam()));

        } catch(Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if(callBack != null)
                callBack.onError(e.getMessage());
        }
        return _Veiculo;
    }

    /**
     * Fetches the list of allowed locations. Returns null on failure, after logging and calling
     * the callback.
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

            // The raw answer is logged at error level under the tag OCR before decoding.
            Log.e("OCR", result.toString());

            Gson builder = new Gson();
            LocaisPermitidos[] locais = builder.fromJson(result.toString(), LocaisPermitidos[].class);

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
     * Fetches photo types for the project code. The property is named uf here, while
     * sincronizarTipoFoto sends UF; each name belongs to its own service operation.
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

            // Only a missing response is rejected. An empty or non-array body fails inside Gson or
            // Arrays.asList and returns null through the catch.
            ObjJson = new GsonBuilder().create();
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

    /**
     * Downloads the types of unusable plates with no parameters. Returns null on failure, after
     * logging and calling the callback.
     */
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

    /**
     * Lists the panoramic cameras of the logged company. Failures go only to the callback, with no
     * log entry, and return null.
     */
    public ArrayList<CamerasPanoramicas> GetCamerasPanoramicasECV(){
        ArrayList<CamerasPanoramicas> tipos;
        try {
            soap = new SoapObject("http://tempuri.org/", "GetAllCamerasPanoramicasByEmpresaId");
            // The company id comes from usuarioAppLoggado, unlike some lookups that read
            // empresaAppLogado; both are filled by validarLogin.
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
     * Posts a video request as JSON and returns the boolean the service answers, or false on any
     * failure.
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

            // Gson decodes the body as a JSON boolean, so true and false map directly. Any other
            // text throws into the catch, which leaves false.
            aprovacao = new Gson().fromJson(result.toString(), boolean.class);

        } catch(Exception e) {

            if(callBack != null)
                callBack.onError(e.getMessage());

        }

        return aprovacao;
    }

    /**
     * Looks for a pending video for one camera and returns the first. It loads the panoramic photo
     * into EstGlobal before returning. When nothing is pending or anything fails, it returns null
     * with no log entry and no callback.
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

            // An empty list throws only so that control reaches the silent catch and the null
            // result.
            if (itens.size() == 0) throw new Exception("err");

            // The photo is fetched before the video is returned, so
            // EstGlobal.Globais.FOTOPANORAMICA_VISTORIA is already set when the caller uses the
            // video. That fetch catches its own errors and never stops this method.
            GetFotoPanoramicaVistoria(cameraPanoramica_id);

            video = itens.get(0);

        } catch (Exception e) { }

        return video;
    }

    /**
     * Stores the panoramic photo for a camera in EstGlobal.Globais.FOTOPANORAMICA_VISTORIA when
     * the service reports code 0. Any other outcome leaves the global as it was.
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

            // A null decode or a non-zero code returns quietly, without logging, keeping the
            // previous photo in the global.
            if(fotoPanorama == null) return;
            if(fotoPanorama.getCodigoResultado() != 0) return;

            EstGlobal.Globais.FOTOPANORAMICA_VISTORIA = fotoPanorama;

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * Sends the JSON that ends a video request and returns the service's boolean, or false when
     * anything fails.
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

            // Decodes a JSON boolean; text other than true or false throws into the catch, which
            // reports to the callback and keeps false.
            encerrou = new Gson().fromJson(result.toString(),boolean.class);
        } catch(Exception e) {

            if(callBack != null)
                callBack.onError(e.getMessage());

        }

        return encerrou;
    }

    /**
     * Returns the service's answer for a boleto number as trimmed raw text. An empty string means
     * failure, so callers should not expect a valid empty answer.
     */
    public String VerificaBoleto(String numeroBoleto) {
        String resultado = "";
        try {
            String method = "VerificaBoletoTO";
            soap = new SoapObject("http://tempuri.org/", method);

            soap.addProperty("numeroBoleto", numeroBoleto);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transporte = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transporte.call("http://tempuri.org/" + method, envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            // The text null is rejected with a message about the online BIN query; that message is
            // shared with other lookups.
            if (response.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO CONSULTAR BIN ONLINE");

            resultado = response.toString().trim();
        } catch (final Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null) {
                callBack.onError(ex.getMessage());
            }
        }

        return resultado;
    }

    /**
     * Checks a boleto number for the logged company and decodes the answer into BoletoRetorno.
     * Returns null on failure, after logging and calling the callback.
     */
    public BoletoRetorno VerificaBoletoRetorno(String numeroBoleto) {
        BoletoRetorno boletoRetorno = null;
        try {
            String method = "VerificaBoletoRetorno";
            soap = new SoapObject("http://tempuri.org/", method);

            // The company id is read from usuarioAppLoggado, so a completed login is required.
            soap.addProperty("empresa_id", EstUsuarioLogado.usuarioAppLoggado.getEmpresa_id());
            soap.addProperty("numeroBoleto", numeroBoleto);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transporte = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transporte.call("http://tempuri.org/" + method, envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO VERIFICAR BOLETO DE RETORNO.");

            Gson gson = new Gson();
            boletoRetorno = gson.fromJson(response.toString().trim(), BoletoRetorno.class);
        } catch (final Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null) {
                callBack.onError(ex.getMessage());
            }
        }

        return boletoRetorno;
    }

    /**
     * Asks the version-check endpoint for the current version of this app's package. Returns that
     * version, or an empty string.
     */
    public String verificaVersaoApp(Context context) {
        String versao = "";
        try {
            String method = "CheckVersionApp";
            soap = new SoapObject("http://tempuri.org/", method);

            soap.addProperty("packageName", context.getPackageName());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transporte = new HttpTransportSE(SOAP_ADDRESS_PLAYSTORE, 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transporte.call("http://tempuri.org/" + method, envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null)
                throw new Exception("Ops! Ocorreu um problema ao verificar versão do App.");

            JSONObject jsonObject = new JSONObject(response.toString());
            // Android's JSONObject.getString turns a JSON null into the text null, so a null
            // codigoResultado means success. Any real code leaves versao empty, and a missing key
            // throws into the catch.
            if (jsonObject.getString("codigoResultado").equals("null")) {
                versao = jsonObject.getString("versao");
            }

        } catch (Exception ex) {
            // Failures show a long Toast with the message instead of logging or calling the
            // callback, so the context must be able to display one.
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        return versao;
    }

    /**
     * Compares the server date with the device date and returns true when
     * FuncoesStaticas.daysBetween gives 0. retorno starts as true, so a failure also yields true.
     */
    public boolean GetDataHora() {
        boolean retorno = true;
        try {
            String method = "GetDataHora";
            soap = new SoapObject("http://tempuri.org/", method);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transporte = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transporte.call("http://tempuri.org/" + method, envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO CONSULTAR BIN ONLINE");

            // The server must send yyyy-MM-dd text, which is parsed in the device's default time
            // zone. Any nonzero difference in days gives false.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date dataServidor = format.parse(response.toString().trim());
            Date dataAtual = new Date();
            long diff = FuncoesStaticas.daysBetween(dataServidor, dataAtual);

            retorno = diff == 0;
        } catch (final Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null) {
                callBack.onError(ex.getMessage());
            }
        }

        return retorno;
    }

    /**
     * Lists the reports under analysis for one company and user. Returns null on failure, after
     * logging and calling the callback.
     */
    public ArrayList<RelatorioLaudoTO> GetAllListaAnalisePRByUsuario(long empresa_id, long usuario_id) {
        ArrayList<RelatorioLaudoTO> res = null;

        try {
            String method = "GetAllListaAnalisePRByUsuario";
            soap = new SoapObject("http://tempuri.org/", method);

            soap.addProperty("empresa_id", empresa_id);
            soap.addProperty("usuario_id", usuario_id);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transporte = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transporte.call("http://tempuri.org/" + method, envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            // The text null means no report is under analysis; it ends in the catch with that
            // message and a null result.
            if (response.toString().equals("null"))
                throw new Exception("Ops! NENHUMA VISTORIA EM ANÁLISE.");

            ObjJson = new GsonBuilder().create();
            res = new ArrayList<>(Arrays.asList(ObjJson.fromJson(response.toString(), RelatorioLaudoTO[].class)));
        } catch (final Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null) {
                callBack.onError(ex.getMessage());
            }
        }

        return res;
    }

    /**
     * Fetches one SISCSV report by id. Returns null on failure after the callback; a body of null
     * text decodes to null without an error.
     */
    public LaudoEmitido GetLaudoVistoriaSISCSV(long idLaudo) {
        LaudoEmitido laudo = null;
        try {
            String method = "getLaudoSISCSVMobileById";
            soap = new SoapObject("http://tempuri.org/", method);

            soap.addProperty("idLaudo", idLaudo);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transporte = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transporte.call("http://tempuri.org/" + method, envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null)
                throw new Exception("Ops! Nenhum laudo encontrado no data center.");

            ObjJson = new GsonBuilder().create();
            laudo = ObjJson.fromJson(response.toString(), LaudoEmitido.class);
        } catch (final Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null) {
                callBack.onError(ex.getMessage());
            }
        }

        return laudo;
    }

    /**
     * Fetches one TO report by id. Same contract as GetLaudoVistoriaSISCSV: a decoded LaudoEmitido
     * or null.
     */
    public LaudoEmitido GetLaudoVistoriaTO(long idLaudo) {
        LaudoEmitido laudo = null;
        try {

            String method = "getLaudoToMobileById";
            soap = new SoapObject("http://tempuri.org/", method);

            soap.addProperty("idLaudo", idLaudo);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transporte = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transporte.call("http://tempuri.org/" + method, envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null)
                throw new Exception("Ops! Nenhum laudo encontrado no data center.");

            ObjJson = new GsonBuilder().create();
            laudo = ObjJson.fromJson(response.toString(), LaudoEmitido.class);


        } catch (final Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null) {
                callBack.onError(ex.getMessage());
            }
        }

        return laudo;
    }

    /**
     * Deactivates a SISCSV report on the server and sends the logged user as vistoriador_id. A
     * false answer becomes an error for the log and the callback.
     */
    public void DesativarLaudoSISCSV(long cod_laudo) {
        try {
            String method = "desativarLaudoSISCSV";
            soap = new SoapObject("http://tempuri.org/", method);

            soap.addProperty("codigoLaudo", cod_laudo);
            soap.addProperty("vistoriador_id", EstUsuarioLogado.usuarioAppLoggado.getUsuario_id());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transporte = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transporte.call("http://tempuri.org/" + method, envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null)
                throw new Exception("Ops! Nenhum laudo encontrado no data center.");

            ObjJson = new GsonBuilder().create();
            // The body must be a JSON boolean; false throws the deactivation message, and other
            // text throws while decoding.
            boolean result = ObjJson.fromJson(response.toString(), boolean.class);

            if (!result)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO DESATIVAR LAUDO DE VISTORIA.");

        } catch (final Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null) {
                callBack.onError(ex.getMessage());
            }
        }
    }

    /**
     * Same contract as DesativarLaudoSISCSV, for TO reports: returns nothing and reports failure
     * only through the log and the callback.
     */
    public void DesativarLaudoTO(long cod_laudo) {
        try {
            String method = "desativarLaudoTO";
            soap = new SoapObject("http://tempuri.org/", method);

            soap.addProperty("codigoLaudo", cod_laudo);
            soap.addProperty("vistoriador_id", EstUsuarioLogado.usuarioAppLoggado.getUsuario_id());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transporte = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transporte.call("http://tempuri.org/" + method, envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null)
                throw new Exception("Ops! Nenhum laudo encontrado no data center.");

            ObjJson = new GsonBuilder().create();
            boolean result = ObjJson.fromJson(response.toString(), boolean.class);

            if (!result)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO DESATIVAR LAUDO DE VISTORIA.");

        } catch (final Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null) {
                callBack.onError(ex.getMessage());
            }
        }
    }

    /**
     * Fetches a service order by company and order code. Always returns an object; callers test
     * getCodigoResultado.
     */
    public OrdemServicoEmitida GetOrdemServicoByEmpresaCodigo(long cod_ordemServico) {
        OrdemServicoEmitida ordemServicoEmitida = null;
        try {
            String method = "GetOrdemServicoByEmpresaCodigo";
            soap = new SoapObject("http://tempuri.org/", method);

            // The company id comes from empresaAppLogado, which getEmpresaById fills during login.
            soap.addProperty("empresa_id", EstUsuarioLogado.empresaAppLogado.getEmpresa_id());
            soap.addProperty("ordemServico_codigo", cod_ordemServico);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transporte = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transporte.call("http://tempuri.org/" + method, envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO CONSULTAR BIN ONLINE");

            String res = response.toString().trim();

            Gson gson = new Gson();
            ordemServicoEmitida = gson.fromJson(res, OrdemServicoEmitida.class);

            if (ordemServicoEmitida == null)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR ORDEM DE SERVIÇO NO DATA CENTER.");

            if (ordemServicoEmitida.getCodigoResultado() != 0) {
                throw new Exception(ordemServicoEmitida.getDescricaoResultado());
            }
        } catch (final Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            // If decoding worked but the server code was non-zero, the decoded object is reused:
            // its server fields survive while the code and message are overwritten. Example: code
            // 2 with não encontrada comes back as -1 with NÃO ENCONTRADA.
            if (ordemServicoEmitida == null) {
                ordemServicoEmitida = new OrdemServicoEmitida();
            }

            ordemServicoEmitida.setCodigoResultado(-1);
            // A null exception message stays null instead of being uppercased.
            ordemServicoEmitida.setDescricaoResultado(ex.getMessage() != null ? ex.getMessage().toUpperCase() : null);
        }

        return ordemServicoEmitida;
    }

    /**
     * Same contract as GetOrdemServicoByEmpresaCodigo, but the order is found by the vehicle plate
     * for the logged company.
     */
    public OrdemServicoEmitida GetOrdemServicoByEmpresaCodigoPlaca(String placa_veiculo) {
        OrdemServicoEmitida ordemServicoEmitida = null;
        try {
            String method = "GetOrdemServicoByEmpresaCodigoPlaca";
            soap = new SoapObject("http://tempuri.org/", method);

            soap.addProperty("empresa_id", EstUsuarioLogado.empresaAppLogado.getEmpresa_id());
            soap.addProperty("veiculo_placa", placa_veiculo);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transporte = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transporte.call("http://tempuri.org/" + method, envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO CONSULTAR BIN ONLINE");

            String res = response.toString().trim();

            Gson gson = new Gson();
            ordemServicoEmitida = gson.fromJson(res, OrdemServicoEmitida.class);

            if (ordemServicoEmitida == null)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR ORDEM DE SERVIÇO NO DATA CENTER.");

            if (ordemServicoEmitida.getCodigoResultado() != 0) {
                throw new Exception(ordemServicoEmitida.getDescricaoResultado());
            }
        } catch (final Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            // As in the lookup by code, a decoded object with a non-zero server code keeps its
            // fields, with -1 and the uppercased message written over its result.
            if (ordemServicoEmitida == null) {
                ordemServicoEmitida = new OrdemServicoEmitida();
            }

            ordemServicoEmitida.setCodigoResultado(-1);
            ordemServicoEmitida.setDescricaoResultado(ex.getMessage() != null ? ex.getMessage().toUpperCase() : null);
        }

        return ordemServicoEmitida;
    }

    /**
     * Lists the service orders without a report for the given ecv_id. Returns null on failure; the
     * failure is logged but not sent to the callback.
     */
    public ArrayList<RelatorioOrdeServico> GetAllOrdemServicoWithoutLaudo(long ecv_id) {
        ArrayList<RelatorioOrdeServico> lOrdemServicoEmitida = null;
        try {
            String method = "GetAllOrdemServicoWithoutLaudo";
            soap = new SoapObject("http://tempuri.org/", method);

            soap.addProperty("ecv_id", ecv_id);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transporte = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transporte.call("http://tempuri.org/" + method, envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR ORDENS DE SERVIÇOS");

            String res = response.toString().trim();

            Gson gson = new Gson();
            RelatorioOrdeServico[] array = gson.fromJson(response.toString(), RelatorioOrdeServico[].class);
            lOrdemServicoEmitida = new ArrayList<>(Arrays.asList(array));
        } catch (final Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }

        return lOrdemServicoEmitida;
    }

    /**
     * Loads the company's general configuration as the first element of the array the service
     * sends. Returns null on failure; the failure is logged only.
     */
    public ConfiguracaoGeral GetAllConfiguracaoGeralByEmpresaId(long empresaId){
        ConfiguracaoGeral configuracaoGeral = null;
        try{
            //METODO A SER CHAMADO
            String METHOD_NAME = "GetAllConfiguracaoGeralByEmpresaId";
            String NAMESPACE = "http://tempuri.org/";
            // This local SOAP_ACTION hides the field of the same name within the method; both
            // produce the same prefix-plus-name text.
            String SOAP_ACTION = NAMESPACE + METHOD_NAME;

            // The empresa_id sent is read from EstUsuarioLogado.empresaAppLogado, so that static
            // must be set before this call, as validarLogin does.
            soap = new SoapObject(NAMESPACE,METHOD_NAME);

            //PROPRIEDADES DA WEBSERVICE
            soap.addProperty("empresa_id",EstUsuarioLogado.empresaAppLogado.getEmpresa_id());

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
                throw new Exception("OPS! OCORREU UM PROBLEMA AO CONSULTAR BIN ONLINE");

            String json = response.toString().trim();

            Gson gson = new Gson();
            ConfiguracaoGeral[] vetConfiguracaoGeral = gson.fromJson(json,ConfiguracaoGeral[].class);
            // Only element 0 is kept. An empty array throws ArrayIndexOutOfBoundsException, and
            // the method returns null.
            configuracaoGeral = vetConfiguracaoGeral[0];

            if(configuracaoGeral == null)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR ORDEM DE SERVIÇO NO DATA CENTER.");

        }catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
        }

        return configuracaoGeral;
    }

    /**
     * Starts a digital-signature request from JSON. Always returns a SolicitacaoSign, with -1 and
     * the message when anything fails or the server code is non-zero.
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

            // The json parameter is reused to hold the trimmed response; the request text is no
            // longer needed at this point.
            json = response.toString().trim();

            Gson gson = new Gson();

            solicitacaoSign = gson.fromJson(json,SolicitacaoSign.class);

            if(solicitacaoSign == null)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO INICIAR CETIFICADO DIGIAL.");

            if(solicitacaoSign.getCodigoResultado() != 0)
                throw new Exception(solicitacaoSign.getDescricaoResultado());

        }catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
            // Unlike the service-order lookups, a decoded object with a non-zero code is replaced
            // by a fresh one here, so its server fields are dropped.
            solicitacaoSign = new SolicitacaoSign();
            solicitacaoSign.setCodigoResultado(-1);
            solicitacaoSign.setDescricaoResultado(e.getMessage());
        }
        return solicitacaoSign;
    }

    /**
     * Fetches a signature request by id. Same contract as InsertSolicitacaoSign: always an object,
     * -1 with the message on failure.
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

            if(solicitacaoSign.getCodigoResultado() != 0)
                throw new Exception(solicitacaoSign.getDescricaoResultado());

        }catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
            solicitacaoSign = new SolicitacaoSign();
            solicitacaoSign.setCodigoResultado(-1);
            solicitacaoSign.setDescricaoResultado(e.getMessage());
        }
        return solicitacaoSign;
    }

    /**
     * Fetches body types from the SOAP_ADDRESS_PRODESP endpoint using the company token from the
     * loaded configuration. Errors are attached as an Erro instead of being returned as null.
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

            // A plain transport to SOAP_ADDRESS_PRODESP, so the custom User-Agent request property
            // is not set.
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
            // Keeps the decoded object when there is one and attaches an Erro with codigo -1, so
            // callers test getErro instead of checking for null.
            if(carroceriaProdesp == null)
                carroceriaProdesp = new CarroceriaProdesp();
            Erro erro = new Erro();
            erro.setCodigo(-1);
            erro.setDescricao(e.getMessage());
            carroceriaProdesp.setErro(erro);
        }

        return carroceriaProdesp;
    }

    /**
     * Fetches vehicle categories from SOAP_ADDRESS_PRODESP with the company token. Same error
     * contract as ListarCarroceria_Prodesp.
     */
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
            // A fresh object is created only when nothing was decoded; the Erro then carries the
            // message for the caller.
            if(categoriaProdesp == null)
                categoriaProdesp = new CategoriaProdesp();
            Erro erro = new Erro();
            erro.setCodigo(-1);
            erro.setDescricao(e.getMessage());
            categoriaProdesp.setErro(erro);
        }

        return categoriaProdesp;
    }

    /**
     * Fetches fuel types from SOAP_ADDRESS_PRODESP with the company token, and attaches Erro -1 on
     * failure.
     */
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

            // A body that Gson decodes to null is turned into an exception, so the caller always
            // gets an object.
            combustivelProdesp = gson.fromJson(json,CombustivelProdesp.class);
            if(combustivelProdesp == null)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR COMBUSTIVEIS NA PRODESP.");

        }catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
            if(combustivelProdesp == null)
                combustivelProdesp = new CombustivelProdesp();
            Erro erro = new Erro();
            erro.setCodigo(-1);
            erro.setDescricao(e.getMessage());
            combustivelProdesp.setErro(erro);
        }

        return combustivelProdesp;
    }

    /**
     * Fetches colours from SOAP_ADDRESS_PRODESP with the company token; the same Erro contract as
     * the other list calls.
     */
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
            if(coresProdesp == null)
                coresProdesp = new CoresProdesp();
            Erro erro = new Erro();
            erro.setCodigo(-1);
            erro.setDescricao(e.getMessage());
            coresProdesp.setErro(erro);
        }

        return coresProdesp;
    }

    /**
     * Fetches species from SOAP_ADDRESS_PRODESP with the company token; failures appear as an Erro
     * with codigo -1.
     */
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
            if(especieProdesp == null)
                especieProdesp = new EspecieProdesp();
            Erro erro = new Erro();
            erro.setCodigo(-1);
            erro.setDescricao(e.getMessage());
            especieProdesp.setErro(erro);
        }

        return especieProdesp;
    }

    /**
     * Fetches makes and models from SOAP_ADDRESS_PRODESP with the company token; failures appear
     * as an Erro with codigo -1.
     */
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
            if(modeloProdesp == null)
                modeloProdesp = new MarcaModeloProdesp();
            Erro erro = new Erro();
            erro.setCodigo(-1);
            erro.setDescricao(e.getMessage());
            modeloProdesp.setErro(erro);
        }

        return modeloProdesp;
    }

    /**
     * Fetches vehicle types from SOAP_ADDRESS_PRODESP with the company token; failures appear as
     * an Erro with codigo -1.
     */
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
            if(tipoProdesp == null)
                tipoProdesp = new TipoProdesp();
            Erro erro = new Erro();
            erro.setCodigo(-1);
            erro.setDescricao(e.getMessage());
            tipoProdesp.setErro(erro);
        }

        return tipoProdesp;
    }

    /**
     * Fetches municipalities from SOAP_ADDRESS_PRODESP with the company token; failures appear as
     * an Erro with codigo -1.
     */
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
            if(municipiosSP == null)
                municipiosSP = new MunicipiosSP();
            Erro erro = new Erro();
            erro.setCodigo(-1);
            erro.setDescricao(e.getMessage());
            municipiosSP.setErro(erro);
        }

        return municipiosSP;
    }

	// WS prodesp
	// Inicio Consultar Veículo Prodesp
	public ConsultaProdesp ConsultarVeículo_Prodesp(String placa, long renavam, String chassi) {

		// Queries a vehicle at SOAP_ADDRESS_PRODESP by plate, renavam and chassi for the logged
		// inspector. Always returns a ConsultaProdesp, carrying an Erro with codigo -1 on failure.
		final String NAMESPACE = "http://tempuri.org/";

		final String SOAP_ACTION = NAMESPACE + "MovelConsultarVeiculo";
		final String METHOD_NAME = "MovelConsultarVeiculo";

		ConsultaProdesp consultaProdesp = null;
		Gson gson = null;
		Erro erro;
		try {
			soap = new SoapObject(NAMESPACE, METHOD_NAME);
			soap.addProperty("placa", placa);
			soap.addProperty("renavam", renavam);
			soap.addProperty("chassi", chassi);
			// The inspector's CPF is converted to text with String.valueOf before it is sent.
			soap.addProperty("vistoriadorCPF", String.valueOf(EstUsuarioLogado.usuarioAppLoggado.getUsuario_cpf()));
			soap.addProperty("empresa_token", EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();
			List GetHeaders = GetHeaders();
			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_PRODESP, 300000);
			httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			// setOutputSoapObject can come after the header and transport setup because nothing is
			// serialized until call runs.
			envelope.setOutputSoapObject(soap);
			httpTransport.call(SOAP_ACTION, envelope, GetHeaders);
			SoapPrimitive sp = (SoapPrimitive) envelope.getResponse();
			if (sp.toString().equals("null"))
				throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR DADOS DO VEICULO NA PRODESP.");
			final String value = sp.toString().trim();
			gson = new Gson();
			consultaProdesp = gson.fromJson(value, ConsultaProdesp.class);
			if (consultaProdesp == null)
				throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR DADOS DO VEICULO NA PRODESP.");
		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
			if (consultaProdesp == null)
				consultaProdesp = new ConsultaProdesp();
			erro = new Erro();
			erro.setCodigo(-1);
			erro.setDescricao(e.getMessage());
			consultaProdesp.setErro(erro);
		}

		return consultaProdesp;
	}

	// Fim Consultar Veículo Prodesp

	// Inicio CheckList Prodesp
	public CheckListProdesp GetCheckListSP(long tipoVeiculo_codigo, long modalidadeVistoria_codigo) {
		// Unlike the calls around it, this checklist request goes to SOAP_ADDRESS through
		// CustomHttpTransportSE, keyed by vehicle type and inspection modality codes. Failures set
		// codigoResultado -1 rather than an Erro.
		final String NAMESPACE = "http://tempuri.org/";
		final String SOAP_ACTION = NAMESPACE + "GetCheckListSP";
		final String METHOD_NAME = "GetCheckListSP";
		CheckListProdesp checkListProdesp = null;
		Gson gson = null;
		try {
			soap = new SoapObject(NAMESPACE, METHOD_NAME);
			soap.addProperty("tipoVeiculo_codigo", tipoVeiculo_codigo);
			soap.addProperty("modalidadeVistoria_codigo", modalidadeVistoria_codigo);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();
			List GetHeaders = GetHeaders();
			HttpTransportSE httpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
			httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			envelope.setOutputSoapObject(soap);
			httpTransport.call(SOAP_ACTION, envelope, GetHeaders);
			SoapPrimitive sp = (SoapPrimitive) envelope.getResponse();
			if (sp.toString().equals("null"))
				throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR CHECKLIST NA PRODESP.");
			final String value = sp.toString().trim();
			gson = new Gson();
			checkListProdesp = gson.fromJson(value, CheckListProdesp.class);
			if (checkListProdesp == null)
				throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR CHECKLIST NA PRODESP.");
		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
			if (checkListProdesp == null)
				checkListProdesp = new CheckListProdesp();
			// A decoded object is kept when there is one, so server fields may remain alongside
			// the -1 code.
			checkListProdesp.setCodigoResultado(-1);
			checkListProdesp.setDescricaoResultado(e.getMessage());
		}

		return checkListProdesp;
	}

	/**
	 * Lists inspection items from SOAP_ADDRESS_PRODESP with the company token. Failures set
	 * codigoResultado -1 and the message.
	 */
	public CheckListProdesp ListarItensVistoria_Prodesp() {
		final String NAMESPACE = "http://tempuri.org/";
		final String SOAP_ACTION = NAMESPACE + "ListarItensVistoria";
		final String METHOD_NAME = "ListarItensVistoria";
		CheckListProdesp checkListProdesp = null;
		Gson gson = null;
		try {
			soap = new SoapObject(NAMESPACE, METHOD_NAME);
			soap.addProperty("empresa_token", EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();
			List GetHeaders = GetHeaders();
			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_PRODESP, 300000);
			httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			envelope.setOutputSoapObject(soap);
			httpTransport.call(SOAP_ACTION, envelope, GetHeaders);
			SoapPrimitive sp = (SoapPrimitive) envelope.getResponse();
			if (sp.toString().equals("null"))
				throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR CHECKLIST NA PRODESP.");
			final String value = sp.toString().trim();
			gson = new Gson();
			checkListProdesp = gson.fromJson(value, CheckListProdesp.class);
			if (checkListProdesp == null)
				throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR CHECKLIST NA PRODESP.");
		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
			if (checkListProdesp == null)
				checkListProdesp = new CheckListProdesp();

			checkListProdesp.setCodigoResultado(-1);
			checkListProdesp.setDescricaoResultado(e.getMessage());
		}

		return checkListProdesp;
	}

	// Fim CheckList Prodesp

	public ResultadoEnvioLaudo EnviarVistoriaPreparacaoLeilao(String jsonVistoria, String latitude, String longitude) {

		// Sends an auction-preparation inspection with the post's coordinates as text. On failure
		// a new result carrying Erro -1 replaces anything that was decoded.
		final String NAMESPACE = "http://tempuri.org/";

		final String SOAP_ACTION = NAMESPACE + "EnviarVistoriaPreparacaoLeilao";
		final String METHOD_NAME = "EnviarVistoriaPreparacaoLeilao";

		ResultadoEnvioLaudo resultadoEnvioLaudo = null;
		Gson gson = null;
		Erro erro;
		try {
			soap = new SoapObject(NAMESPACE, METHOD_NAME);
			soap.addProperty("json", jsonVistoria);
			soap.addProperty("empresa_token", EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());
			soap.addProperty("latitude_posto", latitude);
			soap.addProperty("longitude_posto", longitude);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();
			List GetHeaders = GetHeaders();
			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_PRODESP, 300000);
			httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			envelope.setOutputSoapObject(soap);
			httpTransport.call(SOAP_ACTION, envelope, GetHeaders);
			SoapPrimitive sp = (SoapPrimitive) envelope.getResponse();
			if (sp.toString().equals("null"))
				throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR DADOS DO VEICULO NA PRODESP.");
			final String value = sp.toString().trim();
			gson = new Gson();
			// No null check follows, so a body that Gson decodes to null is returned as null.
			// Callers must test for null as well as getErro.
			resultadoEnvioLaudo = gson.fromJson(value, ResultadoEnvioLaudo.class);
		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
			resultadoEnvioLaudo = new ResultadoEnvioLaudo();
			erro = new Erro();
			erro.setCodigo(-1);
			erro.setDescricao(e.getMessage());
			resultadoEnvioLaudo.setErro(erro);
		}

		return resultadoEnvioLaudo;
	}

	/**
	 * Asks SOAP_ADDRESS to forward a saved report, passing the company token and blockButon as
	 * isBlock. Failures return a LaudoEmitido with code -1.
	 */
	public LaudoEmitido EnviarLaudoSPMovel(long laudoSelecionado_id, boolean blockButon) {
		final String NAMESPACE = "http://tempuri.org/";
		final String SOAP_ACTION = NAMESPACE + "EnviarLaudoSPMovel";
		final String METHOD_NAME = "EnviarLaudoSPMovel";
		LaudoEmitido laudoEmitido = null;
		Gson gson = null;
		try {
			soap = new SoapObject(NAMESPACE, METHOD_NAME);
			soap.addProperty("laudoSelecionado_id", laudoSelecionado_id);
			soap.addProperty("token_empresa", EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());
			soap.addProperty("isBlock", blockButon);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();
			List GetHeaders = GetHeaders();
			HttpTransportSE httpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
			httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			envelope.setOutputSoapObject(soap);
			httpTransport.call(SOAP_ACTION, envelope, GetHeaders);
			SoapPrimitive sp = (SoapPrimitive) envelope.getResponse();
			if (sp.toString().equals("null"))
				throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR ENVIAR VISTORIA PARA A PRODESP.");
			final String value = sp.toString().trim();
			gson = new Gson();
			laudoEmitido = gson.fromJson(value, LaudoEmitido.class);
		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
			laudoEmitido = new LaudoEmitido();
			laudoEmitido.setCodigoResultado(-1);
			laudoEmitido.setDescricaoResultado(e.getMessage());
		}

		return laudoEmitido;
	}

	/**
	 * Records an authenticated report on SOAP_ADDRESS. Returns the server's boolean; every failure
	 * is swallowed silently and gives false.
	 */
	public boolean SetLaudoSPAutenticado(long laudo_id, String numeroLaudo, String laudo_status, String pdf, long usuario_idVistoriador) {
		final String NAMESPACE = "http://tempuri.org/";
		final String SOAP_ACTION = NAMESPACE + "SetLaudoSPAutenticado";
		final String METHOD_NAME = "SetLaudoSPAutenticado";
		Gson gson = null;
		boolean sucesso = false;

		try {
			soap = new SoapObject(NAMESPACE, METHOD_NAME);
			soap.addProperty("laudo_id", laudo_id);
			soap.addProperty("numerolaudo", numeroLaudo);
			soap.addProperty("laudo_status", laudo_status);
			soap.addProperty("pdf", pdf);
			soap.addProperty("usuario_idVistoriador", usuario_idVistoriador);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();
			List GetHeaders = GetHeaders();
			HttpTransportSE httpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
			httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			envelope.setOutputSoapObject(soap);
			httpTransport.call(SOAP_ACTION, envelope, GetHeaders);
			SoapPrimitive sp = (SoapPrimitive) envelope.getResponse();
			if (sp.toString().equals("null"))
				throw new Exception("OPS! OCORREU UM PROBLEMA AO ATUALIZAR VISTORIA NO DATA CENTER.");
			final String value = sp.toString();
			gson = new Gson();
			// Gson decodes into a Boolean that is unboxed into sucesso. A null decode throws on
			// unboxing, lands in the empty catch and gives false.
			sucesso = gson.fromJson(value, Boolean.class);
		} catch (Exception e) {
		}

		return sucesso;
	}

	/**
	 * Requests the issued report from SOAP_ADDRESS_PRODESP and sends the stored user signature.
	 * Failures return a result carrying Erro -1 and are not logged.
	 */
	public EmitirLaudoVistoriaMovelResult EmitirLaudoVistoriaMovel(String numeroLaudo, String cpf) {

		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "EmitirLaudoVistoriaMovel";
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
		EmitirLaudoVistoriaMovelResult emitirLaudoVistoriaMovelResult = null;
		Gson gson = null;
		Erro erro;
		try {
			soap = new SoapObject(NAMESPACE, METHOD_NAME);
			soap.addProperty("numeroLaudo", numeroLaudo);
			soap.addProperty("cpfVistoriador", cpf);
			soap.addProperty("empresa_token", EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());
			// The signature is whatever getAssinaturaUsuario stored on usuarioAppLoggado during
			// login or after atualizarAssinaturaUsuario.
			soap.addProperty("assinatura", EstUsuarioLogado.usuarioAppLoggado.getUsuario_assinatura());

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();
			List GetHeaders = GetHeaders();
			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_PRODESP, 300000);
			httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			envelope.setOutputSoapObject(soap);
			httpTransport.call(SOAP_ACTION, envelope, GetHeaders);
			SoapPrimitive sp = (SoapPrimitive) envelope.getResponse();
			if (sp.toString().equals("null"))
				throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR PDF DA VISTORIA NA PRODESP.");
			String value = sp.toString();
			gson = new Gson();
			emitirLaudoVistoriaMovelResult = gson.fromJson(value, EmitirLaudoVistoriaMovelResult.class);

		} catch (Exception e) {
			emitirLaudoVistoriaMovelResult = new EmitirLaudoVistoriaMovelResult();
			erro = new Erro();
			erro.setCodigo(-1);
			erro.setDescricao(e.getMessage());
			emitirLaudoVistoriaMovelResult.setErro(erro);
		}
		return emitirLaudoVistoriaMovelResult;
	}

	/**
	 * Asks SOAP_ADDRESS whether the vehicle and boleto qualify as a return. Always returns an
	 * InforRetorno, with -1 and the message on failure and no log entry.
	 */
	public InforRetorno VerificaRetorno(String placa, String chassi, long renavam, String boleto) {
		final String NAMESPACE = "http://tempuri.org/";
		final String SOAP_ACTION = NAMESPACE + "VerificaRetorno";
		final String METHOD_NAME = "VerificaRetorno";
		InforRetorno inforRetorno = null;
		Gson gson = null;
		try {
			soap = new SoapObject(NAMESPACE, METHOD_NAME);
			soap.addProperty("empresa_id", Long.valueOf(EstUsuarioLogado.empresaAppLogado.getEmpresa_id()));
			soap.addProperty("placa", placa);
			soap.addProperty("chassi", chassi);
			soap.addProperty("renavam", renavam);
			soap.addProperty("boleto", boleto);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();
			List GetHeaders = GetHeaders();
			HttpTransportSE httpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
			httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			envelope.setOutputSoapObject(soap);
			httpTransport.call(SOAP_ACTION, envelope, GetHeaders);
			SoapPrimitive sp = (SoapPrimitive) envelope.getResponse();
			if (sp.toString().equals("null"))
				throw new Exception("OPS! OCORREU UM PROBLEMA AO VERIFICAR TIPO DE RETORNO NO SERVIDOR.");
			final String value = sp.toString();
			gson = new Gson();
			inforRetorno = gson.fromJson(value, InforRetorno.class);
		} catch (Exception e) {
			inforRetorno = new InforRetorno();
			inforRetorno.setCodigoResultado(-1);
			inforRetorno.setDescricaoResultado(e.getMessage());
		}
		return inforRetorno;
	}

	/**
	 * Lists the posts and yards for the project. Returns null on failure, after logging and
	 * calling the callback.
	 */
	public ArrayList<EstPostoPatio> GetAllPostoPatioByProjetoID() {
		final String NAMESPACE = "http://tempuri.org/";
		final String SOAP_ACTION = NAMESPACE + "GetAllPostoPatioByProjetoID";
		final String METHOD_NAME = "GetAllPostoPatioByProjetoID";
		EstPostoPatio[] aPostoPatios = null;
		ArrayList<EstPostoPatio> postoPatios = null;
		Gson gson = null;
		try {
			soap = new SoapObject(NAMESPACE, METHOD_NAME);
			// Uses the same code-to-id table as sincronizarTipoVistoria (TO 1, PA 2, DF 3, SP 4),
			// but an unknown code adds no projeto_id property at all instead of sending 0.
			switch (EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto()) {
				case "TO":
					soap.addProperty("projeto_id", 1);
					break;
				case "PA":
					soap.addProperty("projeto_id", 2);
					break;
				case "DF":
					soap.addProperty("projeto_id", 3);
					break;
				case "SP":
					soap.addProperty("projeto_id", 4);
					break;
			}
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();
			List GetHeaders = GetHeaders();
			HttpTransportSE httpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
			httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			envelope.setOutputSoapObject(soap);
			httpTransport.call(SOAP_ACTION, envelope, GetHeaders);
			SoapPrimitive sp = (SoapPrimitive) envelope.getResponse();
			if (sp.toString().equals("null"))
				throw new Exception("Ops! Nenhum Posto/Pátio encontrado no servidor.");
			final String value = sp.toString().trim();
			gson = new Gson();
			// Decodes the untrimmed response text; the trimmed copy above is not the one passed to
			// Gson.
			aPostoPatios = gson.fromJson(sp.toString(), EstPostoPatio[].class);
			postoPatios = new ArrayList<>(Arrays.asList(aPostoPatios));

		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
			// Failure is reported through the callback and as null, not as an error object, so
			// callers must test for null.
			if (callBack != null)
				callBack.onError(e.getMessage());
			postoPatios = null;
		}
		return postoPatios;
	}

	/**
	 * Fetches one post or yard by id. Always returns an EstPostoPatio, with -1 and the message on
	 * failure.
	 */
	public EstPostoPatio GetPostoPatioByID(long postoPatio_id) {

		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "GetPostoPatioByID";
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;

		EstPostoPatio estPostoPatio = null;
		Gson gson = null;

		try {
			soap = new SoapObject(NAMESPACE, METHOD_NAME);
			soap.addProperty("postoPatio_id", postoPatio_id);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();
			List GetHeaders = GetHeaders();
			HttpTransportSE httpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
			httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			envelope.setOutputSoapObject(soap);
			httpTransport.call(SOAP_ACTION, envelope, GetHeaders);
			SoapPrimitive sp = (SoapPrimitive) envelope.getResponse();
			if (sp.toString().equals("null"))
				throw new Exception("Ops! Nenhum Posto/Pátio encontrado no servidor.");
			String value = sp.toString().trim();
			gson = new Gson();
			estPostoPatio = gson.fromJson(sp.toString(), EstPostoPatio.class);

		} catch (Exception e) {
			estPostoPatio = new EstPostoPatio();
			estPostoPatio.setCodigoResultado(-1);
			estPostoPatio.setDescricaoResultado(e.getMessage());
			FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
		}
		return estPostoPatio;
	}
	/**
	 * Requests authorization for a private-yard transfer inspection with both CNPJs and the post's
	 * CPF. Failures return sucesso false and an Erro with codigo -1, without logging.
	 */
	public AutorizacaoVistoriaResult AutorizarVistoriaTransferenciaPatioPrivado(double latitude, double longitude, String cnpjAutorizada, String cnpjPosto, String cpfPosto, long consulta, String empresa_token)
	{
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "AutorizarVistoriaTransferenciaPatioPrivado";
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
		AutorizacaoVistoriaResult result = null;
		Gson gson = null;
		try {
			soap = new SoapObject(NAMESPACE, METHOD_NAME);
			// The coordinates travel as Double.toString text: -23.5 becomes "-23.5", while very
			// small values use exponent form, for example 0.0001 becomes "1.0E-4".
			soap.addProperty("latitude", String.valueOf(latitude));
			soap.addProperty("longitude", String.valueOf(longitude));
			soap.addProperty("cnpjAutorizada", cnpjAutorizada);
			soap.addProperty("cnpjPosto", cnpjPosto);
			soap.addProperty("cpfPosto", cpfPosto);
			soap.addProperty("consulta", consulta);
			soap.addProperty("empresa_token", empresa_token);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();
			List GetHeaders = GetHeaders();
			HttpTransportSE httpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
			httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			envelope.setOutputSoapObject(soap);
			httpTransport.call(SOAP_ACTION, envelope, GetHeaders);
			SoapPrimitive sp = (SoapPrimitive) envelope.getResponse();
			if (sp.toString().equals("null"))
				throw new Exception("Ops! Ocorreu um problema ao autorizar vistoria no DETRAN/SP.");
			String value = sp.toString().trim();
			gson = new Gson();
			result = gson.fromJson(value, AutorizacaoVistoriaResult.class);
		}
		catch (Exception e)
		{
			result = new AutorizacaoVistoriaResult();
			Erro erro = new Erro();
			erro.setCodigo(-1);
			erro.setDescricao(e.getMessage());
			result.setErro(erro);
			result.setSucesso(false);
		}
		return result;
	}

    /**
     * Requests authorization for a public-yard transfer inspection at a post given by CNPJ. Same
     * result contract: sucesso false and Erro -1L on failure.
     */
    public AutorizacaoVistoriaResult AutorizarVistoriaTransferenciaPatioPublico(double latitude, double longitude, String cnpjPosto, long consulta, String empresa_token) {

        AutorizacaoVistoriaResult result;

        try {
            soap = new SoapObject("http://tempuri.org/", "AutorizarVistoriaTransferenciaPatioPublico");

            //cria uma nova lista de propriedades que serao passadas para o webservice
            soap.addProperty("latitude", String.valueOf(latitude));
            // The longitude is sent as text in the same Double.toString form as the latitude.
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

            androidHttpTransport.call("http://tempuri.org/AutorizarVistoriaTransferenciaPatioPublico", envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            // The text null becomes an exception. Any other answer is trimmed and decoded, and a
            // body that decodes to null is returned as null.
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
     * Requests authorization for a heavy-vehicle transfer inspection, keyed only by location,
     * query number and company token.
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
     * Requests authorization for a plain transfer inspection with both the post's and the
     * authorized company's CNPJ.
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
     * Requests authorization for an auction-preparation inspection at a post given by CNPJ;
     * returns sucesso false and Erro -1L on failure.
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
     * Requests authorization for an administrative-procedure inspection from location, query
     * number and company token.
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
     * Requests authorization for an inspection in a municipality without an inspection company,
     * sending that municipality's code as a long.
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
     * Requests authorization for a commerce transfer inspection after normalizing the CNPJ to 14
     * characters.
     */
    public AutorizacaoVistoriaResult AutorizarVistoriaTransferenciaComercio(double latitude, double longitude, String cnpj, long consulta, String empresa_token) {

        AutorizacaoVistoriaResult result;

        try {
            soap = new SoapObject("http://tempuri.org/", "AutorizarVistoriaTransferenciaComercio");

            // completa o CNPJ com zeros a esquerda ate 14 digitos
            String aux = "00000000000000" + cnpj;
            // Example: the 13-character input 1234567000189 becomes 01234567000189. An input
            // longer than 14 characters keeps only its last 14.
            aux = aux.substring(aux.length() - 14);
            String cnpjPosto = aux;

            //cria uma nova lista de propriedades que serao passadas para o webservice
            soap.addProperty("latitude", String.valueOf(latitude));
            soap.addProperty("longitude", String.valueOf(longitude));
            soap.addProperty("cnpjPosto", cnpjPosto);
            // consulta is sent as text here, while the other authorization calls send it as a
            // long.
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
     * Lists the fingerprint records stored for a user. Returns null on failure, after logging and
     * calling the callback.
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

            // Only a missing response is rejected here, and the message about municipalities is
            // shared text; other bad bodies fail while decoding.
            if (response == null) throw new Exception("Ops! Nenhum município encontrado.");

            ObjJson = new GsonBuilder().create();
            BiometriaUsuario[] usuarios = ObjJson.fromJson(response.toString(), BiometriaUsuario[].class);
            list = new ArrayList<>(Arrays.asList(usuarios));
        } catch (Exception e) {

            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if (callBack != null)
                callBack.onError(e.getMessage());

            return null;
        }

        return list;
    }

    /**
     * Posts a crash report as JSON to SOAP_ADDRESS and ignores both the answer and any failure, so
     * sending a report never raises an error of its own.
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
     * Updates the status of an access request for a device. Returns the server's boolean, or false
     * after the log and the callback.
     */
    public boolean SetStatusSolicitacaoAcesso(long solicitacao_id, String imei, String solicitacao_status) {

        boolean retorno = false;

        try {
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
            // Decodes into a Boolean; a null decode fails on unboxing into retorno, which the
            // catch turns into false.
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
     * Fetches an access request by id. Always returns a SolicitacaoAcesso, with -1L and the
     * message on failure, which is also sent to the callback.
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
            retorno = ObjJson.fromJson(response.toString(), SolicitacaoAcesso.class);

        } catch (Exception e) {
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
     * Builds the SoapHeaderHelp element that every request carries: client_type APP,
     * client_identify from ClsDevice.GetImeiDevice and client_token from
     * SharedPreferencesHelper.getToken, both read through the context field when the call is made.
     */
    private Element buildAuthHeader() {
        Element h = new Element().createElement("http://tempuri.org/", "SoapHeaderHelp");

        Element h2 = new Element().createElement("http://tempuri.org/", "client_type");
        // Node.TEXT adds the value as text content, and Node.ELEMENT attaches the finished child
        // under h.
        h2.addChild(Node.TEXT, "APP");
        h.addChild(Node.ELEMENT, h2);

        // h2 is reused only as a variable; each step creates a new element, so the children
        // already added stay intact.
        h2 = new Element().createElement("http://tempuri.org/", "client_identify");
        h2.addChild(Node.TEXT, ClsDevice.GetImeiDevice(context));
        h.addChild(Node.ELEMENT, h2);

        h2 = new Element().createElement("http://tempuri.org/", "client_token");
        // The token is read again for each request, so a token saved after this object was built
        // is used from the next call onward.
        h2.addChild(Node.TEXT, SharedPreferencesHelper.getToken(context));
        h.addChild(Node.ELEMENT, h2);

        return h;
    }

    /**
     * Call this before methods whose failures should reach the UI. Replacing the callback affects
     * later calls only.
     */
    public void setCallBack(ICallBackWebService callBack) {
        this.callBack = callBack;
    }

    /**
     * The HTTP header list passed to every transport call, holding a single User-Agent entry. The
     * raw List type matches the ksoap2 call signature.
     */
    private List GetHeaders() {
        List headerList = new ArrayList();
        headerList.add(new HeaderProperty("User-Agent", "SisECVApp/1.0"));
        return headerList;
    }

}
