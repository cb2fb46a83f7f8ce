/*
 * Home screen that decides whether a new inspection is fixed or mobile and gates the inspection
 * button on that choice. After the views are wired, the button stays disabled and a delayed check
 * compares the device's last known location with the ECV's registered coordinates. Within the
 * configured distance it is enabled as fixed ("F"). Beyond that distance it becomes mobile ("M")
 * and is enabled only when the allowed-locations lookup succeeds. A click may pass through the SP
 * Posto/Pátio prompt and facial biometrics before it reaches drawer form 100. All steps share
 * state through static fields in EstGlobal.Globais, EstUsuarioLogado, FuncoesStaticas and
 * ResolucaoCamera.
 */
package br.com.cw.ecv.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import br.com.cw.ecv.Executores.ExecutorLocaisPermitidos;
import br.com.cw.ecv.R;
import br.com.cw.ecv.activitys.Home;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.alert.AlertVistoriaMovel;
import br.com.cw.ecv.alert.AlertYesNo;
import br.com.cw.ecv.asynctasks.AsyncUsuarioLogado;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackVistoriaMovel;
import br.com.cw.ecv.callbacks.ICallBackYesNo;
import br.com.cw.ecv.camera.CwCameraX;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstCoordenadas;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.gps.GPS;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.RequestCodes;
import br.com.cw.ecv.util.ResolucaoCamera;

public class Home_Frag extends Fragment {
	
    Button 	   btVistoria   = null;
	private View v 			= null; 
	private Context myContext;
	private Button   btLeilao 		  = null;
	private LinearLayout layhome      = null;
	private Button btPendente    = null;
	private Button btSicroniza   = null;
	private Alert alert      = null;
	private AlertYesNo alertYesNo = null;
	/**
	 * Asks the SP-project Posto/Pátio question. Only "yes" opens the mobile inspection dialog, and
	 * "no" ends the flow with nothing started.
	 */
	private AlertYesNo alertYesNoPostoPatio = null;
	private AsyncUsuarioLogado asyncUsuarioLogado = null;
	private LinearLayout layLeilao;	
	private LinearLayout laySeparador;	
	/**
	 * Created on first use in ShowDialogVistoriaMovel and reused afterwards. Its callback is
	 * replaced on every show.
	 */
	private AlertVistoriaMovel alertVistoriaMovel = null;  
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps these fields and alerts when the activity is recreated.
        // onCreateView still runs again and rebinds every view reference.
        this.setRetainInstance(true);
        alert = new Alert();
        alertYesNo = new AlertYesNo();
    	// Both answers record whether the inspection comes from a request in comSolicitacao, then
    	// start the inspection.
    	alertYesNo.setCallback(new ICallBackYesNo() {
			@Override
			public void onYes() {
				FuncoesStaticas.comSolicitacao = true;
				startNewVistoria();
			}
			
			@Override
			public void onNo() {
				FuncoesStaticas.comSolicitacao = false;
				startNewVistoria();
			}
		});
    	
