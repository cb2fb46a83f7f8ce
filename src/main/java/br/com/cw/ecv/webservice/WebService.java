package br.com.cw.ecv.webservice;

import android.content.Context;
import android.os.StrictMode;

import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.banco.ClassificacaoAplicavel;
import br.com.cw.ecv.estruturas.banco.Municipio;
import br.com.cw.ecv.estruturas.banco.Proprietario;
import br.com.cw.ecv.estruturas.banco.Usuario;
import br.com.cw.ecv.util.AESHelper;
import br.com.cw.ecv.util.ClsDevice;
import br.com.cw.ecv.util.FileINI;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.SharedPreferencesHelper;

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

public class WebService {

    private Context context;
    private FileINI fini;
    private final int TIMEOUT = 300000; // 5 minutos
    private SoapObject soap;
    private Gson ObjJson;
    private AdapterDataBase banco;
    private ICallBackWebService callBack;

    public final String SOAP_ACTION = "http://tempuri.org/";
    public final String OPERATION_NAME = "";
    public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";

    public String SOAP_ADDRESS = "";
    public String SOAP_ADDRESS_OCR = "";
    public String SOAP_ADDRESS_DENARAN = "";
    public String SOAP_ADDRESS_PLAYSTORE = "";
    public String SOAP_ADDRESS_PRODESP = "";
    public String SOAP_ADDRESS_CRASH = "";

    public class CustomHttpTransportSE extends HttpTransportSE {
        private String userAgent;

        public CustomHttpTransportSE(String url, String userAgent, int timeout) {
            super(url);
            this.userAgent = userAgent;
            this.timeout = timeout;
        }

        @Override
        protected ServiceConnection getServiceConnection() throws IOException {
            ServiceConnection sc = super.getServiceConnection();
            sc.setRequestProperty("User-Agent", userAgent);
            return sc;
        }
    }

    public WebService(Context context) {
        this.context = context;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        try {

            if (FuncoesStaticas.ISDEBUG) {
                SOAP_ADDRESS = "http://203.0.113.10/conecta_hom_2/ws/wsecvmax.asmx";
                SOAP_ADDRESS_PRODESP = "http://203.0.113.20/sisecv/wsprodesp/wsprodesp.asmx";
            } else {
                // Verifica se existe algum ID de cliente salvo
                if (SharedPreferencesHelper.getURLID(context) == null) {
                    SOAP_ADDRESS = "http://203.0.113.10/conecta_hom/ws/wsecvmax.asmx";
                    SOAP_ADDRESS_PRODESP = "http://203.0.113.20/sisecv/wsprodesp/wsprodesp.asmx";
                } else {
                    SOAP_ADDRESS = SharedPreferencesHelper.getURL(context);
                    SOAP_ADDRESS_PRODESP = SharedPreferencesHelper.getURLProdesp(context);
                }
            }

            SOAP_ADDRESS_OCR = "http://203.0.113.20/conecta/ocr/CwOcrWeb.asmx";
            SOAP_ADDRESS_DENARAN = "http://203.0.113.10/conecta/denatran/wscwdenatran.asmx";
            SOAP_ADDRESS_PLAYSTORE = "http://versioncheck.example/wscheckversionapp.asmx";
            SOAP_ADDRESS_CRASH = "http://203.0.113.30/wsexception/wsexception.asmx";

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null)
                callBack.onError(e.getMessage());
        }
    }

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
        try {
            soap = new SoapObject(WSDL_TARGET_NAMESPACE, "ValidarUsuarioMobile");
            soap.addProperty("login", login_Usuario);
            soap.addProperty("pwd", AESHelper.Encrypt(pwd_Usuario));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            CustomHttpTransportSE androidHttpTransport = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", TIMEOUT);
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            androidHttpTransport.call(SOAP_ACTION + "ValidarUsuarioMobile", envelope, GetHeaders());

            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

            Usuario ClsUsuarioAppLoggado;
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

            EstUsuarioLogado.usuarioAppLoggado = ClsUsuarioAppLoggado;
            EstUsuarioLogado.empresaAppLogado = this.getEmpresaById(EstUsuarioLogado.usuarioAppLoggado.getEmpresa_id());
            EstUsuarioLogado.configuracaoGeral = this.GetAllConfiguracaoGeralByEmpresaId(EstUsuarioLogado.usuarioAppLoggado.getEmpresa_id());

            if (banco == null)
                banco = new AdapterDataBase(context);

            Municipio itemMunicipio = banco.getMuncipioByCodigo(Integer.parseInt(String.valueOf(EstUsuarioLogado.empresaAppLogado.getMunicipio_codigo())));
            if (itemMunicipio != null)
                EstUsuarioLogado.ufEmpresaLogada = itemMunicipio.getMunicipio_UF();

            if (ClsUsuarioAppLoggado.getCodigoResultado() != 0)
                throw new Exception(ClsUsuarioAppLoggado.getDescricaoResultado());

            /* Busca a assinatura do usuário, se houver */
            getAssinaturaUsuario();

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null)
                callBack.onError(e.getMessage());
        }
    }

    public boolean atualizarImagemPerfil(long idUsuario, String pImagem) {

        boolean lResultado = false;

        try {
            soap = new SoapObject(WSDL_TARGET_NAMESPACE, "atualizaFotoPerfilUsuario");

            soap.addProperty("id", idUsuario);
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
        try {
            soap = new SoapObject(WSDL_TARGET_NAMESPACE, "inserirUsuarioLogado");
            soap.addProperty("idUsuario", EstUsuarioLogado.usuarioAppLoggado.getUsuario_id());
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

        try {

            soap = new SoapObject(WSDL_TARGET_NAMESPACE, "SalvarAssinaturaUsuario");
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
            return false;
        }
        return lResultado;
    }

    /**
     * Método para buscar a imagem da assinatura do usuário e guardá-la no usuário logado.
     */
    public void getAssinaturaUsuario() {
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
        Proprietario ClsProprietario;
        try {

            soap = new SoapObject(WSDL_TARGET_NAMESPACE, "getProprietarioById");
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

            if (result == null) {
                throw new Exception("Ops! Nenhuma classificação aplicável encontrada.");
            } else {
                ObjJson = new GsonBuilder().create();
                ClassificacaoAplicavel[] aRetorno = ObjJson.fromJson(result.toString(), ClassificacaoAplicavel[].class);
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

}
