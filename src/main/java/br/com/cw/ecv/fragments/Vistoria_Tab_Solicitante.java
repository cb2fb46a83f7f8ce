/*
 * Drives the requester tab of an inspection form: it gathers owner, address, vehicle, process,
 * slip and service-order data, and hands a checked snapshot to the host Home activity through
 * validarDados and the public getters. Buttons, a plate-recognition prompt or a pending order code
 * start asynchronous lookups, and their callbacks write into the EditTexts and into fields such as
 * codigoMunicipioSelecionado and ordemServicoSelecionada_id. State is also shared through statics
 * in EstGlobal.Globais, EstUsuarioLogado and TipoVistoriaSelecionada, which the routing reads and
 * the callbacks overwrite. Callbacks cast getActivity() to Home, so the tab must be hosted by
 * Home.
 */
package br.com.cw.ecv.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.cw.ecv.Executores.ExecutorGetOrdemServico;
import br.com.cw.ecv.Executores.ExecutorTipoRetorno;
import br.com.cw.ecv.R;
import br.com.cw.ecv.activitys.Home;
import br.com.cw.ecv.adapters.AdapterItemList;
import br.com.cw.ecv.adapters.AdapterTipoVistoria;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.alert.AlertVistoriaMovel;
import br.com.cw.ecv.alert.AlertYesNo;
import br.com.cw.ecv.asynctasks.AsyncAutorizacaoDetranSP;
import br.com.cw.ecv.asynctasks.AsyncBoletoRetorno;
import br.com.cw.ecv.asynctasks.AsyncBuscaDadosVeiculo;
import br.com.cw.ecv.asynctasks.AsyncBuscaDadosVeiculoDetran;
import br.com.cw.ecv.asynctasks.AsyncBuscaVeiculoProdesp;
import br.com.cw.ecv.asynctasks.AsyncGetDadosSolicitante;
import br.com.cw.ecv.asynctasks.AsyncGetEnderecoByCep;
import br.com.cw.ecv.asynctasks.AsyncVerificaBoletoTO;
import br.com.cw.ecv.callbacks.ICallBackAutorizacaoDetranSP;
import br.com.cw.ecv.callbacks.ICallBackBoletoRetorno;
import br.com.cw.ecv.callbacks.ICallBackBuscaDadosVeiculo;
import br.com.cw.ecv.callbacks.ICallBackCep;
import br.com.cw.ecv.callbacks.ICallBackConsultaVeiculoProdesp;
import br.com.cw.ecv.callbacks.ICallBackDadosSolicitante;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackOrdemServico;
import br.com.cw.ecv.callbacks.ICallBackVerificaRetorno;
import br.com.cw.ecv.callbacks.ICallBackVistoriaMovel;
import br.com.cw.ecv.callbacks.ICallBackYesNo;
import br.com.cw.ecv.camera.CwCameraX;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstEndereco;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.EstItemList;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.InforRetorno;
import br.com.cw.ecv.estruturas.OrdemServicoEmitida;
import br.com.cw.ecv.estruturas.ResutCwOCR;
import br.com.cw.ecv.estruturas.banco.BoletoRetorno;
import br.com.cw.ecv.estruturas.banco.IniciaisProprietario;
import br.com.cw.ecv.estruturas.banco.LaudoEmitido;
import br.com.cw.ecv.estruturas.banco.Municipio;
import br.com.cw.ecv.estruturas.banco.Proprietario;
import br.com.cw.ecv.estruturas.banco.ServicoOs;
import br.com.cw.ecv.estruturas.banco.TipoVistoriaTO;
import br.com.cw.ecv.estruturas.banco.Veiculo;
import br.com.cw.ecv.estruturas.prodesp.AutorizacaoVistoriaResult;
import br.com.cw.ecv.estruturas.prodesp.ConsultaProdesp;
import br.com.cw.ecv.util.CpfCNPJ;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.util.Images;
import br.com.cw.ecv.util.TipoVistoriaSelecionada;
import br.com.cw.ecv.webservice.WebService;
import br.com.jansenfelipe.androidmask.MaskEditTextChangedListener;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Every view field below is bound in iniciarComponentes from the root view v inflated in
 * onCreateView, so methods that touch views work only after onCreateView has run. Most lookups
 * follow the same shape: build an async task or executor, register a callback that fills fields or
 * shows an alert, then start it, so results arrive later and in any order relative to other
 * lookups.
 */
public class Vistoria_Tab_Solicitante extends Fragment {
      private View v;
      /**
       * Text fields for slip, plate, process, RENAVAM and order number; validarDados, SaveFileTemp
       * and the public getters read them as the tab's output, and several lookup callbacks
       * overwrite them.
       */
      private EditText edtDoc, edtTelefone,
              edtEmail
              , edtValorBoleto,
              edtPlaca, edtNumeroBoleto, edtAnoProcesso, edtNumeroProcesso, edtRenavam,
              edtOrdemServico;

      /**
       * Handles of the owner-by-document and address-by-CEP tasks; each button press replaces the
       * handle with a freshly built task before executing it.
       */
      private AsyncGetDadosSolicitante aCliente;
      private AsyncGetEnderecoByCep aCep;
      /**
       * Single message dialog used for validation failures and lookup errors; many callers first
       * check that getActivity() is non-null and not finishing before showing it.
       */
      private Alert alert;
      private ImageButton btBuscaSolicitante, btBuscaCEP, btnBuscaOrdemServico, btnBuscarBoleto;
      /**
       * List view of whichever UF or municipality picker was opened last; filterListSelect reads
       * its adapter, so the filter box always acts on the most recently opened list.
       */
      private ListView listItem;
      /**
       * Local database adapter built in iniciarComponentes, or lazily in the LaudoEmitido overload
       * of SetDadosOrdemServico, and used for UF, municipality and inspection-type lookups.
       */
      private AdapterDataBase banco;
      /**
       * Code of the chosen municipality, where 0 means none and validarDados rejects it. The
       * picker, the CEP lookup, the owner lookup, the vehicle queries and both order loaders all
       * overwrite it, so the last one to finish wins.
       */
      private long codigoMunicipioSelecionado = 0;
      private TextView txtOrdemServico;
      private LinearLayout layOrdemServico;
      /**
       * Owner and order ids taken from a loaded order, 0 meaning none. A nonzero order id hides
       * the service-value block and lets validarDados skip the value check; the owner id is copied
       * into the Proprietario that validarDados builds.
       */
      private long proprietarioSelecionado_id = 0, ordemServicoSelecionada_id = 0;
      /**
       * Becomes true only when the user accepts a return inspection in alertYesNoBoleto; nothing
       * in this class sets it back to false, and GetTipoVistoria reads it to pick its code.
       */
      private boolean isRetorno = false;
      /**
       * Yes/no prompt raised by VerificaRetorno when the slip is already tied to a report; its
       * answer decides between return mode and keeping saving disabled.
       */
      private AlertYesNo alertYesNoBoleto;
      /**
       * Yes/no prompt raised by SetPlacaOCR to confirm querying the recognised plate before any
       * lookup starts.
       */
      private AlertYesNo alertYesNoOcr;
      private ImageView imgOcr;
      /**
       * Query code copied from the state query result by PreencheDadosConsulta.
       */
      private long codigoConsultaBinRealizada = 0;
      private LinearLayout layDadosConsulta = null, layDadosTO = null,
              layInfoOrdemServico = null;
      private TextView lblInfoDenatran = null;
      private LinearLayout layValorServico = null;
      /**
       * Asked after an order loads in mobile mode for the SP project; answering yes opens
       * ShowDialogVistoriaMovel with codigoConsultaBINSPPostoPatio.
       */
      private AlertYesNo alertYesNoPostoPatio;
      private EditText edtValorVistoria = null;
      private Button btnBuscarVeiculo;

      private EditText edtNome, edtCep, edtEndereco, edtNumero,
              edtComplemente, edtUf, edtMunicipio, edtBairro, edtChassi, edtTipoVistoria, edtUFConsulta;
      private TextView lblTituloDadosConsulta = null;
      /**
       * Vehicle query code of the loaded service order, passed on to the post/yard authorisation
       * through ShowDialogVistoriaMovel.
       */
      private long codigoConsultaBINSPPostoPatio = 0;


