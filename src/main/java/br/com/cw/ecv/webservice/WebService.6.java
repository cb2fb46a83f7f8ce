package br.com.cw.ecv.webservice;

import android.content.Context;
import android.widget.Toast;

import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.OrdemServicoEmitida;
import br.com.cw.ecv.estruturas.RelatorioLaudoTO;
import br.com.cw.ecv.estruturas.RelatorioOrdeServico;
import br.com.cw.ecv.estruturas.banco.BoletoRetorno;
import br.com.cw.ecv.estruturas.banco.LaudoEmitido;
import br.com.cw.ecv.util.FuncoesStaticas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.kxml2.kdom.Element;

/**
 * SOAP client for the server's operations. Every call builds a SOAP 1.1 request with one auth
 * header and catches every exception. Most calls log the error, pass its message to callBack if
 * one is set, and return a default value.
 */
public class WebService {

    public String SOAP_ADDRESS;
    public String SOAP_ADDRESS_PLAYSTORE;

    private ICallBackWebService callBack;

    private Gson ObjJson;
    /**
     * Each call overwrites this field with its own request object, so two calls running at once on
     * one instance share it.
     */
    private SoapObject soap;

    // HTTP transport that sends a fixed User-Agent header with every request
    public class CustomHttpTransportSE extends HttpTransportSE {
        private String userAgent;

        /**
         * ksoap2 reads the timeout in milliseconds, so the 300000 passed by callers is five
         * minutes.
         */
        public CustomHttpTransportSE(String url, String userAgent, int timeout) {
            super(url);
            this.userAgent = userAgent;
            this.timeout = timeout;
        }

        @Override
        protected ServiceConnection getServiceConnection() throws IOException {
            // The header is set on the connection before it is returned, so it goes out with the
            // request sent over it.
            ServiceConnection serviceConnection = super.getServiceConnection();
            serviceConnection.setRequestProperty("User-Agent", userAgent);
            return serviceConnection;
        }
    }