    	alertYesNoPostoPatio = new AlertYesNo();
    	alertYesNoPostoPatio.setCallback(new ICallBackYesNo() {
			@Override
			public void onYes() {
				ShowDialogVistoriaMovel();
			}
			@Override
			public void onNo() {
			}
		});
        
    }
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			// If inflation or wiring throws, the message is shown and whatever v currently holds
			// is returned.
			v = inflater.inflate(R.layout.home_layout, container, false);
			// myContext is kept for the later async task and for building AlertVistoriaMovel.
			myContext = this.getActivity();
			iniciarComponentes();
		} catch (Exception ex) {
			alert.message(getActivity(), ex.getMessage());
		}
		return v;
	}

	private void iniciarComponentes() {
		try {
			btVistoria   = (Button) v.findViewById(R.id.home_bt_new_vistoria);
			btLeilao   = (Button) v.findViewById(R.id.home_bt_new_Leilao);	
			btPendente    = (Button) v.findViewById(R.id.home_bt_qtd_pendente);
			btSicroniza    = (Button) v.findViewById(R.id.home_bt_qtd_sincronizar);
			layhome = (LinearLayout) v.findViewById(R.id.layHomeLogo);
			layLeilao = (LinearLayout) v.findViewById(R.id.home_lay_leilao);
			laySeparador = (LinearLayout) v.findViewById(R.id.home_lay_separador);

			layLeilao.setVisibility(View.GONE);
			laySeparador.setVisibility(View.GONE);

			btVistoria.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (EstUsuarioLogado.configuracao == null) {
						alert.message(getActivity(),
                                "OPS! FAVOR REALIZAR AS CONFGURAÇÕES DO APP ANTES DE REALIZAR UMA VISTORIA.");
						return;
					}

					if (EstUsuarioLogado.configuracaoGeral == null) {
						alert.message(getActivity(),
                                "OPS! AS CONFIGURAÇÕES GERAIS DA EMPRESA NÃO FORAM LOCALIZADAS.");
						return;
					}

					// The captured data is cleared first, for both kinds of inspection.
					FuncoesStaticas.imagensItensCapturadas = null;
					FuncoesStaticas.imagensCapturadas = null;
					// The user's saved resolution indexes, rear and front, are copied into the
					// static camera settings before any capture screen opens.
					ResolucaoCamera.indexResolucaoSelecionada = EstUsuarioLogado.configuracao.getIndexResolucao();
					ResolucaoCamera.indexResolucaoSelecionadaFrontal = EstUsuarioLogado.configuracao.getIndexResolucaoFrontal();
					EstGlobal.Globais.FOTOPANORAMICA_VISTORIA = null;
					FuncoesStaticas.comSolicitacao = false;

					// TIPO_VISTORIA_MOBILE is written by CheckLocalVistoria. Any value other than
					// "M" follows the fixed path, and the biometrics flag for the active mode
					// decides whether facial capture comes first.
					if(EstGlobal.Globais.TIPO_VISTORIA_MOBILE.equals("M")) {

						// In the "SP" project a mobile inspection first asks about Posto/Pátio.
						// Only "yes" continues, through ShowDialogVistoriaMovel.
						if (EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP")) {
							alertYesNoPostoPatio.message(getActivity(), "Deseja validar Posto/Pátio?");
						} else {
							if (EstUsuarioLogado.configuracaoGeral.isConfiguracaoGeral_biometriaMovel()) {
								BiometriaFacial();
							} else {
								startNewVistoria();
							}
						}

					} else {
							if (EstUsuarioLogado.configuracaoGeral.isConfiguracaoGeral_biometriaFixa()) {
								BiometriaFacial();
							} else {
								startNewVistoria();
							}
					}

				}
			});
			
			// Auction flow: clears captured images, refreshes only the rear resolution index and
			// opens drawer form 101.
			btLeilao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    FuncoesStaticas.imagensItensCapturadas = null;
					FuncoesStaticas.imagensCapturadas = null;
                    ResolucaoCamera.indexResolucaoSelecionada = EstUsuarioLogado.configuracao.getIndexResolucao();
					((Home) getActivity()).changeFormDrawer(101);			
				}
			});

			// Stays disabled until the location check has decided the inspection type.
			btVistoria.setEnabled(false);

			// The handler is created on the main thread here, so CheckLocalVistoria runs on it 500
			// ms after the views are wired.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					CheckLocalVistoria();
				}
			}, 500);
			
		} catch (Exception ex) {
			alert.message(getActivity(), ex.getMessage());
		}
	}
	
	
	private void CheckLocalVistoria(){
		GPS gps = new GPS(getActivity());
		AdapterDataBase adapter = new AdapterDataBase(getActivity());
		try {

			// longValue() drops any fraction of the configured distance, so 2.7 is compared as 2.
			float distanciaKm = EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_distancia().longValue();

			// The button is set to fixed but kept disabled before any check. If a later step throws,
			// for example because the ECV has no coordinates, it stays disabled.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					btVistoria.setText("VISTORIA FIXA");
					EstGlobal.Globais.TIPO_VISTORIA_MOBILE = "F";
					btVistoria.setEnabled(false);
				}
			});

			adapter.getMuncipioByCodigo((int) EstUsuarioLogado.empresaAppLogado.getMunicipio_codigo());
			
			// Missing ECV coordinates throw, which leaves the button disabled and shows the
			// message through ShowAlert.
			if(EstUsuarioLogado.empresaAppLogado.getEmpresa_latitude() == null || 
					EstUsuarioLogado.empresaAppLogado.getEmpresa_longitude() == null ){
				throw new Exception("FAVOR VERIFICAR AS COORDENADAS DA ECV CADASTRADAS NO SISECV DESKTOP.");
			}
			
			EstCoordenadas destino = new EstCoordenadas();
			destino.setLatitude(EstUsuarioLogado.empresaAppLogado.getEmpresa_latitude());
			destino.setLongitude(EstUsuarioLogado.empresaAppLogado.getEmpresa_longitude());
			
			// getDistance returns text that may use a decimal comma, so the comma is turned into a
			// dot before parsing. For example "3,45" becomes 3.45.
			String distancia = gps.getDistance(destino, gps.getLastKnownLocation(getActivity()));
			Float DISTANCIA_PERMITIDA = Float.valueOf(distancia.replace(",", "."));
			
			// Only a strictly greater distance counts as mobile. With a limit of 2, "2,0" gives a
			// fixed inspection and "2,5" gives a mobile one.
			if(DISTANCIA_PERMITIDA > distanciaKm){

				// Fora do raio da ECV: vistoria móvel, liberada só em local permitido
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
                        btVistoria.setText("VISTORIA MÓVEL");
                        EstGlobal.Globais.TIPO_VISTORIA_MOBILE = "M";
						VerificaLocaisPermitidos();
                    }
				});

			}else{

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btVistoria.setText("VISTORIA FIXA");
                        EstGlobal.Globais.TIPO_VISTORIA_MOBILE = "F";
                        btVistoria.setEnabled(true);
                    }
                });
			}
			
		} catch (Exception e) {
			// The anonymous class's enclosing method supplies "CheckLocalVistoria" as the log's
			// method name.
			FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
			ShowAlert(e);
		}
	}
	
	private void ShowAlert(final Exception e){
		// Skips the alert when the fragment is detached or the activity is finishing, so no dialog
		// is shown on a dying window.
		if (getActivity() != null && !getActivity().isFinishing()) {
			if (alert != null) {
				alert.message(getActivity(), e.getMessage());
			}
		}
	}
	

	private void inserirUsuaioLopgado() {
		try {
			asyncUsuarioLogado = new AsyncUsuarioLogado(myContext);
			asyncUsuarioLogado.execute();
		} catch (Exception ex) {
		}	
	}
	
	
	/**
	 * Casts only when the host activity's simple class name, uppercased, is "HOME". Otherwise
	 * nothing happens.
	 */
	private void startNewVistoria () {
		if (getActivity() != null) {
			if (getActivity().getClass().getSimpleName().toUpperCase()
					.equals("HOME")) {
				((Home) getActivity())
						.changeFormDrawer(100);
			}
		}
	}
	
	/**
	 * Posts to the UI thread, so it can be called from a background thread, but only while the
	 * fragment is attached. getActivity() must be non-null.
	 */
	public void setSolicitacaoPendente () {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				btPendente.setText(String.valueOf(FuncoesStaticas.totalSolicitacoesPendentes));
			}
		});
	}

	/**
	 * Same pattern as setSolicitacaoPendente, showing the pending-sync count on btSicroniza.
	 */
	public void setVistoriasPendentes () {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				btSicroniza.setText(String.valueOf(FuncoesStaticas.totalVistoriasPendentes));
			}
		});
	}
	
	/**
	 * Runs only for mobile inspections. The executor's callback decides whether the
	 * already-disabled button is enabled.
	 */
	private void VerificaLocaisPermitidos(){
		try {
			ExecutorLocaisPermitidos executor = new ExecutorLocaisPermitidos(getActivity());
			
			executor.setCallback(new ICallBackGeral() {		
				@Override
				public void onSucess(long arg) {	
					
					// A detached fragment has no activity to post to, so the result is dropped.
					if(getActivity() == null)return;
					
					getActivity().runOnUiThread(new Runnable() {		
						public void run() {
							btVistoria.setEnabled(true);
						}
					});	
				}
				
				@Override
				public void onError(String mensagem) {					
					// In the "SP" project a disallowed location is silent and still enables the
					// button; the Posto/Pátio choice follows.
					if(!EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP")) {
						ShowAlert(new Exception("LOCAL DE VISTORIA NÃO PERMITIDO"));
						btVistoria.setEnabled(false);
					} else {
						btVistoria.setEnabled(true);
					}
				}
			});
			executor.fetchData();
		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
			ShowAlert(e);
		}
	}
	
	/**
	 * Continues the flow after facial capture, reading the result from
	 * BIOMETRIA_FACIAL_AUTENTICADA, which BiometriaFacial resets to false before launching. On
	 * success the inspection starts after 2.5 s.
	 */
	public void SetFacialAutenticado(){

		if(EstGlobal.Globais.BIOMETRIA_FACIAL_AUTENTICADA) {

			//USUARIO AUTENTICADO INICIA VISTORIA..
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startNewVistoria();
				}
			}, 2500);


		}else{
			// On failure the SP choices are reset: Posto/Pátio cleared, heavy vehicle set to true
			// and the SP mobile type set to 1.
			EstGlobal.Globais.POSTO_PATIO = null;
			EstGlobal.Globais.ISVEICULO_PESADO = true;
			EstGlobal.Globais.TIPO_VISTORIA_MOBILE_SP = 1;
		}
	}
	
	/**
	 * Starts an inspection for a pending service order. Preparation and routing match the
	 * inspection button's path, except that there is no SP Posto/Pátio prompt. Missing
	 * configuration throws, and the message is shown through alert.
	 */
	public void StartBiometriaOrdemServicoPendente() {
		try {

			FuncoesStaticas.imagensItensCapturadas = null;
			FuncoesStaticas.imagensCapturadas = null;

			if(EstUsuarioLogado.configuracao == null)throw new Exception("Não foi possível encontrar as configurções do app.\n" +
						"Acesse o menu configurações e realize as mesmas.\nApós salvar reinicie o app.");

			if(EstUsuarioLogado.configuracaoGeral == null)throw new Exception("Não foi possível encontrar as configurções Gerais da ECV.\n" +
					" reinicie o app.");

			ResolucaoCamera.indexResolucaoSelecionada = EstUsuarioLogado.configuracao.getIndexResolucao();
			ResolucaoCamera.indexResolucaoSelecionadaFrontal = EstUsuarioLogado.configuracao.getIndexResolucaoFrontal();
			EstGlobal.Globais.FOTOPANORAMICA_VISTORIA = null;
			FuncoesStaticas.comSolicitacao = false;

			if (EstGlobal.Globais.TIPO_VISTORIA_MOBILE.equals("M")) {
				if (EstUsuarioLogado.configuracaoGeral.isConfiguracaoGeral_biometriaMovel()) {
					BiometriaFacial();
				} else {
					startNewVistoria();
				}
			} else {
				if (EstUsuarioLogado.configuracaoGeral.isConfiguracaoGeral_biometriaFixa()) {
					BiometriaFacial();
				} else {
					startNewVistoria();
				}
			}

		} catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
		}
	}

	/**
	 * Opens CwCameraX on the front lens. The result is delivered to the host activity, because
	 * startActivityForResult is called on it and not on this fragment.
	 */
	private void BiometriaFacial(){
		try {
			Intent intent = new Intent(getActivity(), CwCameraX.class);
			intent.putExtra("TYPE","0");
			intent.putExtra("LENS","FRONT");
			intent.putExtra("TIPO","R");
			intent.putExtra("FINAL","0");
			// Both authentication flags are cleared before launch, so an earlier success can't
			// carry over into this capture.
			EstGlobal.Globais.BIOMETRIA_FACIAL_AUTENTICADA = false;
			EstGlobal.Globais.BIOMETRIA_FACIAL_AUTENTICADA_FINAL = false;
			getActivity().startActivityForResult(intent, RequestCodes.REQUEST_CODE_FACIAL);
		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
			ShowAlert(e);
		}
	}

	/**
	 * The confirmed choice is stored in TIPO_VISTORIA_MOBILE_SP. The mobile biometrics flag then
	 * decides between facial capture and starting the inspection directly, while closing the
	 * dialog does nothing.
	 */
	private void ShowDialogVistoriaMovel(){
		try {

			if(alertVistoriaMovel == null){
				alertVistoriaMovel = new AlertVistoriaMovel(myContext);
			}
			alertVistoriaMovel.SetCallBack(new ICallBackVistoriaMovel() {
				@Override
				public void OnConfirme(int tipoVistoriaMobile) {

					EstGlobal.Globais.TIPO_VISTORIA_MOBILE_SP = tipoVistoriaMobile;

					if (EstUsuarioLogado.configuracaoGeral.isConfiguracaoGeral_biometriaMovel()) {
                        BiometriaFacial();
                    } else {
                        startNewVistoria();
                    }
				}

				@Override
				public void OnClose() {
				}
			});
			alertVistoriaMovel.Show();
		} catch (Exception e) {
			if(alert != null)alert.message(getActivity(), e.getMessage());
		}
	}
}