      /**
       * Inflates the layout, wires the three yes/no dialogs, then binds every view in
       * iniciarComponentes. The dialogs are created first because the handlers wired in
       * iniciarComponentes and the lookup callbacks show them. Any exception is shown through
       * alert, and the root view is returned even when inflation failed and it is still null.
       */
      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            try {
                  v = inflater.inflate(R.layout.vistoria_tab_solicitante, container, false);
                  alert = new Alert();

                  alertYesNoOcr = new AlertYesNo();
                  // Routing after a recognised plate is confirmed uses the company UF from
                  // EstUsuarioLogado, whereas the search button uses the project from the general
                  // configuration. For UFs other than DF and SP, this path runs
                  // BuscarVeiculoDetran directly once a type is chosen, without the
                  // IniciaConsultas branching or its return check.
                  alertYesNoOcr.setCallback(new ICallBackYesNo() {
                        @Override
                        public void onYes() {
                              // DF looks up a pending service order by plate rather than querying
                              // the vehicle.
                              if (EstUsuarioLogado.ufEmpresaLogada.equals("DF")) {
                                    BuscarDadosOrdemServicobyPlaca();
                              } else {
                                    // SP splits on TIPO_VISTORIA_MOBILE_SP: 0 runs
                                    // BuscarVeiculoProdeSP, which only triggers the return check,
                                    // while any other value runs the mobile query that fills the
                                    // form and asks for authorisation.
                                    if (EstUsuarioLogado.ufEmpresaLogada.equals("SP") && EstGlobal.Globais.TIPO_VISTORIA_MOBILE_SP == 0) {
                                          BuscarVeiculoProdeSP();
                                    } else {
                                          if (EstUsuarioLogado.ufEmpresaLogada.equals("SP") && EstGlobal.Globais.TIPO_VISTORIA_MOBILE_SP != 0) {
                                                BuscarVeiculoProdeMobileSP();
                                          } else {
                                                // Other UFs need an inspection type first, since the
                                                // type chosen in the picker feeds later validation
                                                // and the type code; without one the prompt ends
                                                // with an alert.
                                                if (edtTipoVistoria.getText().toString().equals("")) {
                                                      if (getActivity() == null) return;
                                                      if (getActivity().isFinishing()) return;
                                                      alert.message(getActivity(), "OPS! FAVOR SELECIONAR UM TIPO DE VISTORIA.");
                                                      return;
                                                }
                                                BuscarVeiculoDetran();
                                          }

                                    }

                              }


                        }

                        @Override
                        public void onNo() {
                        }
                  });
                  alertYesNoBoleto = new AlertYesNo();
                  alertYesNoBoleto.setCallback(new ICallBackYesNo() {
                        @Override
                        public void onYes() {
                              // "M" selects the mobile price and any other value the fixed one.
                              // String.format without a Locale uses the device default, so a price
                              // of 165 becomes 165,00 or 165.00 depending on that locale.
                              if (EstGlobal.Globais.TIPO_VISTORIA_MOBILE.equals("M"))
                                    edtValorBoleto.setText(String.format("%.2f", TipoVistoriaSelecionada.valorMovel));
                              else
                                    edtValorBoleto.setText(String.format("%.2f", TipoVistoriaSelecionada.valorFixa));

                              // Return mode is recorded for GetTipoVistoria, then saving is
                              // enabled and the slip number turns green to show it was accepted.
                              isRetorno = true;
                              ((Home) getActivity()).SetEnableSalvar(true);
                              edtNumeroBoleto.setTextColor(getResources().getColor(R.color.green_label));
                        }

                        // Declining keeps saving disabled and marks the slip number red; isRetorno
                        // keeps whatever value it had.
                        @Override
                        public void onNo() {
                              ((Home) getActivity()).SetEnableSalvar(false);
                              edtNumeroBoleto.setTextColor(getResources().getColor(R.color.red_label));
                        }
                  });
                  alertYesNoPostoPatio = new AlertYesNo();
                  alertYesNoPostoPatio.setCallback(new ICallBackYesNo() {
                        @Override
                        public void onYes() {
                              // Opens the mobile-inspection dialog with the query code stored by
                              // SetDadosOrdemServico.
                              ShowDialogVistoriaMovel(codigoConsultaBINSPPostoPatio);
                        }

                        @Override
                        public void onNo() {

                        }
                  });
                  // Views are bound last, after the dialogs above exist, because the handlers set
                  // up there refer to them.
                  iniciarComponentes();
            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());

            }

            return v;
      }


      /**
       * Binds every view, applies masks and input filters, turns the UF, municipality and type
       * fields into click-only pickers, wires all buttons, and finally loads a pending order
       * automatically when one was selected globally. Any exception stops the setup at that point
       * and is shown through alert, leaving later views unwired.
       */
      private void iniciarComponentes() {

            try {

                  edtDoc = v.findViewById(R.id.solicitante_edt_documento);
                  edtNome = v.findViewById(R.id.solicitante_edt_nomerazao);
                  edtCep = v.findViewById(R.id.solicitante_edt_cep);
                  edtEndereco = v.findViewById(R.id.solicitante_edt_endereco);
                  edtNumero = v.findViewById(R.id.solicitante_edt_numero);
                  edtComplemente = v.findViewById(R.id.solicitante_edt_complemento);
                  edtUf = v.findViewById(R.id.solicitante_edt_uf);
                  edtUFConsulta = v.findViewById(R.id.solicitaante_edt_ufConsulta);
                  edtMunicipio = v.findViewById(R.id.solicitante_edt_municipio);
                  edtBairro = v.findViewById(R.id.seguradora_edt_bairro);
                  edtTelefone = v.findViewById(R.id.solicitante_edt_telefone);
                  edtEmail = v.findViewById(R.id.solicitante_edt_email);
                  btBuscaSolicitante = v.findViewById(R.id.solicitante_bt_buscar_soliticante);
                  btBuscaCEP = v.findViewById(R.id.solicitante_bt_buscar_cep);
                  edtTipoVistoria = v.findViewById(R.id.solicitaante_edt_tipovistoria);

                  lblInfoDenatran = v.findViewById(R.id.solicitante_lbl_info_denatran);

                  layValorServico = v.findViewById(R.id.solicitante_lay_valor_servico);
                  lblTituloDadosConsulta = v.findViewById(R.id.solicitante_lbl_dadosconsulta);


                  edtPlaca = v.findViewById(R.id.solicitante_edt_placa);
                  edtChassi = v.findViewById(R.id.solicitante_edt_chassi);
                  edtRenavam = v.findViewById(R.id.solicitaante_edt_renavam);
                  edtNumeroProcesso = v.findViewById(R.id.solicitante_edt_veicuko_edt_numeroProcesso);
                  edtAnoProcesso = v.findViewById(R.id.solicitante_edt_anoprocessp);
                  edtNumeroBoleto = v.findViewById(R.id.solicitante_edt_boleto);
                  edtValorBoleto = v.findViewById(R.id.solicitante_edt_valorboleto);
                  btnBuscarVeiculo = v.findViewById(R.id.solicitante_button_buscardados);
                  btnBuscarBoleto = v.findViewById(R.id.solicitante_bt_buscar_boleto);
                  imgOcr = v.findViewById(R.id.solicitante_img_ocr);

                  edtOrdemServico = v.findViewById(R.id.solicitante_edt_ordemServico);
                  btnBuscaOrdemServico = v.findViewById(R.id.solicitante_bt_buscar_ordemServico);
                  txtOrdemServico = v.findViewById(R.id.solicitante_txt_ordemservico);
                  layOrdemServico = v.findViewById(R.id.solicitante_lay_ordemservico);
                  layInfoOrdemServico = v.findViewById(R.id.solicitante_lay_info_ordemservico);
                  layDadosTO = v.findViewById(R.id.solicitante_lay_dados_to);
                  layDadosConsulta = v.findViewById(R.id.solicitante_lay_dados_consulta);

                  edtValorVistoria = v.findViewById(R.id.solicitante_edt_valor_servico);




                  // Only the TO project keeps the TO data block and the information label visible.
                  if (!EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("TO")) {
                        layDadosTO.setVisibility(View.GONE);
                        lblInfoDenatran.setVisibility(View.GONE);

                  }
                  // A general configuration whose OrdemServico setting is 0 hides the order-number
                  // label and row.
                  if (EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_OrdemServico() == 0) {
                        txtOrdemServico.setVisibility(View.GONE);
                        layOrdemServico.setVisibility(View.GONE);
                  }


                  // The recognised-plate thumbnail stays hidden until SetPlacaOCR shows it.
                  imgOcr.setVisibility(View.GONE);

                  // Plate mask of three plus four characters with a dash, so typing ABC1234
                  // displays ABC-1234; VerificaRetornoVistoria strips the dash again before
                  // querying.
                  MaskEditTextChangedListener placaMask = new MaskEditTextChangedListener("###-####", edtPlaca);
                  edtPlaca.addTextChangedListener(placaMask);
                  // One AllCaps filter array is shared by many fields; setFilters replaces a
                  // field's existing filters, so each of these fields ends up with upper-casing
                  // only.
                  InputFilter[] fltr = new InputFilter[1];
                  fltr[0] = new InputFilter.AllCaps();
                  edtPlaca.setFilters(fltr);
                  edtChassi.setFilters(fltr);

                  // Eleven-character RENAVAM mask without separators; the SP queries parse the raw
                  // text with Long.parseLong.
                  MaskEditTextChangedListener renavemMask = new MaskEditTextChangedListener("###########", edtRenavam);
                  edtRenavam.addTextChangedListener(renavemMask);

                  edtNome.setFilters(fltr);
                  edtEndereco.setFilters(fltr);
                  edtNumero.setFilters(fltr);
                  edtUf.setFilters(fltr);
                  edtUFConsulta.setFilters(fltr);
                  edtMunicipio.setFilters(fltr);
                  edtBairro.setFilters(fltr);
                  edtEmail.setFilters(fltr);
                  edtTipoVistoria.setFilters(fltr);


                  // The document field gets the CpfCNPJ formatter; buscaDadosCliente, validarDados
                  // and SaveFileTemp strip its dots, dash and slash before parsing the number.
                  edtDoc.addTextChangedListener(CpfCNPJ.insert(edtDoc));
                  // CEP mask #####-###, whose dash buscarEndereco and validarDados remove before
                  // use.
                  MaskEditTextChangedListener cepMask = new MaskEditTextChangedListener("#####-###", edtCep);
                  edtCep.addTextChangedListener(cepMask);

                  // The UF fields are not focusable, so the keyboard never opens on them and a
                  // click opens the UF list instead.
                  edtUf.setFocusable(false);
                  edtUf.setHint("UF");
                  edtUf.setHighlightColor(getActivity().getResources().getColor(R.color.colorGray));

                  edtUFConsulta.setFocusable(false);
                  edtUFConsulta.setHint("UF");
                  edtUFConsulta.setHighlightColor(getActivity().getResources().getColor(R.color.colorGray));
                  edtUf.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                              openListUF();
                        }
                  });
                  edtUFConsulta.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                              openListUFConsulta();
                        }
                  });

                  edtMunicipio.setFocusable(false);
                  edtMunicipio.setHint("MUNICÍPIO");
                  edtMunicipio.setHighlightColor(getActivity().getResources().getColor(R.color.colorGray));
                  // Municipalities are listed per UF, so the owner's UF must be chosen before this
                  // picker can open.
                  edtMunicipio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                              if (edtUf.getText().toString().trim().equals("")) {
                                    alert.message(getActivity(), "FAVOR INFORMAR UMA UF");
                                    return;
                              }
                              openListMunicipio(edtUf.getText().toString().trim());
                        }
                  });

                  // The type field is also click-only; its picker sets the text, the tag and the
                  // shared TipoVistoriaSelecionada values together.
                  edtTipoVistoria.setFocusable(false);
                  edtTipoVistoria.setHint("TIPO VISTORIA");
                  edtTipoVistoria.setHighlightColor(getActivity().getResources().getColor(R.color.colorGray));
                  edtTipoVistoria.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                              openListTipoVistoria();
                        }
                  });


                  btBuscaSolicitante.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                              buscaDadosCliente();
                        }
                  });

                  btBuscaCEP.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                              buscarEndereco();

                        }
                  });
                  // Routes by the configured project: DF looks up an order by plate, SP chooses
                  // between the two state queries by TIPO_VISTORIA_MOBILE_SP, and any other
                  // project needs a chosen type before IniciaConsultas.
                  btnBuscarVeiculo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                              if (EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("DF")) {
                                    BuscarDadosOrdemServicobyPlaca();
                              } else {
                                    if (EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP")) {
                                          if (EstGlobal.Globais.TIPO_VISTORIA_MOBILE_SP == 0) {
                                                BuscarVeiculoProdeSP();
                                          } else {
                                                BuscarVeiculoProdeMobileSP();
                                          }

                                    } else {
                                          if (edtTipoVistoria.getText().toString().equals("")) {
                                                if (getActivity() == null) return;
                                                if (getActivity().isFinishing()) return;
                                                alert.message(getActivity(), "OPS! FAVOR SELECIONAR UM TIPO DE VISTORIA.");
                                                return;
                                          }
                                          IniciaConsultas();
                                    }
                              }

                        }
                  });
                  // A long press on the plate opens the recognition camera; returning true
                  // consumes the event so no text-selection action follows.
                  edtPlaca.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                              ShowCameraOCR();
                              return true;
                        }
                  });

                  // A slip check needs the type name held in TipoVistoriaSelecionada and a
                  // non-blank slip number; each failed check becomes an alert with the thrown
                  // message.
                  btnBuscarBoleto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                              try {
                                    if (TipoVistoriaSelecionada.nomeVistoriaSelecionada.trim().equals(""))
                                          throw new Exception("OPS! FAVOR INFORMAR O TIPO DE VISTORIA.");
                                    if (edtNumeroBoleto.getText().toString().trim().equals(""))
                                          throw new Exception("OPS! FAVOR INFORMAR O NÚMERO DO BOLETO.");
                                    VerificaBoleto();


                              } catch (Exception e) {
                                    if (getActivity() == null) return;
                                    if (getActivity().isFinishing()) return;
                                    alert.message(getActivity(), e.getMessage());
                              }

                        }
                  });
                  // Errors reported by the database adapter surface as alerts; its success
                  // callback needs no action here.
                  banco = new AdapterDataBase(getActivity());
                  banco.setCallback(new ICallBackGeral() {
                        @Override
                        public void onError(String error) {
                              alert.message(getActivity(), error);
                        }

                        @Override
                        public void onSucess(long codigo) {

                        }
                  });
                  // Searching an order needs a typed number; BuscarDadosOrdemServico parses it as
                  // a long.
                  btnBuscaOrdemServico.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                              if (edtOrdemServico.getText().toString().equals("")) {
                                    if (getActivity() == null) return;
                                    if (getActivity().isFinishing()) return;
                                    alert.message(getActivity(), "OPS! FAVOR INFORMAR O NÚMERO DA ORDEM DE SERVIÇO.");
                                    return;
                              }
                              BuscarDadosOrdemServico();

                        }
                  });
                  layInfoOrdemServico.setVisibility(View.VISIBLE);
                  // The query-data block and its title are hidden when TIPO_VISTORIA_MOBILE is "F"
                  // and shown for every other value.
                  if (EstGlobal.Globais.TIPO_VISTORIA_MOBILE.equals("F")) {
                        layDadosConsulta.setVisibility(View.GONE);
                        lblTituloDadosConsulta.setVisibility(View.GONE);


                  } else {
                        lblTituloDadosConsulta.setVisibility(View.VISIBLE);
                        layDadosConsulta.setVisibility(View.VISIBLE);
                  }
                  // A pending order selected elsewhere is loaded automatically: its code goes into
                  // the field, the query block is hidden, and BuscarDadosOrdemServico runs 300 ms
                  // later on the looper of the thread running onCreateView, which the no-argument
                  // Handler binds to. That method resets the global to 0 on success, so the
                  // automatic load does not repeat on the next view creation.
                  if (EstGlobal.Globais.CODIGO_ORDEM_SERVICO_PENDENTE_SELECIONADA != 0) {

                        edtOrdemServico.setText(String.valueOf(EstGlobal.Globais.CODIGO_ORDEM_SERVICO_PENDENTE_SELECIONADA));

                        layDadosConsulta.setVisibility(View.GONE);
                        Handler handler = new Handler();

                        handler.postDelayed(new Runnable() {
                              public void run() {
                                    BuscarDadosOrdemServico();
                              }
                        }, 300);


                  }

            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());

            }
      }

      /**
       * First step of slip checking: AsyncVerificaBoletoTO validates the number, and success leads
       * to VerificaRetorno. On error, DF logins stop silently; others see the error yet still get
       * saving enabled, the slip coloured green and the value filled with String.valueOf, so a
       * price of 165 shows as 165.0.
       */
      private void VerificaBoleto() {
            try {
                  AsyncVerificaBoletoTO boletoTO = new AsyncVerificaBoletoTO(getContext(), edtNumeroBoleto.getText().toString().trim());
                  boletoTO.SetCallBack(new ICallBackGeral() {
                        @Override
                        public void onError(String error) {
                              if (EstUsuarioLogado.ufEmpresaLogada.equals("DF")) return;
                              if (getActivity() == null) return;
                              if (!getActivity().isFinishing())
                                    alert.message(getActivity(), error);
                              ((Home) getActivity()).SetEnableSalvar(true);
                              edtNumeroBoleto.setTextColor(getResources().getColor(R.color.green_label));
                              if (EstGlobal.Globais.TIPO_VISTORIA_MOBILE.equals("M"))
                                    edtValorBoleto.setText(String.valueOf(TipoVistoriaSelecionada.valorMovel));
                              else
                                    edtValorBoleto.setText(String.valueOf(TipoVistoriaSelecionada.valorFixa));

                        }

                        @Override
                        public void onSucess(long id) {
                              // The trimmed number is read again from the field and handed to the
                              // second check.
                              String boletoPagar = edtNumeroBoleto.getText().toString().trim();
                              VerificaRetorno(boletoPagar);
                        }
                  });
                  boletoTO.execute();
            } catch (Exception ex) {

            }
      }

      private void VerificaRetorno(String boletoPagar) {
            try {
                  AsyncBoletoRetorno boletoRetorno = new AsyncBoletoRetorno(getActivity(), boletoPagar);
                  boletoRetorno.CallBack(new ICallBackBoletoRetorno() {
                        @Override
                        public void OnSucess(BoletoRetorno retornoBoleto) {
                              // A nonzero laudo id means the slip already belongs to a
                              // non-conforming inspection, so the user is asked whether to perform
                              // a return inspection instead of accepting the slip outright.
                              if (retornoBoleto.getLaudo_id() != 0) {
                                    StringBuilder mensagem = new StringBuilder();
                                    mensagem.append("ESTE NÚMERO DE BOLETO JÁ ENCONTRA-SE VINCULADO A UMA VISTORIA NÃO CONFORME.\n");
                                    mensagem.append("NÚMERO DO LAUDO: ").append(retornoBoleto.getLaudo_id()).append("\n");
                                    mensagem.append("É IMPORTANTE QUE SEJA CANCELADO O NÃO CONFORME.\n");
                                    mensagem.append("DESEJA REALZIAR A VISTORIA DE RETORNO.");
                                    alertYesNoBoleto.message(getActivity(), mensagem.toString());
                              } else {
                                    // A slip with no linked report is accepted directly: the value
                                    // is filled from the selected type's price and saving is
                                    // enabled.
                                    if (EstGlobal.Globais.TIPO_VISTORIA_MOBILE.equals("M"))
                                          edtValorBoleto.setText(String.format("%.2f", TipoVistoriaSelecionada.valorMovel));
                                    else
                                          edtValorBoleto.setText(String.format("%.2f", TipoVistoriaSelecionada.valorFixa));
                                    ((Home) getActivity()).SetEnableSalvar(true);

                                    edtNumeroBoleto.setTextColor(getResources().getColor(R.color.green_label));
                              }

                        }

                        @Override
                        public void OnError(String error) {
                              if (getActivity() == null) return;
                              if (getActivity().isFinishing()) return;
                              alert.message(getActivity(), error);
                        }
                  });
                  boletoRetorno.execute();
            } catch (Exception ex) {

            }
      }

      /**
       * Strips mask characters and parses the document as a long, so 123.456.789-01 becomes
       * 12345678901. Any other character left in the text makes parseLong throw, which ends in an
       * alert; the found owner goes to preencherDadosCliente.
       */
      private void buscaDadosCliente() {
            try {

                  if (edtDoc.getText().toString().trim().equals("")) {
                        throw new Exception("FAVOR INFORMAR O DOCUMENTO PARA A PESQUISA.");

                  }
                  long doc = Long.parseLong(edtDoc.getText().toString().replace(".", "").
                          replace("-", "").replace("/", "").trim());
                  aCliente = new AsyncGetDadosSolicitante(getActivity(), doc);
                  aCliente.setCallback(new ICallBackDadosSolicitante() {
                        @Override
                        public void onError(String error) {
                              alert.message(getActivity(), error);
                        }

                        @Override
                        public void onSucess(Proprietario p) {
                              preencherDadosCliente(p);
                        }
                  });
                  aCliente.execute();
            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());
            }
      }

      /**
       * A null owner is ignored, and a nonzero result code means the lookup failed, so only its
       * description is shown.
       */
      private void preencherDadosCliente(Proprietario p) {
            if (p == null) return;
            try {
                  if (p.getCodigoResultado() != 0) {
                        alert.message(getActivity(), p.getDescricaoResultado());
                        return;
                  }
                  String doc = "";

                  // Documents shorter than 12 digits get the CPF mask and longer ones the CNPJ
                  // mask. The number is a long, so leading zeros are gone: 01234567890 arrives as
                  // 1234567890, ten digits, and is still treated as CPF.
                  if (String.valueOf(p.getProprietario_doc()).length() < 12)
                        doc = FuncoesStaticas.mascaraCPF(p.getProprietario_doc());
                  else
                        doc = FuncoesStaticas.mascaraCNPJ(p.getProprietario_doc());
                  edtDoc.setText("");
                  edtDoc.setText(doc);
                  edtNome.setText(p.getProprietario_nomeRazao());
                  edtCep.setText(p.getProprietario_cep());
                  edtEndereco.setText(p.getProprietario_logradouro());
                  edtNumero.setText(p.getProprietario_logradouroNumero());
                  edtComplemente.setText(p.getProprietario_complemento());

                  // The owner's municipality is resolved in the local database; when found, UF,
                  // name, tag and selected code are filled from it.
                  Municipio municipio = banco.getMuncipioByCodigo((int) p.getMunicipio_codigo());
                  if (municipio != null) {
                        edtUf.setText(municipio.getMunicipio_UF());
                        edtMunicipio.setText(municipio.getMunicipio_Nome());
                        codigoMunicipioSelecionado = municipio.getMunicipio_Codigo();
                        edtMunicipio.setTag(Long.valueOf(municipio.getMunicipio_Codigo()));
                  }
                  // If nothing is selected after the lookup, the owner's raw code is used so
                  // validarDados can pass: with no earlier choice and a failed lookup for code 42,
                  // both tag and selection become 42. An earlier selection survives a failed
                  // lookup unchanged.
                  long codigo = codigoMunicipioSelecionado;
                  if (codigoMunicipioSelecionado == 0) {
                        codigo = p.getMunicipio_codigo();
                  }
                  codigoMunicipioSelecionado = codigo;
                  edtMunicipio.setTag(codigo);


                  edtBairro.setText(p.getProprietario_bairro());
                  // The phone is a long, so it is written as plain digits without mask characters.
                  edtTelefone.setText(String.valueOf(p.getProprietario_telefone1()));
                  edtEmail.setText(p.getProprietario_email());

            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());


            }
      }

      /**
       * Filter-box watcher shared by the UF and municipality pickers. Each opener sets listItem
       * and its AdapterItemList adapter before attaching this watcher, so the cast in
       * onTextChanged always finds that adapter type.
       */
      private TextWatcher filterListSelect = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                  // Filtering runs on the adapter of the most recently opened list, matching the
                  // dialog whose filter box is being typed in.
                  AdapterItemList adapter = (AdapterItemList) listItem.getAdapter();
                  adapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
      };


      /**
       * Full-screen picker of UFs from the local database; choosing an item writes its upper-cased
       * description into the owner's UF field. A null list returns before the dialog is shown, so
       * nothing appears.
       */
      private void openListUF() {
            try {
                  final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
                  mBottomSheetDialog.setContentView(R.layout.select_layout);
                  mBottomSheetDialog.setCancelable(true);
                  mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                          WindowManager.LayoutParams.MATCH_PARENT);
                  mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
                  ArrayList<EstItemList> ufs = banco.getAllUfs();
                  if (ufs == null) return;
                  AdapterItemList adapterItemList = new AdapterItemList(getActivity(), ufs);
                  listItem = mBottomSheetDialog.findViewById(R.id.lstSelect);
                  EditText edtFilter = mBottomSheetDialog.findViewById(R.id.edtFilterSelect);

                  TextView txtViewTitulo = mBottomSheetDialog.findViewById(R.id.lblTituloSelect);

                  txtViewTitulo.setText("ESTADO");

                  edtFilter.setHint("UF");
                  listItem.setTextFilterEnabled(true);
                  listItem.setAdapter(adapterItemList);

                  edtFilter.addTextChangedListener(filterListSelect);
                  listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                              EstItemList item = (EstItemList) adapterView.getAdapter().getItem(i);
                              if (item == null) return;
                              edtUf.setText(item.getDescricao().toUpperCase());
                              mBottomSheetDialog.dismiss();

                        }
                  });
                  mBottomSheetDialog.show();

            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());


            }
      }

      /**
       * Same picker as openListUF, but the chosen UF goes into the query UF field rather than the
       * owner's.
       */
      private void openListUFConsulta() {
            try {
                  final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
                  mBottomSheetDialog.setContentView(R.layout.select_layout);
                  mBottomSheetDialog.setCancelable(true);
                  mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                          WindowManager.LayoutParams.MATCH_PARENT);
                  mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
                  ArrayList<EstItemList> ufs = banco.getAllUfs();
                  if (ufs == null) return;
                  AdapterItemList adapterItemList = new AdapterItemList(getActivity(), ufs);
                  listItem = mBottomSheetDialog.findViewById(R.id.lstSelect);
                  EditText edtFilter = mBottomSheetDialog.findViewById(R.id.edtFilterSelect);

                  TextView txtViewTitulo = mBottomSheetDialog.findViewById(R.id.lblTituloSelect);

                  txtViewTitulo.setText("ESTADO");

                  edtFilter.setHint("UF");
                  listItem.setTextFilterEnabled(true);
                  listItem.setAdapter(adapterItemList);

                  edtFilter.addTextChangedListener(filterListSelect);
                  listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                              EstItemList item = (EstItemList) adapterView.getAdapter().getItem(i);
                              if (item == null) return;
                              edtUFConsulta.setText(item.getDescricao().toUpperCase());
                              mBottomSheetDialog.dismiss();

                        }
                  });
                  mBottomSheetDialog.show();

            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());


            }
      }

      /**
       * Lists the municipalities of the given UF; a choice writes the upper-cased name and stores
       * the code both as the field tag, boxed as Long, and in codigoMunicipioSelecionado.
       */
      private void openListMunicipio(String uf) {
            try {
                  final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
                  mBottomSheetDialog.setContentView(R.layout.select_layout);
                  mBottomSheetDialog.setCancelable(true);
                  mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                          WindowManager.LayoutParams.MATCH_PARENT);
                  mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
                  ArrayList<EstItemList> municipios = banco.getAllMunicipiosByUf(uf);
                  if (municipios == null) return;
                  AdapterItemList adapterItemList = new AdapterItemList(getActivity(), municipios);
                  listItem = mBottomSheetDialog.findViewById(R.id.lstSelect);

                  EditText edtFilter = mBottomSheetDialog.findViewById(R.id.edtFilterSelect);
                  TextView txtViewTitulo = mBottomSheetDialog.findViewById(R.id.lblTituloSelect);
                  txtViewTitulo.setText("MUNICÍPIO");
                  edtFilter.setHint("MUNICÍPIO");
                  listItem.setTextFilterEnabled(true);
                  listItem.setAdapter(adapterItemList);

                  edtFilter.addTextChangedListener(filterListSelect);
                  listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                              EstItemList item = (EstItemList) adapterView.getAdapter().getItem(i);
                              if (item == null) return;
                              edtMunicipio.setText(item.getDescricao().toUpperCase());
                              edtMunicipio.setTag(Long.valueOf(item.getCodigo()));
                              codigoMunicipioSelecionado = item.getCodigo();
                              mBottomSheetDialog.dismiss();

                        }
                  });
                  mBottomSheetDialog.show();

            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());


            }
      }

      /**
       * Picker of inspection types from the database; when the adapter reports isNull, the
       * sync-check message is shown instead of a dialog. A selection updates the field text and
       * tag, the shared TipoVistoriaSelecionada values and the type and modality globals in
       * EstGlobal.Globais.
       */
      private void openListTipoVistoria() {
            try {
                  final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
                  mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                  mBottomSheetDialog.setContentView(R.layout.select_tipo_vistoria_layout);
                  mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                  mBottomSheetDialog.setCancelable(true);
                  mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                          WindowManager.LayoutParams.WRAP_CONTENT);
                  mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
                  ArrayList<TipoVistoriaTO> tps = banco.getAllTipoVistoria();

                  AdapterTipoVistoria adapterTipoVistoria = new AdapterTipoVistoria(getActivity(), tps);
                  if (adapterTipoVistoria.isNull())
                        throw new Exception("OPS! FAVOR VERIFICAR A SINCRONIZAÇÃO DE TIPO DE VISTORIA.");

                  ListView lstTipoVistoria = mBottomSheetDialog.findViewById(R.id.lstSelectTipoVistoria);


                  TextView txtViewTitulo = mBottomSheetDialog.findViewById(R.id.lblTituloSelectTipoVistoria);
                  txtViewTitulo.setText("TIPO DE VISTORIA");

                  lstTipoVistoria.setTextFilterEnabled(true);
                  lstTipoVistoria.setAdapter(adapterTipoVistoria);

                  lstTipoVistoria.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                              TipoVistoriaTO item = (TipoVistoriaTO) adapterView.getAdapter().getItem(i);
                              if (item == null) return;
                              edtTipoVistoria.setText(item.getTipoVistoriaTO_descricao());
                              // The tag holds the item's boolean flag here; IniciaConsultas parses
                              // it as a boolean, and GetTipoVistoriaTO turns a Boolean tag into
                              // type 0.
                              edtTipoVistoria.setTag(item.isTipoVistoriaTO_denatran());
                              TipoVistoriaSelecionada.codigovistoriaSelecionada = (int) item.getTipoVistoriaTO_id();
                              TipoVistoriaSelecionada.nomeVistoriaSelecionada = item.getTipoVistoriaTO_descricao();
                              // An item whose id is 0 gets the fixed fallback prices 165 and
                              // 198.80 instead of its own values.
                              if (TipoVistoriaSelecionada.codigovistoriaSelecionada != 0) {
                                    TipoVistoriaSelecionada.valorFixa = item.getTipoVistoriaTO_valorFixa();
                                    TipoVistoriaSelecionada.valorMovel = item.getTipoVistoriaTO_valorMovel();
                              } else {
                                    TipoVistoriaSelecionada.valorFixa = 165;
                                    TipoVistoriaSelecionada.valorMovel = 198.80;

                              }
                              EstGlobal.Globais.CODIGO_TIPO_VISTORIA = (int) item.getTipoVistoriaTO_id();
                              EstGlobal.Globais.MODALIDADE_VISTORIA = item.getMotivoVistoria_id();

                              mBottomSheetDialog.dismiss();

                        }
                  });

                  mBottomSheetDialog.show();

            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());


            }
      }

      /**
       * Variant opened when the state query returns type 0: after the user chooses, authorisation
       * is requested with the chosen item's modality id, and the form is filled only if it is
       * granted.
       */
      private void openListTipoVistoria(ConsultaProdesp consultaProdesp) {
            try {

                  final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
                  mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                  mBottomSheetDialog.setContentView(R.layout.select_tipo_vistoria_layout);
                  mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                  mBottomSheetDialog.setCancelable(true);
                  mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                          WindowManager.LayoutParams.WRAP_CONTENT);
                  mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
                  ArrayList<TipoVistoriaTO> tps = banco.getAllTipoVistoria();

                  AdapterTipoVistoria adapterTipoVistoria = new AdapterTipoVistoria(getActivity(), tps);
                  if (adapterTipoVistoria.isNull())
                        throw new Exception("OPS! FAVOR VERIFICAR A SINCRONIZAÇÃO DE TIPO DE VISTORIA.");

                  ListView lstTipoVistoria = mBottomSheetDialog.findViewById(R.id.lstSelectTipoVistoria);


                  TextView txtViewTitulo = mBottomSheetDialog.findViewById(R.id.lblTituloSelectTipoVistoria);
                  txtViewTitulo.setText("TIPO DE VISTORIA");

                  lstTipoVistoria.setTextFilterEnabled(true);
                  lstTipoVistoria.setAdapter(adapterTipoVistoria);

                  lstTipoVistoria.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                              TipoVistoriaTO item = (TipoVistoriaTO) adapterView.getAdapter().getItem(i);
                              if (item == null) return;
                              edtTipoVistoria.setText(item.getTipoVistoriaTO_descricao());
                              edtTipoVistoria.setTag(item.isTipoVistoriaTO_denatran());
                              TipoVistoriaSelecionada.codigovistoriaSelecionada = (int) item.getTipoVistoriaTO_id();
                              TipoVistoriaSelecionada.nomeVistoriaSelecionada = item.getTipoVistoriaTO_descricao();
                              if (TipoVistoriaSelecionada.codigovistoriaSelecionada != 0) {
                                    TipoVistoriaSelecionada.valorFixa = item.getTipoVistoriaTO_valorFixa();
                                    TipoVistoriaSelecionada.valorMovel = item.getTipoVistoriaTO_valorMovel();
                              } else {
                                    TipoVistoriaSelecionada.valorFixa = 165;
                                    TipoVistoriaSelecionada.valorMovel = 198.80;

                              }
                              EstGlobal.Globais.CODIGO_TIPO_VISTORIA = (int) item.getTipoVistoriaTO_id();
                              EstGlobal.Globais.MODALIDADE_VISTORIA = item.getMotivoVistoria_id();

                              mBottomSheetDialog.dismiss();
                              // The dialog closes before the authorisation request starts, so its
                              // result arrives with no picker on screen.
                              VerificaAutorizacaoSP(consultaProdesp, item.getMotivoVistoria_id());

                        }
                  });

                  mBottomSheetDialog.show();

            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());


            }
      }

      /**
       * Removes the mask dash before the lookup, so 12345-678 is sent as 12345678; a blank CEP
       * throws and is shown as an alert.
       */
      private void buscarEndereco() {
            try {
                  if (edtCep.getText().toString().trim().equals("")) {

                        throw new Exception("FAVOR INFORMAR UM CEP VÁLIDO.");
                  }
                  aCep = new AsyncGetEnderecoByCep(getActivity(), edtCep.getText().toString().replace("-", "").trim());
                  aCep.setCallback(new ICallBackCep() {
                        @Override
                        public void onError(String error) {
                              alert.message(getActivity(), error);
                        }

                        @Override
                        public void onSucess(EstEndereco endereco) {
                              preencherEndereco(endereco);
                        }
                  });
                  aCep.execute();
            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());
            }
      }

      /**
       * Copies neighbourhood, street, municipality and UF from the CEP result; the municipality
       * code also becomes the tag and the selected code. A null address or municipality throws and
       * is shown as an alert.
       */
      private void preencherEndereco(EstEndereco endereco) {
            try {
                  edtBairro.setText(endereco.getBairro());
                  edtEndereco.setText(endereco.getLogradouro());
                  edtMunicipio.setText(endereco.getMunicipio().getMunicipio());
                  edtMunicipio.setTag(endereco.getMunicipio().getCodigo());
                  codigoMunicipioSelecionado = endereco.getMunicipio().getCodigo();
                  edtUf.setText(endereco.getMunicipio().getUf());

            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());
            }
      }

      /**
       * Checks the form and builds the IniciaisProprietario for the host to save. Each failed
       * check throws its message, which is shown, and the method returns null, so a null result
       * means the form is not ready.
       */
      public IniciaisProprietario validarDados() {
            IniciaisProprietario iniciaisProprietario = null;
            try {
                  if (edtTipoVistoria.getText().toString().trim().equals(""))
                        throw new Exception("OPS! FAVOR SELECIONAR O TIPO DE VISTORIA.");

                  if (edtDoc.getText().toString().trim().equals(""))
                        throw new Exception("OPS! FAVOR INFORMAR O DOCUMENTO DO PROPRIETÁRIO.");
                  if (edtNome.getText().toString().trim().equals(""))
                        throw new Exception("OPS! FAVOR INFORMAR O NOME/RAZÃO SOCIAL DO PROPRIETÁRIO.");
                  if (edtMunicipio.getText().toString().trim().equals(""))
                        throw new Exception("OPS! FAVOR INFORMAR O MUNICÍPIO DO PROPRIETÁRIO.");
                  if (codigoMunicipioSelecionado == 0)
                        throw new Exception("OPS! FAVOR INFORMAR O MUNICÍPIO DO PROPRIETÁRIO.");

                  if (edtTelefone.getText().toString().equals(""))
                        throw new Exception("OPS! FAVOR INFORMAR O TELEFONE DO PROPRIETÁRIO.");
                  // Process number is required only outside DF and SP; with slip validation
                  // configured, slip number and value are required there too.
                  if (!EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("DF")
                          && !EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP")) {
                        if (edtNumeroProcesso.getText().toString().trim().equals(""))
                              throw new Exception("OPS! FAVOR INFORMAR O NÚMERO DO PROCESSO.");

                        if (EstUsuarioLogado.configuracaoGeral.isConfiguracaoGeral_validarBoletoAlianca()) {

                              if (edtNumeroBoleto.getText().toString().trim().equals(""))
                                    throw new Exception("OPS! FAVOR IFORMAR O NÚMERO DO BOLETO.");
                              if (edtValorBoleto.getText().toString().trim().equals(""))
                                    throw new Exception("OPS! FAVOR IFORMAR O VALOR DO BOLETO.");
                              // BigInteger accepts slip numbers too long for a long; an all-zero
                              // number such as 000 has signum 0 and is rejected, while non-digits
                              // throw NumberFormatException, whose message is shown.
                              if (new BigInteger(edtNumeroBoleto.getText().toString().trim()).signum() == 0)
                                    throw new Exception("OPS! FAVOR IFORMAR O NÚMERO DO BOLETO.");

                        }
                  }
                  // The service value is required only when no service order is loaded, because
                  // loading one hides the value block.
                  if (ordemServicoSelecionada_id == 0) {
                        if (edtValorVistoria.getText().toString().equals(""))
                              throw new Exception("OPS! FAVOR IFORMAR O VALOR DA VISTORIA.");
                  }
                  iniciaisProprietario = new IniciaisProprietario();
                  iniciaisProprietario.setAnoProcesso(edtAnoProcesso.getText().toString());
                  // Chassis, invoice and RENAVAM get fixed placeholder values here rather than
                  // field contents.
                  iniciaisProprietario.setChassi("");
                  iniciaisProprietario.setNotaFiscal("N/A");
                  iniciaisProprietario.setNumeroProcesso(edtNumeroProcesso.getText().toString());
                  iniciaisProprietario.setPlaca(edtPlaca.getText().toString());
                  iniciaisProprietario.setRenavam("0");
                  // Converts the formatted amount: 1.234,56 loses its dots to 1234,56, then the
                  // comma becomes a point, giving 1234.56. A blank field stores 0.00.
                  if (edtValorVistoria.getText().toString().trim().equals(""))
                        iniciaisProprietario.setValorVistoria(0.00);
                  else
                        iniciaisProprietario.setValorVistoria(Double.parseDouble(edtValorVistoria.getText().toString().trim()
                                .replace(".", "").replace(",", ".")));
                  // The type id comes from GetTipoVistoriaTO, which prefers the shared selected
                  // code over the field tag.
                  long codigoTipo = GetTipoVistoriaTO();
                  iniciaisProprietario.setTipoVistoriaTO_id(codigoTipo);
                  iniciaisProprietario.setUf(edtUf.getText().toString());
                  iniciaisProprietario.setVistoriador(EstUsuarioLogado.usuarioAppLoggado);

                  Proprietario proprietario = new Proprietario();
                  proprietario.setProprietario_id(proprietarioSelecionado_id);
                  proprietario.setMunicipio_codigo(codigoMunicipioSelecionado);
                  proprietario.setProprietario_ativa(true);
                  proprietario.setProprietario_logradouro(edtEndereco.getText() == null ? "" : edtEndereco.getText().toString().trim());
                  proprietario.setProprietario_logradouroNumero(edtNumero.getText() == null ? "" : edtNumero.getText().toString().trim());
                  proprietario.setProprietario_nomeRazao(edtNome.getText() == null ? "" : edtNome.getText().toString().trim());
                  proprietario.setProprietario_bairro(edtBairro.getText() == null ? "" : edtBairro.getText().toString().trim());
                  proprietario.setProprietario_cep(edtCep.getText() == null ? "" : edtCep.getText().toString().replace("-", "").trim());
                  proprietario.setProprietario_complemento(edtComplemente.getText() == null ? "" : edtComplemente.getText().toString().trim());
                  // Document and phone are stripped of mask characters and parsed as longs, so
                  // (11) 2222-3333 keeps a space and would throw while (11)2222-3333 gives
                  // 1122223333. Any throw ends in the alert and a null result.
                  proprietario.setProprietario_doc(Long.parseLong((edtDoc.getText() == null ? "0" : edtDoc.getText().toString().replace(".", "").
                          replace("-", "").replace("/", "").trim())));
                  proprietario.setProprietario_email(edtEmail.getText() == null ? "" : edtEmail.getText().toString().trim());
                  proprietario.setProprietario_telefone1(Long.parseLong(edtTelefone.getText().toString() == null ? "0" : edtTelefone.getText().toString().replace("(", "").
                          replace(")", "").replace("-", "").trim()));
                  iniciaisProprietario.setProprietario(proprietario);


            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());
                  iniciaisProprietario = null;
            }

            return iniciaisProprietario;
      }

      /**
       * Starts the recognition camera through the host activity's startActivityForResult, so the
       * result with request code 4545 is delivered to the activity rather than to this fragment;
       * SetPlacaOCR is the public entry that accepts a recognition result.
       */
      private void ShowCameraOCR() {
            Intent ocrActivity = new Intent(getActivity(), CwCameraX.class);
            ocrActivity.putExtra("TYPE", "2");
            ocrActivity.putExtra("LENS", "BACK");
            ocrActivity.putExtra("TIPO", "O");
            ocrActivity.putExtra("FINAL", "0");
            getActivity().startActivityForResult(ocrActivity, 4545);
      }


      /**
       * Used by the search button for projects other than DF and SP. TO with a true tag runs both
       * BuscarVeiculoDetran and buscaVeiculoDataCenter; TO otherwise and DF run only
       * BuscarVeiculoDetran; other projects run neither. The return check then starts without
       * waiting for those queries to finish.
       */
      private void IniciaConsultas() {
            try {
                  if (EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("TO")) {
                        // A tag set by an order loader or by PreencheDadosConsulta holds a number,
                        // which parseBoolean reads as false.
                        if (Boolean.parseBoolean(edtTipoVistoria.getTag().toString())) {
                              BuscarVeiculoDetran();
                              buscaVeiculoDataCenter();
                        } else {
                              BuscarVeiculoDetran();
                        }


                  } else {
                        if (EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("DF")) {
                              BuscarVeiculoDetran();

                        }
                  }
                  VerificaRetornoVistoria();
            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());
            }

      }

      /**
       * Queries vehicle data by the trimmed plate and hands the result to
       * Home.SetCodigoConsultaBinDenatran; errors become alerts.
       */
      private void buscaVeiculoDataCenter() {
            try {
                  AsyncBuscaDadosVeiculo data = new AsyncBuscaDadosVeiculo(getActivity(),
                          edtPlaca.getText().toString().trim());
                  data.SetCallBack(new ICallBackBuscaDadosVeiculo() {
                        @Override
                        public void OnDadosVeiculoSucess(Veiculo veiculo) {
                              ((Home) getActivity()).SetCodigoConsultaBinDenatran(veiculo);
                        }

                        @Override
                        public void OnDadosVeiculoError(String error) {
                              alert.message(getActivity(), error);
                        }
                  });
                  data.execute();
            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());
            }
      }

      /**
       * Queries the vehicle by plate; the result is accepted only when the report year and number
       * in getDetranTO are present and non-empty. Otherwise saving is disabled and the message
       * shown. On acceptance, saving is enabled, owner and process fields are filled from non-null
       * values, the municipality resolved, and the vehicle handed to Home.
       */
      private void BuscarVeiculoDetran() {
            try {
                  AsyncBuscaDadosVeiculoDetran detran = new AsyncBuscaDadosVeiculoDetran(getActivity(),
                          edtPlaca.getText().toString().trim());
                  detran.SetCallBack(new ICallBackBuscaDadosVeiculo() {
                        @Override
                        public void OnDadosVeiculoSucess(Veiculo veiculo) {
                              try {
                                    // Null and empty are checked separately for both values, and
                                    // each failure disables saving before throwing into the alert
                                    // below.
                                    if (veiculo.getDetranTO().getAnoLaudo() == null) {

                                          ((Home) getActivity()).SetEnableSalvar(false);
                                          throw new Exception("OPS! O ANO DO PROCESSO NÂO FOI LOCALIZADO NÃO SERÁ PERMITIDO SUA EMISSÃO.");
                                    }
                                    if (veiculo.getDetranTO().getAnoLaudo().equals("")) {

                                          ((Home) getActivity()).SetEnableSalvar(false);
                                          throw new Exception("OPS! O ANO DO PROCESSO NÂO FOI LOCALIZADO NÃO SERÁ PERMITIDO SUA EMISSÃO.");
                                    }
                                    if (veiculo.getDetranTO().getNumLaudo() == null) {

                                          ((Home) getActivity()).SetEnableSalvar(false);
                                          throw new Exception("OPS! O ANO DO PROCESSO NÂO FOI LOCALIZADO NÃO SERÁ PERMITIDO SUA EMISSÃO.");
                                    }
                                    if (veiculo.getDetranTO().getNumLaudo().equals("")) {

                                          ((Home) getActivity()).SetEnableSalvar(false);
                                          throw new Exception("OPS! O ANO DO PROCESSO NÂO FOI LOCALIZADO NÃO SERÁ PERMITIDO SUA EMISSÃO.");
                                    }
                                    ((Home) getActivity()).SetEnableSalvar(true);
                                    if (veiculo.getAno_Processo() != null)
                                          edtAnoProcesso.setText(veiculo.getAno_Processo());
                                    if (veiculo.getNumero_processo() != null)
                                          edtNumeroProcesso.setText(veiculo.getDetranTO().getNumLaudo());
                                    if (veiculo.getDetranTO().getDocumentoProprietario() != null) {
                                          edtDoc.setText(veiculo.getDetranTO().getDocumentoProprietario());
                                    }
                                    if (veiculo.getDetranTO().getNomeProprietario() != null) {
                                          edtNome.setText(veiculo.getDetranTO().getNomeProprietario());
                                    }
                                    if (veiculo.getDetranTO().getCepLogradouro() != null) {
                                          edtCep.setText(veiculo.getDetranTO().getCepLogradouro());

                                    }
                                    if (veiculo.getDetranTO().getNomelogradouro() != null) {
                                          edtEndereco.setText(veiculo.getDetranTO().getNomelogradouro());

                                    }
                                    if (veiculo.getDetranTO().getNumeroLogradouro() != null) {
                                          edtNumero.setText(veiculo.getDetranTO().getNumeroLogradouro());

                                    }
                                    if (veiculo.getDetranTO().getComplementoLogradouro() != null) {
                                          edtComplemente.setText(veiculo.getDetranTO().getComplementoLogradouro());
                                    }
                                    // Municipality resolution: a non-empty local code is looked up
                                    // first, falling back to the local name when no row matches; a
                                    // null code goes straight to the name; an empty code leaves
                                    // the municipality as it was. A non-numeric code makes
                                    // parseInt throw into the alert below.
                                    if (veiculo.getDetranTO().getCodLocal() != null) {
                                          if (!veiculo.getDetranTO().getCodLocal().equals("")) {
                                                Municipio municipio = banco.getMuncipioByCodigo(Integer.parseInt(veiculo.getDetranTO().getCodLocal()));
                                                if (municipio != null) {
                                                      edtUf.setText(municipio.getMunicipio_UF());
                                                      edtMunicipio.setText(municipio.getMunicipio_Nome());
                                                      edtMunicipio.setTag(Long.valueOf(municipio.getMunicipio_Codigo()));
                                                      codigoMunicipioSelecionado = municipio.getMunicipio_Codigo();
                                                } else {
                                                      municipio = banco.getMuncipioByNome(veiculo.getDetranTO().getNomeLocal().toUpperCase());
                                                      if (municipio != null) {
                                                            edtUf.setText(municipio.getMunicipio_UF());
                                                            edtMunicipio.setText(municipio.getMunicipio_Nome());
                                                            edtMunicipio.setTag(Long.valueOf(municipio.getMunicipio_Codigo()));
                                                            codigoMunicipioSelecionado = municipio.getMunicipio_Codigo();
                                                      }
                                                }
                                          }
                                    } else {
                                          Municipio municipio = banco.getMuncipioByNome(veiculo.getDetranTO().getNomeLocal().toUpperCase());
                                          if (municipio != null) {
                                                edtUf.setText(municipio.getMunicipio_UF());
                                                edtMunicipio.setText(municipio.getMunicipio_Nome());
                                                edtMunicipio.setTag(Long.valueOf(municipio.getMunicipio_Codigo()));
                                                codigoMunicipioSelecionado = municipio.getMunicipio_Codigo();
                                          }
                                    }
                                    // Motor and chassis from the query are kept in
                                    // EstGlobal.Globais, the same globals the order loaders
                                    // overwrite and PreencheDadosConsulta clears.
                                    EstGlobal.Globais.NUMERO_MOTOR_CONSULTA = veiculo.getVeiculo_motor();
                                    EstGlobal.Globais.NUMERO_CHASSI_CONSULTA = veiculo.getVeiculo_chassi();
                                    ((Home) getActivity()).setDadosVeiculo(veiculo);


                              } catch (Exception ex) {
                                    // The activity may be gone by the time the query answers, so
                                    // the alert is skipped when it is null or finishing.
                                    if (getActivity() == null) return;
                                    if (getActivity().isFinishing()) return;
                                    alert.message(getActivity(), ex.getMessage());
                              }

                        }

                        @Override
                        public void OnDadosVeiculoError(String error) {
                              alert.message(getActivity(), error);
                        }
                  });
                  detran.execute();
            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());
            }
      }

      /**
       * Public entry for a recognition result: writes the plate, shows the Base64 template as a
       * thumbnail and, unless the recognised text is empty, asks alertYesNoOcr whether to query
       * it. A null result is ignored.
       */
      public void SetPlacaOCR(ResutCwOCR obj) {
            if (obj == null) return;
            try {
                  edtPlaca.setText(obj.getPlaca().getCharacters());
                  Bitmap img = Images.Base64ToBitmap(obj.getTemplate());
                  imgOcr.setImageBitmap(img);
                  imgOcr.setVisibility(View.VISIBLE);
                  if (!obj.getPlaca().getCharacters().equals("")) {
                        StringBuilder mgs = new StringBuilder();
                        mgs.append("DESEJA CONSULTAR ESTA PLACA: ").
                                append(obj.getPlaca().getCharacters().toUpperCase()).append("?");
                        alertYesNoOcr.message(getActivity(), mgs.toString());
                  }
            } catch (Exception ex) {
                  // The anonymous Object's class reports its enclosing method, SetPlacaOCR, whose
                  // name tags the log entry; the error is then shown as a long toast unless the
                  // activity is finishing.
                  FuncoesStaticas.createLog(ex.getMessage(), new Object() {

                  }.getClass().getEnclosingMethod().getName());
                  if (getActivity().isFinishing()) return;
                  Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
            }
      }

      /**
       * A blank year defaults to the current calendar year from Calendar.getInstance().
       */
      public String GetAnoProcesso() {

            return edtAnoProcesso.getText().toString().equals("") ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR)) : edtAnoProcesso.getText().toString();
      }

      /**
       * A blank process number is reported as "0"; GetNumeroBoleto and GetValorBoleto apply the
       * same default.
       */
      public String GetNumeroProcesso() {

            return edtNumeroProcesso.getText().toString().equals("") ? "0" : edtNumeroProcesso.getText().toString();
      }

      public String GetPlaca() {
            return edtPlaca.getText().toString();
      }

      public String GetNumeroBoleto() {
            return edtNumeroBoleto.getText().toString().equals("") ? "0" : edtNumeroBoleto.getText().toString();
      }

      public String GetValorBoleto() {
            return edtValorBoleto.getText().toString().equals("") ? "0" : edtValorBoleto.getText().toString();
      }

      /**
       * Returns 0 until an order is loaded by either SetDadosOrdemServico overload.
       */
      public long GetOrdemServico() {
            return ordemServicoSelecionada_id;
      }

      /**
       * Serialises an unchecked snapshot of the form to JSON with Gson and stores it as the
       * INICIAL temp file. Unlike validarDados it takes the type straight from
       * TipoVistoriaSelecionada, omits value, owner id, chassis and RENAVAM, and turns a blank
       * document or phone into 0. Errors are only logged.
       */
      public void SaveFileTemp() {
            try {
                  IniciaisProprietario iniciaisProprietario = new IniciaisProprietario();
                  iniciaisProprietario.setAnoProcesso(edtAnoProcesso.getText() == null ? "0" : edtAnoProcesso.getText().toString().trim());
                  iniciaisProprietario.setNumeroProcesso(edtNumeroProcesso.getText() == null ? "0" : edtNumeroProcesso.getText().toString().trim());
                  iniciaisProprietario.setPlaca(edtPlaca.getText() == null ? "" : edtPlaca.getText().toString().trim());
                  iniciaisProprietario.setTipoVistoriaTO_id(TipoVistoriaSelecionada.codigovistoriaSelecionada);
                  iniciaisProprietario.setUf(edtUf.getText() == null ? "" : edtUf.getText().toString().trim());
                  iniciaisProprietario.setVistoriador(EstUsuarioLogado.usuarioAppLoggado);
                  Proprietario proprietario = new Proprietario();
                  proprietario.setMunicipio_codigo(codigoMunicipioSelecionado);
                  proprietario.setProprietario_ativa(true);
                  proprietario.setProprietario_logradouro(edtEndereco.getText() == null ? "" : edtEndereco.getText().toString().trim());
                  proprietario.setProprietario_logradouroNumero(edtNumero.getText() == null ? "" : edtNumero.getText().toString().trim());
                  proprietario.setProprietario_nomeRazao(edtNome.getText() == null ? "" : edtNome.getText().toString().trim());
                  proprietario.setProprietario_bairro(edtBairro.getText() == null ? "" : edtBairro.getText().toString().trim());
                  proprietario.setProprietario_cep(edtCep.getText() == null ? "" : edtCep.getText().toString().replace("-", "").trim());
                  proprietario.setProprietario_complemento(edtComplemente.getText() == null ? "" : edtComplemente.getText().toString().trim());
                  // Unlike validarDados, a blank document is mapped to "0" before parsing, so an
                  // empty field stores 0 instead of failing.
                  proprietario.setProprietario_doc(Long.parseLong((edtDoc.getText() == null || edtDoc.getText().toString().trim().equals("") ? "0" : edtDoc.getText().toString().replace(".", "").
                          replace("-", "").replace("/", "").trim())));
                  proprietario.setProprietario_email(edtEmail.getText() == null ? "" : edtEmail.getText().toString().trim());
                  proprietario.setProprietario_telefone1(Long.parseLong(edtTelefone.getText().toString().equals("") ? "0" : edtTelefone.getText().toString().replace("(", "").
                          replace(")", "").replace("-", "").trim()));
                  iniciaisProprietario.setProprietario(proprietario);
                  FuncoesStaticas.CreateFileTemp(new Gson().toJson(iniciaisProprietario), "INICIAL");

            } catch (Exception ex) {
                  // Logs under the enclosing method name, found through the anonymous class, and
                  // shows nothing to the user.
                  FuncoesStaticas.createLog(ex.getMessage(), new Object() {

                  }.getClass().getEnclosingMethod().getName());
            }
      }

      /**
       * Loads a service order by the typed number; a non-numeric number throws in parseLong and
       * becomes an alert. On success the form is filled, the return check starts, the
       * pending-order global is cleared, and in mobile mode for the SP project the post/yard
       * question is asked.
       */
      private void BuscarDadosOrdemServico() {
            try {

                  ExecutorGetOrdemServico getOrdemServico = new ExecutorGetOrdemServico(getActivity(), Long.parseLong(edtOrdemServico.getText().toString()), "");
                  getOrdemServico.SetCallBack(new ICallBackOrdemServico() {
                        @Override
                        public void OnSucess(OrdemServicoEmitida ordemServico) {

                              SetDadosOrdemServico(ordemServico);
                              VerificaRetornoVistoria();
                              // Clearing the pending code stops iniciarComponentes from loading
                              // the same order again on the next view creation.
                              EstGlobal.Globais.CODIGO_ORDEM_SERVICO_PENDENTE_SELECIONADA = 0;
                              if (EstGlobal.Globais.TIPO_VISTORIA_MOBILE.equals("M") && EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP")) {
                                    alertYesNoPostoPatio.message(getActivity(), "Deseja validar o Posto/Pátio?");


                              }

                        }

                        @Override
                        public void OnError(String error) {
                              if (getActivity() == null) return;
                              if (getActivity().isFinishing()) return;
                              alert.message(getActivity(), error);
                        }
                  });
                  getOrdemServico.fetchData();

            } catch (Exception ex) {
                  if (getActivity() == null) return;
                  if (getActivity().isFinishing()) return;
                  alert.message(getActivity(), ex.getMessage());
            }
      }

      /**
       * Loads an order by plate, passing 0 as the order number; success fills the form and starts
       * the return check, but neither clears the pending-order global nor asks the post/yard
       * question.
       */
      private void BuscarDadosOrdemServicobyPlaca() {
            try {
                  if (edtPlaca.getText().toString().trim().equals(""))
                        throw new Exception("OPS! FAVOR INFORMAR A PLACA PARA A CONSULTA.");

                  ExecutorGetOrdemServico ordemServico = new ExecutorGetOrdemServico(getActivity(), 0L, edtPlaca.getText().toString().trim());
                  ordemServico.SetCallBack(new ICallBackOrdemServico() {
                        @Override
                        public void OnSucess(OrdemServicoEmitida ordemServico) {
                              SetDadosOrdemServico(ordemServico);
                              VerificaRetornoVistoria();
                        }

                        @Override
                        public void OnError(String error) {
                              if (getActivity() == null) return;
                              if (getActivity().isFinishing()) return;
                              alert.message(getActivity(), error);
                        }
                  });
                  ordemServico.fetchData();

            } catch (Exception ex) {
                  if (getActivity() == null) return;
                  if (getActivity().isFinishing()) return;
                  alert.message(getActivity(), ex.getMessage());
            }
      }

      /**
       * Copies a loaded order into the form: records the query code and owner and order ids, takes
       * the type from the first service, fills owner and address, locks personal fields and hands
       * the vehicle to Home. A failure, such as an empty service list or unknown municipality,
       * stops there with an alert, leaving earlier fields filled.
       */
      private void SetDadosOrdemServico(OrdemServicoEmitida ordemServicoEmitida) {
            try {
                  codigoConsultaBINSPPostoPatio = ordemServicoEmitida.getVeiculo().getVeiculo_CodConsultaBIN();
                  proprietarioSelecionado_id = ordemServicoEmitida.getProprietario().getProprietario_id();
                  ordemServicoSelecionada_id = ordemServicoEmitida.getOrdemServico().getOrdemServico_id();
                  // A nonzero order id hides the value block, matching validarDados, which then
                  // skips the value check.
                  if (ordemServicoSelecionada_id != 0) {
                        layValorServico.setVisibility(View.GONE);
                  }

                  // Only the first service of the order decides the inspection type; an empty list
                  // throws here before any field is written.
                  TipoVistoriaTO tp = banco.getTipoVistoriaByCodigo((int) ((ServicoOs) ordemServicoEmitida.getServicos().get(0)).getTipoVistoriaTO_id());
                  TipoVistoriaSelecionada.nomeVistoriaSelecionada = tp.getTipoVistoriaTO_descricao();

                  edtOrdemServico.setText(String.valueOf(ordemServicoEmitida.getOrdemServico().getOrdemServico_codigo()));
                  edtTipoVistoria.setText(tp.getTipoVistoriaTO_descricao());
                  // The tag holds the type id as a Long, which GetTipoVistoriaTO parses when the
                  // shared selected code is 0.
                  edtTipoVistoria.setTag(Long.valueOf(tp.getTipoVistoriaTO_id()));
                  edtPlaca.setText(ordemServicoEmitida.getVeiculo().getVeiculo_placa());
                  edtNumeroProcesso.setText(ordemServicoEmitida.getOrdemServico().getOrdemServico_numeroLaudo() == 0 ? "0" :
                          String.valueOf(ordemServicoEmitida.getOrdemServico().getOrdemServico_numeroLaudo()));
                  edtAnoProcesso.setText(ordemServicoEmitida.getOrdemServico().getOrdemServico_anoProcesso() == 0 ? "0" :
                          String.valueOf(ordemServicoEmitida.getOrdemServico().getOrdemServico_anoProcesso()));


                  edtDoc.setText(String.valueOf(ordemServicoEmitida.getProprietario().getProprietario_doc()));
                  edtNome.setText(ordemServicoEmitida.getProprietario().getProprietario_nomeRazao());
                  edtCep.setText(ordemServicoEmitida.getProprietario().getProprietario_cep());
                  edtEndereco.setText(ordemServicoEmitida.getProprietario().getProprietario_logradouro());
                  edtNumero.setText(ordemServicoEmitida.getProprietario().getProprietario_logradouroNumero());
                  edtComplemente.setText(ordemServicoEmitida.getProprietario().getProprietario_complemento());

                  Municipio municipio = banco.getMuncipioByCodigo((int) ordemServicoEmitida.getProprietario().getMunicipio_codigo());

                  edtUf.setText(municipio.getMunicipio_UF());
                  edtMunicipio.setText(municipio.getMunicipio_Nome());
                  codigoMunicipioSelecionado = municipio.getMunicipio_Codigo();
                  edtMunicipio.setTag(Long.valueOf(municipio.getMunicipio_Codigo()));


                  edtBairro.setText(ordemServicoEmitida.getProprietario().getProprietario_bairro());
                  edtTelefone.setText(String.valueOf(ordemServicoEmitida.getProprietario().getProprietario_telefone1()));
                  edtEmail.setText(ordemServicoEmitida.getProprietario().getProprietario_email());
                  // Locks plate, owner and address fields so the order's data is kept as loaded;
                  // slip fields are not in that set and may be reopened below.
                  HabilitarCampos(false);
                  // With slip validation configured, an empty or 0 slip number leaves slip number
                  // and value editable so the user can enter them.
                  if (EstUsuarioLogado.configuracaoGeral.isConfiguracaoGeral_validarBoletoAlianca()) {


                        if (edtNumeroBoleto.getText().toString().equals("0") || edtNumeroBoleto.getText().toString().equals("")) {

                              edtNumeroBoleto.setEnabled(true);
                              edtValorBoleto.setEnabled(true);
                        }

                  }


                  EstGlobal.Globais.NUMERO_MOTOR_CONSULTA = ordemServicoEmitida.getVeiculo().getVeiculo_motor();
                  EstGlobal.Globais.NUMERO_CHASSI_CONSULTA = ordemServicoEmitida.getVeiculo().getVeiculo_chassi();
                  // The modality comes from a web-service call by type id rather than from the
                  // local row; a nonzero result code throws its description, skipping the
                  // remaining steps.
                  WebService webService = new WebService(getActivity());
                  TipoVistoriaTO vistoriaTO = webService.GetTipoLaudoTOById(((ServicoOs) ordemServicoEmitida.getServicos().get(0)).getTipoVistoriaTO_id());
                  if (vistoriaTO.getCodigoResultado() != 0)
                        throw new Exception(vistoriaTO.getDescricaoResultado());
                  EstGlobal.Globais.MODALIDADE_VISTORIA = vistoriaTO.getMotivoVistoria_id();
                  HabilitarCampos(false);
                  // The shared selected-type code is set only after every earlier step succeeds;
                  // GetTipoVistoriaTO then prefers it over the tag.
                  TipoVistoriaSelecionada.codigovistoriaSelecionada = (int) tp.getTipoVistoriaTO_id();
                  ((Home) getActivity()).setDadosVeiculoOrdemServico(ordemServicoEmitida.getVeiculo());

            } catch (Exception ex) {
                  if (getActivity() == null) return;
                  if (getActivity().isFinishing()) return;
                  alert.message(getActivity(), ex.getMessage());

            }
      }

      /**
       * Enables or disables plate, owner and address fields together; slip, process, type and
       * order fields are left as they are.
       */
      private void HabilitarCampos(boolean b) {
            edtPlaca.setEnabled(b);
            edtDoc.setEnabled(b);
            edtNome.setEnabled(b);
            edtCep.setEnabled(b);
            edtEndereco.setEnabled(b);
            edtNumero.setEnabled(b);
            edtComplemente.setEnabled(b);
            edtUf.setEnabled(b);
            edtMunicipio.setEnabled(b);
            edtBairro.setEnabled(b);
            edtTelefone.setEnabled(b);
            edtEmail.setEnabled(b);
      }

      /**
       * Maps mobile mode, where TIPO_VISTORIA_MOBILE is "M", and the return flag to one of four
       * codes: mobile with return gives "8", mobile without gives "4", fixed with return "6" and
       * fixed without "1". The code is returned as a string.
       */
      public String GetTipoVistoria() {
            int tipo = -1;
            try {


                  if (EstGlobal.Globais.TIPO_VISTORIA_MOBILE.equals("M") && isRetorno)
                        tipo = 8;
                  else if (EstGlobal.Globais.TIPO_VISTORIA_MOBILE.equals("M") && !isRetorno) {
                        tipo = 4;
                  } else if (!EstGlobal.Globais.TIPO_VISTORIA_MOBILE.equals("M") && isRetorno)
                        tipo = 6;
                  else if (!EstGlobal.Globais.TIPO_VISTORIA_MOBILE.equals("M") && !isRetorno) {
                        tipo = 1;
                  } else {
                        tipo = 0;
                  }
            } catch (Exception ex) {

            }
            return String.valueOf(tipo);
      }

      /**
       * Public entry that fills the tab from an issued report through the LaudoEmitido overload
       * below.
       */
      public void SetSoliciatante(LaudoEmitido laudo) {
            SetDadosOrdemServico(laudo);
      }

      /**
       * Fills the form from an issued report. Unlike the other overload, it also fills slip number
       * and value from the report, takes process number and year from the vehicle with null or
       * blank becoming "0", and neither sets the shared type code nor passes the vehicle to Home.
       */
      private void SetDadosOrdemServico(LaudoEmitido ordemServicoEmitida) {
            try {
                  // This nested OrdemServicoEmitida is the type from estruturas.banco, a different
                  // class from the imported one with the same simple name.
                  br.com.cw.ecv.estruturas.banco.OrdemServicoEmitida ordemServico = ordemServicoEmitida.getOrdemServico();
                  proprietarioSelecionado_id = ordemServico.getProprietario().getProprietario_id();
                  ordemServicoSelecionada_id = ordemServico.getOrdemServico().getOrdemServico_id();
                  // The database adapter is created here when missing, so the lookups below work
                  // even if iniciarComponentes has not built it yet.
                  if (banco == null)
                        banco = new AdapterDataBase(getActivity());
                  TipoVistoriaTO tp = banco.getTipoVistoriaByCodigo((int) ((ServicoOs) ordemServico.getServicos().get(0)).getTipoVistoriaTO_id());

                  edtOrdemServico.setText(String.valueOf(ordemServico.getOrdemServico().getOrdemServico_codigo()));
                  edtTipoVistoria.setText(tp.getTipoVistoriaTO_descricao());
                  edtTipoVistoria.setTag(Long.valueOf(tp.getTipoVistoriaTO_id()));
                  edtPlaca.setText(ordemServico.getVeiculo().getVeiculo_placa());
                  if (ordemServico.getVeiculo().getNumero_processo() != null)
                        edtNumeroProcesso.setText(ordemServico.getVeiculo().getNumero_processo().equals("")
                                ? "0" : ordemServico.getVeiculo().getNumero_processo());

                  else {
                        edtNumeroProcesso.setText("0");
                  }
                  if (ordemServico.getVeiculo().getAno_Processo() != null)
                        edtAnoProcesso.setText(ordemServico.getVeiculo().getAno_Processo().equals("")
                                ? "0" : ordemServico.getVeiculo().getAno_Processo());
                  else {
                        edtAnoProcesso.setText("0");
                  }


                  edtNumeroBoleto.setText(ordemServicoEmitida.getLaudo().getLaudo_numeroBoleto());
                  edtValorBoleto.setText(ordemServicoEmitida.getLaudo().getLaudo_valorBoleto());

                  edtDoc.setText(String.valueOf(ordemServico.getProprietario().getProprietario_doc()));
                  edtNome.setText(ordemServico.getProprietario().getProprietario_nomeRazao());
                  edtCep.setText(ordemServico.getProprietario().getProprietario_cep());
                  edtEndereco.setText(ordemServico.getProprietario().getProprietario_logradouro());
                  edtNumero.setText(ordemServico.getProprietario().getProprietario_logradouroNumero());
                  edtComplemente.setText(ordemServico.getProprietario().getProprietario_complemento());

                  Municipio municipio = banco.getMuncipioByCodigo((int) ordemServico.getProprietario().getMunicipio_codigo());

                  edtUf.setText(municipio.getMunicipio_UF());
                  edtMunicipio.setText(municipio.getMunicipio_Nome());
                  codigoMunicipioSelecionado = municipio.getMunicipio_Codigo();
                  edtMunicipio.setTag(Long.valueOf(municipio.getMunicipio_Codigo()));


                  edtBairro.setText(ordemServico.getProprietario().getProprietario_bairro());
                  edtTelefone.setText(String.valueOf(ordemServico.getProprietario().getProprietario_telefone1()));
                  edtEmail.setText(ordemServico.getProprietario().getProprietario_email());
                  // Motor and chassis are read from the report's own vehicle, not from the vehicle
                  // of the nested order used for the plate.
                  EstGlobal.Globais.NUMERO_MOTOR_CONSULTA = ordemServicoEmitida.getVeiculo().getVeiculo_motor();
                  EstGlobal.Globais.NUMERO_CHASSI_CONSULTA = ordemServicoEmitida.getVeiculo().getVeiculo_chassi();
                  WebService webService = new WebService(getActivity());
                  TipoVistoriaTO vistoriaTO = webService.GetTipoLaudoTOById(((ServicoOs) ordemServicoEmitida.getOrdemServico().getServicos().get(0)).getTipoVistoriaTO_id());
                  if (vistoriaTO.getCodigoResultado() != 0)
                        throw new Exception(vistoriaTO.getDescricaoResultado());
                  EstGlobal.Globais.MODALIDADE_VISTORIA = vistoriaTO.getMotivoVistoria_id();
                  HabilitarCampos(false);

            } catch (Exception ex) {
                  if (getActivity() == null) return;
                  if (getActivity().isFinishing()) return;
                  alert.message(getActivity(), ex.getMessage());

            }
      }

      /**
       * Prefers the shared selected code; when it is 0, a Boolean tag from the type picker yields
       * 0 and any other tag is parsed as an int, so a Long tag of 7 gives 7. With no tag at all,
       * toString throws, which validarDados turns into an alert and a null result.
       */
      public int GetTipoVistoriaTO() {
            int codigo = TipoVistoriaSelecionada.codigovistoriaSelecionada == 0 ? (edtTipoVistoria.getTag() instanceof Boolean ? 0 : Integer.parseInt(edtTipoVistoria.getTag().toString())) : TipoVistoriaSelecionada.codigovistoriaSelecionada;
            return codigo;
      }

      /**
       * Requires RENAVAM and at least one of plate or chassis; once the state query completes it
       * only starts the return check and does not read the query result.
       */
      private void BuscarVeiculoProdeSP() {
            try {
                  if (edtRenavam.getText().toString().trim().equals(""))
                        throw new Exception("Favor informar o RENAVAM.");

                  if (edtPlaca.getText().toString().trim().equals("") && edtChassi.getText().toString().trim().equals(""))
                        throw new Exception("Favor informar a PLACA e ou CHASSI.");

                  // A RENAVAM with non-digits throws in parseLong and is shown as an alert before
                  // the query starts.
                  AsyncBuscaVeiculoProdesp buscaVeiculoProdesp = new AsyncBuscaVeiculoProdesp(getActivity(), edtPlaca.getText().toString().trim(),
                          Long.parseLong(edtRenavam.getText().toString().trim()), edtChassi.getText().toString().trim());
                  buscaVeiculoProdesp.SetCallBack(new ICallBackConsultaVeiculoProdesp() {
                        @Override
                        public void OnComplete(ConsultaProdesp prodesp) {

                              VerificaRetornoVistoria();


                        }
                  });
                  buscaVeiculoProdesp.execute();
            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());
            }
      }

      /**
       * Same inputs as BuscarVeiculoProdeSP, but the result is used: an attached error shows its
       * description, otherwise SetDadosConsultaProdesp decides how to continue.
       */
      private void BuscarVeiculoProdeMobileSP() {
            try {
                  if (edtRenavam.getText().toString().trim().equals(""))
                        throw new Exception("Favor informar o RENAVAM.");

                  if (edtPlaca.getText().toString().trim().equals("") && edtChassi.getText().toString().trim().equals(""))
                        throw new Exception("Favor informar a PLACA e ou CHASSI.");

                  AsyncBuscaVeiculoProdesp buscaVeiculoProdesp = new AsyncBuscaVeiculoProdesp(getActivity(), edtPlaca.getText().toString().trim(),
                          Long.parseLong(edtRenavam.getText().toString().trim()), edtChassi.getText().toString().trim());
                  buscaVeiculoProdesp.SetCallBack(new ICallBackConsultaVeiculoProdesp() {
                        @Override
                        public void OnComplete(ConsultaProdesp prodesp) {

                              if (prodesp.getErro() != null) {
                                    alert.message(getActivity(), prodesp.getErro().getDescricao());
                                    return;
                              }
                              SetDadosConsultaProdesp(prodesp);


                        }
                  });
                  buscaVeiculoProdesp.execute();
            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());
            }
      }

      /**
       * Type 0 from the query means the user must pick a type first, and that picker then requests
       * authorisation; any other type is authorised directly, except that heavy vehicles, flagged
       * in ISVEICULO_PESADO, fill the form without authorisation.
       */
      private void SetDadosConsultaProdesp(ConsultaProdesp consultaProdesp) {
            try {


                  if (consultaProdesp.getConsulta().getTipo() == 0) {
                        openListTipoVistoria(consultaProdesp);
                  } else {

                        // The query's type is passed as the modality id, so the authorisation uses
                        // the same value PreencheDadosConsulta later stores in
                        // MODALIDADE_VISTORIA.
                        if (!EstGlobal.Globais.ISVEICULO_PESADO)
                              VerificaAutorizacaoSP(consultaProdesp, consultaProdesp.getConsulta().getTipo());
                        else
                              PreencheDadosConsulta(consultaProdesp);


                  }
            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());
            }
      }

      /**
       * Requests inspection authorisation with the post/yard coordinates and document from
       * EstGlobal.Globais.POSTO_PATIO plus the query code and municipality. A grant fills the form
       * and locks the type field; a refusal shows its reason or a generic denial and, 2 s later,
       * switches Home's drawer to form 0.
       */
      private void VerificaAutorizacaoSP(ConsultaProdesp consultaProdesp, long motivoVistoria_id) {
            try {
                  String latitude = EstGlobal.Globais.POSTO_PATIO.getPostoPatio_latitude();
                  String longitude = EstGlobal.Globais.POSTO_PATIO.getPostoPatio_longitude();
                  // For modality 14 the coordinate strings are cut to at most 10 characters before
                  // parsing, so -23.5505199 becomes -23.550519 while shorter values pass
                  // unchanged. A non-numeric string makes parseDouble throw into the alert below.
                  if (motivoVistoria_id == 14) {
                        latitude = latitude.substring(0, Math.min(10, latitude.length()));
                        longitude = longitude.substring(0, Math.min(10, longitude.length()));
                  }

                  AsyncAutorizacaoDetranSP autorizacaoDetranSP = new AsyncAutorizacaoDetranSP(getActivity(), motivoVistoria_id,
                          Double.parseDouble(latitude),
                          Double.parseDouble(longitude),
                          String.valueOf(EstGlobal.Globais.POSTO_PATIO.getPostoPatio_doc()), "", "",
                          consultaProdesp.getConsulta().getCodigo(), consultaProdesp.getConsulta().getMunicipio());
                  autorizacaoDetranSP.SetCallBack(new ICallBackAutorizacaoDetranSP() {
                        @Override
                        public void OnError(String error) {
                              alert.message(getActivity(), error);
                        }

                        @Override
                        public void OnSucess(AutorizacaoVistoriaResult autorizacaoVistoriaResult) {
                              if (autorizacaoVistoriaResult.isSucesso()) {
                                    PreencheDadosConsulta(consultaProdesp);

                                    edtTipoVistoria.setEnabled(false);
                              } else {
                                    if (autorizacaoVistoriaResult.getErro() != null) {
                                          alert.message(getActivity(), autorizacaoVistoriaResult.getErro().getDescricao());
                                          // The delayed runnable checks getActivity() again
                                          // because the fragment may be detached during the 2000
                                          // ms wait.
                                          Handler handler = new Handler();
                                          handler.postDelayed(new Runnable() {
                                                public void run() {
                                                      if (getActivity() == null) return;
                                                      ((Home) getActivity()).changeFormDrawer(0);
                                                }
                                          }, 2000);

                                    } else {
                                          alert.message(getActivity(), "A autorização para este veículo foi NEGADA.");
                                          Handler handler = new Handler();
                                          handler.postDelayed(new Runnable() {
                                                public void run() {
                                                      if (getActivity() == null) return;
                                                      ((Home) getActivity()).changeFormDrawer(0);
                                                }
                                          }, 2000);
                                    }
                              }
                        }
                  });

                  autorizacaoDetranSP.execute();

            } catch (Exception e) {
                  if (getActivity() == null) return;
                  if (getActivity().isFinishing()) return;
                  alert.message(getActivity(), e.getMessage());
            }

      }


      /**
       * Variant driven by explicit query and municipality codes, used after the mobile-inspection
       * dialog; a grant only locks the type field and fills nothing, while refusals behave like
       * the other overload.
       */
      private void VerificaAutorizacaoSP(long codigoConsulta, long municipio_codigo, long motivoVistoria_id) {
            try {

                  String latitude = EstGlobal.Globais.POSTO_PATIO.getPostoPatio_latitude();
                  String longitude = EstGlobal.Globais.POSTO_PATIO.getPostoPatio_longitude();
                  if (motivoVistoria_id == 14) {
                        latitude = latitude.substring(0, Math.min(10, latitude.length()));
                        longitude = longitude.substring(0, Math.min(10, longitude.length()));
                  }
                  AsyncAutorizacaoDetranSP autorizacaoDetranSP = new AsyncAutorizacaoDetranSP(getActivity(), motivoVistoria_id,
                          Double.parseDouble(latitude),
                          Double.parseDouble(longitude),
                          String.valueOf(EstGlobal.Globais.POSTO_PATIO.getPostoPatio_doc()), "", "", codigoConsulta, municipio_codigo);
                  autorizacaoDetranSP.SetCallBack(new ICallBackAutorizacaoDetranSP() {
                        @Override
                        public void OnError(String error) {
                              alert.message(getActivity(), error);
                        }

                        @Override
                        public void OnSucess(AutorizacaoVistoriaResult autorizacaoVistoriaResult) {
                              if (autorizacaoVistoriaResult.isSucesso()) {

                                    edtTipoVistoria.setEnabled(false);
                              } else {
                                    if (autorizacaoVistoriaResult.getErro() != null) {
                                          alert.message(getActivity(), autorizacaoVistoriaResult.getErro().getDescricao());
                                          Handler handler = new Handler();
                                          handler.postDelayed(new Runnable() {
                                                public void run() {
                                                      if (getActivity() == null) return;
                                                      ((Home) getActivity()).changeFormDrawer(0);
                                                }
                                          }, 2000);

                                    } else {
                                          alert.message(getActivity(), "A autorização para este veículo foi NEGADA.");
                                          Handler handler = new Handler();
                                          handler.postDelayed(new Runnable() {
                                                public void run() {
                                                      if (getActivity() == null) return;
                                                      ((Home) getActivity()).changeFormDrawer(0);
                                                }
                                          }, 2000);
                                    }
                              }
                        }
                  });

                  autorizacaoDetranSP.execute();

            } catch (Exception e) {
                  if (getActivity() == null) return;
                  if (getActivity().isFinishing()) return;
                  alert.message(getActivity(), e.getMessage());
            }

      }


      /**
       * Fills the form from a state query result: stores the query code, resolves the
       * municipality, pads the owner document, writes placeholders for data the query lacks,
       * clears motor and chassis globals, derives type and prices from the modality, and passes
       * the result to Home. A municipality missing from the database throws at its first use and
       * stops with an alert.
       */
      private void PreencheDadosConsulta(ConsultaProdesp consultaProdesp) {
            try {
                  codigoConsultaBinRealizada = consultaProdesp.getConsulta().getCodigo();
                  // A blank chassis becomes "N/I" and that text is written back into the query
                  // object, so Home receives the same value the field shows.
                  if (edtChassi.getText().toString().trim().equals("")) edtChassi.setText("N/I");
                  consultaProdesp.getConsulta().setChassi(edtChassi.getText().toString());
                  // The query's municipality sets both the query UF and the owner's municipality,
                  // overriding any earlier selection.
                  Municipio municipio = banco.getMuncipioByCodigo((int) consultaProdesp.getConsulta().getMunicipio());
                  edtUFConsulta.setText(municipio.getMunicipio_UF());
                  codigoMunicipioSelecionado = municipio.getMunicipio_Codigo();

                  // Completa o documento com zeros à esquerda (11 dígitos para CPF, 14 para CNPJ)

                  String doc = String.valueOf(Long.parseLong(consultaProdesp.getConsulta().getProprietario().getCPFCNPJ()));
                  // Padding keeps the rightmost digits: 12345678 becomes 00000000000 plus
                  // 12345678, and its last 11 characters give 00012345678; a 13-digit number takes
                  // the 14-digit branch instead.
                  if (doc.length() <= 11) {
                        doc = "00000000000" + doc;
                        doc = doc.substring(doc.length() - 11);
                  } else {
                        doc = "00000000000000" + doc;
                        doc = doc.substring(doc.length() - 14);

                  }
                  edtDoc.setText(doc);
                  edtNome.setText(consultaProdesp.getConsulta().getProprietario().getNome());
                  // Address, contact, process and slip fields get placeholder values, so
                  // validarDados' required-field checks pass for a query-filled form.
                  edtCep.setText("00000-000");
                  edtEndereco.setText("N/I");
                  edtNumero.setText("N/I");
                  edtComplemente.setText("N/I");
                  edtUf.setText(municipio.getMunicipio_UF());
                  edtMunicipio.setText(municipio.getMunicipio_Nome());
                  edtMunicipio.setTag(Long.valueOf(municipio.getMunicipio_Codigo()));


                  edtBairro.setText("N/I");
                  edtTelefone.setText("0");
                  edtEmail.setText("N/I");

                  edtAnoProcesso.setText("0");
                  edtNumeroProcesso.setText("0");
                  edtNumeroBoleto.setText("0");
                  edtValorBoleto.setText("0");

                  // Motor and chassis globals are cleared, since this query supplies neither.
                  EstGlobal.Globais.NUMERO_MOTOR_CONSULTA = "";
                  EstGlobal.Globais.NUMERO_CHASSI_CONSULTA = "";
                  EstGlobal.Globais.TIPO_VEICULO_CODIGO = consultaProdesp.getConsulta().getCaracteristicas().getTipo();
                  // A nonzero query type replaces the modality; type 0 keeps the one set by the
                  // type picker just before authorisation.
                  if (consultaProdesp.getConsulta().getTipo() != 0) {
                        EstGlobal.Globais.MODALIDADE_VISTORIA = consultaProdesp.getConsulta().getTipo();
                  }
                  // The inspection type is looked up by modality, and its id, name and both prices
                  // become the shared selection used for slip values.
                  TipoVistoriaTO vistoriaTO = banco.getTipoVistoriaByMotivo((int) EstGlobal.Globais.MODALIDADE_VISTORIA);
                  edtTipoVistoria.setText(vistoriaTO.getTipoVistoriaTO_descricao());
                  // Here the tag holds the modality id, while the order loaders store the type id;
                  // GetTipoVistoriaTO reads the tag only when the shared code is 0.
                  edtTipoVistoria.setTag(Long.valueOf(vistoriaTO.getMotivoVistoria_id()));
                  TipoVistoriaSelecionada.codigovistoriaSelecionada = (int) vistoriaTO.getTipoVistoriaTO_id();
                  TipoVistoriaSelecionada.nomeVistoriaSelecionada = vistoriaTO.getTipoVistoriaTO_descricao();
                  TipoVistoriaSelecionada.valorFixa = vistoriaTO.getTipoVistoriaTO_valorFixa();
                  TipoVistoriaSelecionada.valorMovel = vistoriaTO.getTipoVistoriaTO_valorMovel();

                  ((Home) getActivity()).SetDadosVeiculoProdesp(consultaProdesp);
            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());
            }
      }

      /**
       * Asks whether the plate, with its dash removed, and the current slip number already have
       * inspection history. A -1 result shows its description unless it is the exact "no data
       * found" text, which is ignored; otherwise all info lines are joined with newlines and, only
       * when isRetorno() is true, shown and Home's return indicator set.
       */
      private void VerificaRetornoVistoria() {
            try {

                  ExecutorTipoRetorno tipoRetorno = new ExecutorTipoRetorno(getActivity(),
                          edtPlaca.getText().toString().replace("-", ""),
                          "", 0,
                          edtNumeroBoleto.getText().toString());
                  tipoRetorno.SetCallBack(new ICallBackVerificaRetorno() {
                        @Override
                        public void OnSucess(InforRetorno inforRetorno) {
                              if (inforRetorno.getCodigoResultado() == -1) {
                                    // This exact text means no earlier inspection exists, so the
                                    // method stays silent rather than alerting.
                                    if (inforRetorno.getDescricaoResultado().equals("NENHUM DADOS ENCONTRADO PARA OS PARAMETROS INFORMADOS.")) return;
                                    alert.message(getActivity(), inforRetorno.getDescricaoResultado());
                              } else {
                                    StringBuilder mensagem = new StringBuilder();

                                    // Each info entry becomes one line, so three entries give
                                    // three lines in the message.
                                    for (int i = 0; i < inforRetorno.getInfos().size(); i++) {
                                          mensagem.append(inforRetorno.getInfos().get(i)).append("\n");

                                    }
                                    // A result that is not a return shows nothing, even when info
                                    // lines were collected.
                                    if (inforRetorno.isRetorno()) {
                                          alert.message(getActivity(), mensagem.toString());
                                          ((Home) getActivity()).SetIndicadorRetorno();
                                    }
                              }
                        }

                        @Override
                        public void OnError(String error) {
                              alert.message(getActivity(), error);
                        }
                  });
                  tipoRetorno.fetchData();
            } catch (Exception ex) {
                  alert.message(getActivity(), ex.getMessage());
            }
      }


      /**
       * Shows the mobile-inspection dialog; confirming stores the chosen mobile kind in
       * TIPO_VISTORIA_MOBILE_SP, which also steers the later SP search routing, then requests
       * authorisation with the order's query code, the selected municipality and the current
       * modality.
       */
      private void ShowDialogVistoriaMovel(long codigoConsu_bin) {
            try {
                  AlertVistoriaMovel alertVistoriaMovel = new AlertVistoriaMovel(getActivity());
                  alertVistoriaMovel.SetCallBack(new ICallBackVistoriaMovel() {
                        @Override
                        public void OnConfirme(int tipoVistoriaMobile) {
                              // The chosen kind is stored before authorisation, so the SP routing
                              // in the button and recognition handlers sees it even if
                              // authorisation fails.
                              EstGlobal.Globais.TIPO_VISTORIA_MOBILE_SP = tipoVistoriaMobile;
                              VerificaAutorizacaoSP(codigoConsu_bin, codigoMunicipioSelecionado, EstGlobal.Globais.MODALIDADE_VISTORIA);

                        }

                        @Override
                        public void OnClose() {

                        }
                  });
                  alertVistoriaMovel.Show();
            }catch (Exception ex){
                  // The error is shown only when the message dialog exists.
                  if (alert==null)return;
                  alert.message(getActivity(),ex.getMessage());
            }
      }
}
