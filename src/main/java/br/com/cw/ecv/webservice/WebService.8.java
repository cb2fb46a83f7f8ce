package br.com.cw.ecv.webservice;

import br.com.cw.ecv.estruturas.EstPostoPatio;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.InforRetorno;
import br.com.cw.ecv.estruturas.banco.LaudoEmitido;
import br.com.cw.ecv.estruturas.prodesp.AutorizacaoVistoriaResult;
import br.com.cw.ecv.estruturas.prodesp.CheckListProdesp;
import br.com.cw.ecv.estruturas.prodesp.ConsultaProdesp;
import br.com.cw.ecv.estruturas.prodesp.EmitirLaudoVistoriaMovelResult;
import br.com.cw.ecv.estruturas.prodesp.Erro;
import br.com.cw.ecv.estruturas.prodesp.ResultadoEnvioLaudo;
import br.com.cw.ecv.util.FuncoesStaticas;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.kxml2.kdom.Element;

public class WebService {

	/**
	 * Each call replaces this request object before use, so no call depends on what a previous one
	 * sent.
	 */
	private SoapObject soap;
	/**
	 * Base URL for the Prodesp-side operations; it must be assigned before those calls.
	 */
	public String SOAP_ADDRESS_PRODESP;
	/**
	 * Base URL for the operations sent through CustomHttpTransportSE.
	 */
	public String SOAP_ADDRESS;

	/**
	 * Transport that adds a fixed User-Agent header to every connection it opens.
	 */
	public class CustomHttpTransportSE extends HttpTransportSE {
		private String userAgent;

		// Construtor que aceita URL, userAgent e timeout
		public CustomHttpTransportSE(String url, String userAgent, int timeout) {
			super(url);
			this.userAgent = userAgent;
			// HttpTransportSE is built with the URL only, so the timeout is written to the
			// inherited field afterwards; every caller here passes 300000 ms, which is five
			// minutes.
			this.timeout = timeout;
		}

		@Override
		protected ServiceConnection getServiceConnection() throws IOException {
			ServiceConnection connection = super.getServiceConnection();
			// Set on each new connection, so every call through this transport carries this
			// User-Agent. Calls to SOAP_ADDRESS_PRODESP use the plain HttpTransportSE and do not
			// get it.
			connection.setRequestProperty("User-Agent", userAgent);
			return connection;
		}
	}


	// WS prodesp
	// Inicio Consultar Veículo Prodesp
	public ConsultaProdesp ConsultarVeículo_Prodesp(String placa, long renavam, String chassi) {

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
			// The CPF is converted to text before sending, whatever type the getter returns.
			soap.addProperty("vistoriadorCPF", String.valueOf(EstUsuarioLogado.usuarioAppLoggado.getUsuario_cpf()));
			soap.addProperty("empresa_token", EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_tokenEmpresa());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Tells ksoap2 to build the body in the form .NET services expect. Every call in this
			// class sets it.
			envelope.dotNet = true;

			// Exactly one SOAP header element, the one from buildAuthHeader, goes on every
			// request.
			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = buildAuthHeader();
			List GetHeaders = GetHeaders();
			// SOAP_ADDRESS_PRODESP must be set on this instance before any Prodesp call.
			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_PRODESP, 300000);
			// Declares UTF-8 on the request, so accented text in properties is sent as UTF-8.
			httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			envelope.setOutputSoapObject(soap);
			httpTransport.call(SOAP_ACTION, envelope, GetHeaders);
			SoapPrimitive sp = (SoapPrimitive) envelope.getResponse();
			// The service answers with the literal text "null" when it has no data, so that case
			// is caught here before Gson sees it. A response that is not a SoapPrimitive raises
			// ClassCastException and goes to the same catch.
			if (sp.toString().equals("null"))
				throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR DADOS DO VEICULO NA PRODESP.");
			final String value = sp.toString().trim();
			gson = new Gson();
			consultaProdesp = gson.fromJson(value, ConsultaProdesp.class);
			// Gson returns null for a blank body, so this turns an empty answer into the same
			// error result as a failed call.
			if (consultaProdesp == null)
				throw new Exception("OPS! OCORREU UM PROBLEMA AO BUSCAR DADOS DO VEICULO NA PRODESP.");
		} catch (Exception e) {
			// The anonymous class exists only so its enclosing method name can label the log
			// entry.
			FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
			// Failures never throw to the caller: the result carries code -1 and the exception
			// message. That message can be null for exceptions thrown without one.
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
			// SOAP_ADDRESS must be set before calling; this endpoint always gets the custom
			// User-Agent.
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
			checkListProdesp.setCodigoResultado(-1);
			checkListProdesp.setDescricaoResultado(e.getMessage());
		}

		return checkListProdesp;
	}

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
			// There is no null check after parsing, so a blank body makes this method return null,
			// not an error object.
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
	 * blockButon is sent as "isBlock".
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
			// A blank body returns null here; only exceptions produce the -1 result.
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
	 * Returns the service's boolean answer. It returns false on any failure, including a timeout
	 * or a parse error.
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
			// A missing or null Boolean fails on unboxing and is swallowed, so false means either
			// "not updated" or "call failed". Nothing is logged.
			sucesso = gson.fromJson(value, Boolean.class);
		} catch (Exception e) {
		}

		return sucesso;
	}

	/**
	 * Sends the logged user's signature along with the report number and CPF.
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

	public InforRetorno VerificaRetorno(String placa, String chassi, long renavam, String boleto) {
		final String NAMESPACE = "http://tempuri.org/";
		final String SOAP_ACTION = NAMESPACE + "VerificaRetorno";
		final String METHOD_NAME = "VerificaRetorno";
		InforRetorno inforRetorno = null;
		Gson gson = null;
		try {
			soap = new SoapObject(NAMESPACE, METHOD_NAME);
			// Boxed as Long so the property is typed as a long in the envelope.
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
	 * Lists the posts and yards of the configured project. Returns null when nothing is found or
	 * the call fails.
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
			// The project code maps TO to 1, PA to 2, DF to 3 and SP to 4. Any other code sends
			// the request with no projeto_id. A null code throws, and the method then returns
			// null.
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
			aPostoPatios = gson.fromJson(sp.toString(), EstPostoPatio[].class);
			// Arrays.asList over a null array throws, so a blank body also ends in the catch. The
			// copy into an ArrayList gives the caller a resizable list.
			postoPatios = new ArrayList<>(Arrays.asList(aPostoPatios));

		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
			// Unlike the other calls, this one reports failure as null, not as an error object, so
			// callers must test for null.
			postoPatios = null;
		}
		return postoPatios;
	}

	/**
	 * On failure it returns an object with code -1 and the message, and writes a log entry.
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
	public AutorizacaoVistoriaResult AutorizarVistoriaTransferenciaPatioPrivado(double latitude, double longitude, String cnpjAutorizada, String cnpjPosto, String cpfPosto, long consulta, String empresa_token)
	{
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "AutorizarVistoriaTransferenciaPatioPrivado";
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
		AutorizacaoVistoriaResult result = null;
		Gson gson = null;
		try {
			soap = new SoapObject(NAMESPACE, METHOD_NAME);
			// Coordinates go as text from String.valueOf, which always uses a dot, so -23.55 is
			// sent as "-23.55" whatever the device locale.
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
			// Both fields are set so callers that check either the flag or the Erro see the
			// failure.
			result.setSucesso(false);
		}
		return result;
	}

}