    /**
     * Returns the trimmed server text, or "" on any failure.
     */
    public String VerificaBoleto(String numeroBoleto) {
        String resultado = "";
        try {
            String method = "VerificaBoletoTO";
            soap = new SoapObject("http://tempuri.org/", method);

            soap.addProperty("numeroBoleto", numeroBoleto);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Serializes parameters the way a .NET ASMX service expects. Removing it can leave the
            // server reading every parameter as missing.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            // The array holds exactly one header element, the one from buildAuthHeader.
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = buildAuthHeader();

            HttpTransportSE transporte = new CustomHttpTransportSE(SOAP_ADDRESS, "SisECV/1.0 Android", 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            // The SOAPAction is the namespace plus the method name and must match the server
            // operation exactly.
            transporte.call("http://tempuri.org/" + method, envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            // The server reports failure as the literal text "null", not as an empty response, so
            // the text is compared.
            if (response.toString().equals("null"))
                throw new Exception("OPS! OCORREU UM PROBLEMA AO CONSULTAR BIN ONLINE");

            resultado = response.toString().trim();
        } catch (final Exception ex) {
            // The anonymous class's enclosing method gives the current method's name, here
            // "VerificaBoleto", as the log tag.
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callBack != null) {
                callBack.onError(ex.getMessage());
            }
        }

        return resultado;
    }

    /**
     * Returns null on any failure. Sends the logged-in user's empresa_id, so
     * EstUsuarioLogado.usuarioAppLoggado must be set first.
     */
    public BoletoRetorno VerificaBoletoRetorno(String numeroBoleto) {
        BoletoRetorno boletoRetorno = null;
        try {
            String method = "VerificaBoletoRetorno";
            soap = new SoapObject("http://tempuri.org/", method);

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
     * Returns "" on any failure, or when the server reports a result code.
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

            // Unlike the other calls, this one goes to SOAP_ADDRESS_PLAYSTORE and uses the plain
            // transport, so no custom User-Agent is sent.
            HttpTransportSE transporte = new HttpTransportSE(SOAP_ADDRESS_PLAYSTORE, 300000);
            transporte.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            transporte.call("http://tempuri.org/" + method, envelope, GetHeaders());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response == null)
                throw new Exception("Ops! Ocorreu um problema ao verificar versão do App.");

            JSONObject jsonObject = new JSONObject(response.toString());
            // versao is read only when codigoResultado reads as the text "null". Any other value
            // leaves versao as "".
            if (jsonObject.getString("codigoResultado").equals("null")) {
                versao = jsonObject.getString("versao");
            }

        } catch (Exception ex) {
            // Errors here go to a Toast on the given context instead of the log or callBack.
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        return versao;
    }

    /**
     * Checks whether the device's date matches the server's date.
     */
    public boolean GetDataHora() {
        // Starts as true, so any failure also returns true. Only a parsed server date that differs
        // can produce false.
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

            // Only the date part is parsed, so the time of day on either side does not matter.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date dataServidor = format.parse(response.toString().trim());
            Date dataAtual = new Date();
            long diff = FuncoesStaticas.daysBetween(dataServidor, dataAtual);

            // A server date one day behind or ahead gives a nonzero difference and returns false.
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
     * Returns null on any failure, including the server's "null" answer when nothing is under
     * analysis.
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

            if (response.toString().equals("null"))
                throw new Exception("Ops! NENHUMA VISTORIA EM ANÁLISE.");

            ObjJson = new GsonBuilder().create();
            // Arrays.asList is wrapped in a new ArrayList so callers get a resizable list.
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
     * Returns null on any failure. This call checks for a null response object instead of the
     * "null" text.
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
     * Same contract as GetLaudoVistoriaSISCSV, against the TO operation.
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
     * Returns nothing; success or failure is visible only through callBack and the log.
     */
    public void DesativarLaudoSISCSV(long cod_laudo) {
        try {
            String method = "desativarLaudoSISCSV";
            soap = new SoapObject("http://tempuri.org/", method);

            soap.addProperty("codigoLaudo", cod_laudo);
            // Sends the logged-in user as vistoriador_id, so EstUsuarioLogado.usuarioAppLoggado
            // must be set before calling.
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
            // The server answers with a JSON boolean. A false answer becomes an exception, so it
            // reaches callBack like any transport error.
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
     * Same contract as DesativarLaudoSISCSV, against the TO operation.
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
     * Never returns null. On failure the result carries codigoResultado -1 and an uppercased
     * message, and callBack is not called.
     */
    public OrdemServicoEmitida GetOrdemServicoByEmpresaCodigo(long cod_ordemServico) {
        OrdemServicoEmitida ordemServicoEmitida = null;
        try {
            String method = "GetOrdemServicoByEmpresaCodigo";
            soap = new SoapObject("http://tempuri.org/", method);

            // Company id comes from EstUsuarioLogado.empresaAppLogado, not usuarioAppLoggado as in
            // VerificaBoletoRetorno.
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

            // Gson returns null for an empty body, which is turned into an error here.
            if (ordemServicoEmitida == null)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR ORDEM DE SERVIÇO NO DATA CENTER.");

            // A nonzero server code turns the server's own description into the exception message
            // that the catch block stores.
            if (ordemServicoEmitida.getCodigoResultado() != 0) {
                throw new Exception(ordemServicoEmitida.getDescricaoResultado());
            }
        } catch (final Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            // If the server's object was parsed, it is kept with its other fields. Only its code
            // and description are replaced, so callers must check codigoResultado, which is -1
            // after any failure.
            if (ordemServicoEmitida == null) {
                ordemServicoEmitida = new OrdemServicoEmitida();
            }

            ordemServicoEmitida.setCodigoResultado(-1);
            ordemServicoEmitida.setDescricaoResultado(ex.getMessage().toUpperCase());
        }

        return ordemServicoEmitida;
    }

    /**
     * Same contract as GetOrdemServicoByEmpresaCodigo, looking up by plate instead of by code.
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

            if (ordemServicoEmitida == null) {
                ordemServicoEmitida = new OrdemServicoEmitida();
            }

            ordemServicoEmitida.setCodigoResultado(-1);
            ordemServicoEmitida.setDescricaoResultado(ex.getMessage().toUpperCase());
        }

        return ordemServicoEmitida;
    }

    /**
     * Returns null on any failure. Errors are only logged here and never reach callBack.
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
            // Parses the untrimmed response text.
            RelatorioOrdeServico[] array = gson.fromJson(response.toString(), RelatorioOrdeServico[].class);
            lOrdemServicoEmitida = new ArrayList<>(Arrays.asList(array));
        } catch (final Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }

        return lOrdemServicoEmitida;
    }

}
