package br.com.cw.ecv.webservice;

import android.content.Context;

import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstEndereco;
import br.com.cw.ecv.estruturas.EstMunicipio;
import br.com.cw.ecv.estruturas.EstObservacaoItem;
import br.com.cw.ecv.estruturas.EstTipoConsulta;
import br.com.cw.ecv.estruturas.banco.CheckList;
import br.com.cw.ecv.estruturas.banco.CheckListSync;
import br.com.cw.ecv.estruturas.banco.CondicaoItem;
import br.com.cw.ecv.estruturas.banco.ConsultaCEP;
import br.com.cw.ecv.estruturas.banco.LaudoEmitido;
import br.com.cw.ecv.estruturas.banco.Municipio;
import br.com.cw.ecv.estruturas.banco.Proprietario;
import br.com.cw.ecv.util.FuncoesStaticas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.kxml2.kdom.Element;

public class WebService {

	public String SOAP_ADDRESS;

	private SoapObject soap;
	private Gson ObjJson;
	private ICallBackWebService callBack;
	private AdapterDataBase banco;

	public class CustomHttpTransportSE extends HttpTransportSE {

		private String userAgent;
		
		public CustomHttpTransportSE(String url, String _userAgent, int timeout) {
			super(url);
			this.userAgent = _userAgent;
			this.timeout = timeout;
		}

		@Override
		protected ServiceConnection getServiceConnection() throws IOException {
			ServiceConnection sec = super.getServiceConnection();
			sec.setRequestProperty("User-Agent", this.userAgent);
			return  sec;
		}
	}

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

			if (resultSoap.toString().equals("null")) {
				throw new Exception("OPS! OCORREU UM PROBLEMA AO CONSULTAR MUNICÍPIO NO DATA CENTER.");
			}

			JSONObject object = new JSONObject(resultSoap.toString());

			municipio = new EstMunicipio();
			municipio.setCodigo((int) codigoMunicipio);
			municipio.setMunicipio(object.getString("Municipio_Nome"));
			municipio.setUf(object.getString("Municipio_UF"));

		} catch (Exception e) {
			municipio = null;
			FuncoesStaticas.createLog(e.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
		}

		return municipio;
	}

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
				throw new Exception("NENHUMA OBSERVACAO CADASTRADA PARA O ITEM INFORMADO.\n" + idItem);
			}

			JSONArray arrayResult = new JSONArray(resultSoap.toString());

			lstObservacao = new ArrayList<>();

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
			lstChecklist = new ArrayList<CheckList>(Arrays.asList(this.ObjJson.fromJson(resultSoap.toString(), CheckList[].class)));

		} catch(Exception ex) {
			FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
			if(this.callBack != null) {
				this.callBack.onError(ex.getMessage());
			}
		}
		
		return lstChecklist;
	}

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
			lstCondicaoItem = new ArrayList<>(Arrays.asList(this.ObjJson.fromJson(resultSoap.toString(), CondicaoItem[].class)));

		} catch(Exception ex) {
			FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
			if(this.callBack != null) {
				this.callBack.onError(ex.getMessage());
			}
		}
		
		return lstCondicaoItem;
	}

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

			if(resultSoap.toString().equals("")) {
				throw new Exception("OPS! NÃO FOI POSSÍVEL ENVIAR VISTORIA PARA O DATA CENTER.");
			}

			this.ObjJson = new GsonBuilder().create();

			LaudoEmitido laudo = this.ObjJson.fromJson(resultSoap.toString(), LaudoEmitido.class);

			if(laudo == null) {
				return sucesso;
			}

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

			Gson ObjJson = new Gson();

			ConsultaCEP objConsultaCEP = ObjJson.fromJson(resultSoap.toString(), ConsultaCEP.class);

			endereco = new EstEndereco();
			endereco.setBairro(objConsultaCEP.getDistrict().toUpperCase());
			endereco.setCep(cep);
			endereco.setLogradouro(objConsultaCEP.getStreet().toUpperCase());
			endereco.setComplementp("");
			endereco.setNumero("");

			if (this.banco == null) {
				this.banco = new AdapterDataBase(context);
			}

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

		return pdfName;
	}

}
