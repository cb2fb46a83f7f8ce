/*
 * Runs the vehicle tab of an inspection form. It binds the layout's fields, lets the user pick
 * coded values from lists read through AdapterDataBase, and converts between those fields and a
 * Veiculo. Every picker except UF keeps the chosen description as the field's text and the chosen
 * code as its view tag, and validarDados and getVeiculo read those tags back. Four filler methods
 * load a Veiculo or a ConsultaProdesp into the fields, and SaveFileTemp writes a lenient JSON
 * snapshot. EstGlobal.Globais is shared state: this class writes the vehicle type and
 * classification there and reads the collected hodometer, motor and chassi from it. onCreateView
 * must run before any filler, and setParent must run before a type is picked from the list.
 */
package br.com.cw.ecv.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import br.com.cw.ecv.R;
import br.com.cw.ecv.activitys.Home;
import br.com.cw.ecv.adapters.AdapterItemList;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.alert.AlertYesNo;
import br.com.cw.ecv.asynctasks.AsyncBuscaDadosVeiculo;
import br.com.cw.ecv.asynctasks.AsyncDownloadFileFromURL;
import br.com.cw.ecv.callbacks.ICallBackBuscaDadosVeiculo;
import br.com.cw.ecv.callbacks.ICallBackDownloadFromUrl;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackYesNo;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstCombustivel;
import br.com.cw.ecv.estruturas.EstCor;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.EstItemList;
import br.com.cw.ecv.estruturas.banco.Carroceria;
import br.com.cw.ecv.estruturas.banco.Categoria;
import br.com.cw.ecv.estruturas.banco.Especie;
import br.com.cw.ecv.estruturas.banco.MarcaModelo;
import br.com.cw.ecv.estruturas.banco.Municipio;
import br.com.cw.ecv.estruturas.banco.TipoVeiculo;
import br.com.cw.ecv.estruturas.banco.Veiculo;
import br.com.cw.ecv.estruturas.prodesp.ConsultaProdesp;
import br.com.cw.ecv.util.ConvertToItemList;
import br.com.cw.ecv.util.FloatingActionButton;
import br.com.cw.ecv.util.FuncoesStaticas;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

/**
 * The host activity must be a Home, because the data-center callbacks cast getActivity() to Home
 * to switch the save action on or off.
 */
public class Vistoria_Tab_Veiculo extends Fragment {
    private View v;
    private Alert alert;

    private AlertYesNo alertYesNo, alertYesNoOcr;
    private String renavam = "", chassi = "";
    private ListView listItem;
    /**
     * Parent form that rebuilds its checklist through setCheckListVistoria when the vehicle type
     * changes. The fillers check it for null, but the type picker calls it directly, so setParent
     * must have run before that picker is used.
     */
    private NewVistoria_Frag form;

    /**
     * The picker fields (marca/modelo, espécie, tipo, combustível, cor, categoria, carroceria,
     * município) hold the selected code in their view tag beside the visible description. The
     * other fields are free-text inputs that getVeiculo parses into numbers or strings.
     */
    private EditText edtMarcaModelo,
            edtEspecie, edtTipo,edtCombustivel,
            edtCor, edtRenavam, edtChassi, edtHodometro,
            edtAnoFabricacao,edtAnoModelo,edtMotor,
            edtUf,edtMunicipio,edtCarga,edtPbt,
            edtCmt,edtTara,edtPassageiro,edtEixo, edtPotencia, edtCilindrada,
            edtCategoria, edtCarroceria,edtNf;

    /**
     * Origin labels filled by the fillers. The tag on lblMunicipioOrigem holds the origin
     * municipality code, which getVeiculo and SaveFileTemp read, with 0 when no tag was set.
     */
    private TextView lblUfOrigoem,lblMunicipioOrigem;

    /**
     * Single database adapter used for every list and every code lookup. It is created in
     * iniciarComponentes, so nothing may query it before onCreateView has run.
     */
    private AdapterDataBase banco;
    private int idVeiculoSolicitacao,idConsultaRealizada;
    /**
     * Created only by showMenuSheets and null until then.
     */
    private FloatingActionButton btDownloadConsulta = null;
    private boolean isLeilao = false;
    /**
     * Consulta code copied into every Veiculo built here. It stays 0 until a filler,
     * SetCodigoConsultaBinDenatran or a successful data-center lookup sets it.
     */
    private long codigoConsultaBin = 0 ;
    /**
     * Id of the loaded vehicle record, which getVeiculo writes back. The ordem-serviço filler and
     * SetVeiculo copy it from the record and the Prodesp filler resets it to 0.
     * PreencherDadosVeiculo does not assign it, so any earlier value remains.
     */
    private long veiculoSelecionado_id = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception during inflation or setup is swallowed here. If inflate throws, the method
        // returns a null view. iniciarComponentes has its own catch, which shows its errors.
        try {
            v = inflater.inflate(R.layout.vistoria_tab_veiculo, container, false);
            alert = new Alert();
            alertYesNo = new AlertYesNo();
            // Both callbacks are empty, so an answer in this dialog has no effect on this tab.
            alertYesNo.setCallback(new ICallBackYesNo() {
                @Override
                public void onYes() {

                }

                @Override
                public void onNo() {

                }
            });
            // Runs after inflation because every lookup in it searches this.v.
            iniciarComponentes();

        } catch (Exception e) {
        }
        return v;
    }

    private void iniciarComponentes() {
        // The views are looked up first. A missing id leaves a field null, so the first call on it
        // throws into this method's catch and stops the rest of the setup.
        try {
            edtMarcaModelo = (EditText) this.v.findViewById(R.id.veicuko_edt_marcamodelo);
            edtEspecie = (EditText) this.v.findViewById(R.id.veicuko_edt_especie);
            edtTipo = (EditText) this.v.findViewById(R.id.veicuko_edt_tipo);
            edtCombustivel = (EditText) this.v.findViewById(R.id.veicuko_edt_combustivel);
            edtCor = (EditText) this.v.findViewById(R.id.veicuko_edt_cor);
            edtRenavam = (EditText) this.v.findViewById(R.id.veicuko_edt_renavam);
            edtChassi = (EditText) this.v.findViewById(R.id.veicuko_edt_chassi);
            edtHodometro = (EditText) this.v.findViewById(R.id.veicuko_edt_hodometro);
            edtAnoFabricacao = (EditText) this.v.findViewById(R.id.veicuko_edt_anofabricacao);
            edtAnoModelo = (EditText) this.v.findViewById(R.id.veicuko_edt_anomodelo);
            edtMotor = (EditText) this.v.findViewById(R.id.veicuko_edt_motor);
            edtUf = (EditText) this.v.findViewById(R.id.veiculo_edt_uf);
            edtMunicipio = (EditText) this.v.findViewById(R.id.veiculo_edt_municipio);
            edtCarga = (EditText) this.v.findViewById(R.id.veiculo_edt_carga);
            edtPbt = (EditText) this.v.findViewById(R.id.veiculo_edt_pbt);
            edtCmt = (EditText) this.v.findViewById(R.id.veiculo_edt_cmt);
            edtTara = (EditText) this.v.findViewById(R.id.veiculo_edt_tara);
            edtPassageiro = (EditText) this.v.findViewById(R.id.veiculo_edt_passageiro);
            edtEixo = (EditText) this.v.findViewById(R.id.veiculo_edt_eixos);
            edtPotencia = (EditText) this.v.findViewById(R.id.veiculo_edt_Potencia);
            edtCilindrada = (EditText) this.v.findViewById(R.id.veiculo_edt_Cilindrada);
            edtCategoria = (EditText) this.v.findViewById(R.id.veiculo_edt_categoria);
            edtCarroceria = (EditText) this.v.findViewById(R.id.veiculo_edt_carroceria);
            edtNf = (EditText)this.v.findViewById(R.id.veiculo_edt_NotaFiscal);

            lblUfOrigoem = (TextView) this.v.findViewById(R.id.veiculo_lbl_ufOrigem);
            lblMunicipioOrigem = (TextView) this.v.findViewById(R.id.veiculo_lbl_municipio_origem);

            // Chassi input is upper-cased as typed and capped at 30 characters, so typing abc
            // shows ABC. Motor and nota fiscal are only upper-cased. Renavam and hodometer keep at
            // most 11 characters, so a 12th digit is dropped.
            edtChassi.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
            edtMotor.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            edtNf.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            edtRenavam.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            edtHodometro.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

            // Picker fields are made non-focusable, so a tap fires the click listener below
            // instead of opening the keyboard. Their text then changes only through a list
            // selection or a filler method.
            edtMarcaModelo.setFocusable(false);
            edtMarcaModelo.setHint("MARCA/MODELO");
            edtMarcaModelo.setHighlightColor(getActivity().getResources().getColor(R.color.colorGray));

            edtEspecie.setFocusable(false);
            edtEspecie.setHint("ESPÉCIE VEÍCULO");
            edtEspecie.setHighlightColor(getActivity().getResources().getColor(R.color.colorGray));

            edtTipo.setFocusable(false);
            edtTipo.setHint("TIPO VEÍCULO");
            edtTipo.setHighlightColor(getActivity().getResources().getColor(R.color.colorGray));

            edtCombustivel.setFocusable(false);
            edtCombustivel.setHint("COMBUSTÍVEL VEÍCULO");
            edtCombustivel.setHighlightColor(getActivity().getResources().getColor(R.color.colorGray));

            edtCor.setFocusable(false);
            edtCor.setHint("COR VEÌCULO");
            edtCor.setHighlightColor(getActivity().getResources().getColor(R.color.colorGray));

            edtCategoria.setFocusable(false);
            edtCategoria.setHint("CATEGORIA VEÌCULO");
            edtCategoria.setHighlightColor(getActivity().getResources().getColor(R.color.colorGray));

            edtCarroceria.setFocusable(false);
            edtCarroceria.setHint("CARROCERIA VEÌCULO");
            edtCarroceria.setHighlightColor(getActivity().getResources().getColor(R.color.colorGray));



            // Each tap builds a new dialog. No dialog is kept or reused between taps.
            edtMarcaModelo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openListMarcaModelo();
                }
            });
            edtEspecie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openListEspecie();
                }
            });
            edtTipo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openListTipoVeiculo();
                }
            });
            edtCombustivel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openListCombustivel();
                }
            });
            edtCor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openListCor();
                }
            });
            edtCategoria.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openListCategoria();
                }
            });
            edtCarroceria.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openListCarroceria();
                }
            });

            // The adapter is created after the listeners are attached. No click can arrive before
            // this method returns, so the listeners always find banco set. Database errors
            // reported through onError become alerts, and success reports are ignored.
            banco = new AdapterDataBase(getActivity());
            banco.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String s) {
                    alert.message(getActivity(),s);
                }

                @Override
                public void onSucess(long l) {

                }
            });

            // The UF picker writes only the text. openListMunicipio and validarDados work from
            // that text, not from a tag.
            edtUf.setFocusable(false);
            edtUf.setHint("UF");
            edtUf.setHighlightColor(getActivity().getResources().getColor(R.color.colorGray));
            edtUf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openListUF();
                }
            });

            edtMunicipio.setFocusable(false);
            edtMunicipio.setHint("MUNICÍPIO");
            edtMunicipio.setHighlightColor(getActivity().getResources().getColor(R.color.colorGray));
            edtMunicipio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Municipalities are listed per UF, so a UF must be chosen first. The trimmed
                    // UF text itself is the query key passed to openListMunicipio.
                    if (edtUf.getText().toString().trim().equals("")) {
                        alert.message(getActivity(), "FAVOR INFORMAR UMA UF");
                        return;
                    }
                    openListMunicipio(edtUf.getText().toString().trim());
                }
            });

        } catch (Exception e) {
            // A failure anywhere above shows the exception message and leaves the fields after the
            // failing step unconfigured.
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Turns off the pickers, both year fields and the destination UF and municipality. It can only
     * disable, and it covers a different set of fields than HabilitarCampos.
     */
    private void desabilitaComponentes() {
        this.edtMarcaModelo.setEnabled(false);
        this.edtEspecie.setEnabled(false);
        this.edtTipo.setEnabled(false);
        this.edtCombustivel.setEnabled(false);
        this.edtCor.setEnabled(false);
        this.edtAnoFabricacao.setEnabled(false);
        this.edtAnoModelo.setEnabled(false);
        this.edtUf.setEnabled(false);
        this.edtMunicipio.setEnabled(false);
    }

    private void openListMarcaModelo() {
        // Lists every marca/modelo row in a searchable dialog. A choice writes the upper-cased
        // description to the field and the code to its tag. Unlike the other pickers, it leaves
        // the dialog title as the layout defines it.
        try {
            // Full-width, wrap-content dialog centred vertically. It is cancelable, so backing out
            // closes it and leaves the field unchanged.
            Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.select_layout);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            // A null list ends the method before show(), and the user sees nothing. An empty list
            // still opens an empty dialog.
            ArrayList<EstItemList> list = ConvertToItemList.marcaModeloToItemList(banco.getAllMarcaModelo());
            if (list == null) {
                return;
            }
            AdapterItemList adapterItem = new AdapterItemList(getActivity(), list);
            // listItem is a field, not a local, because filterListSelect reads it. Opening this
            // dialog points filtering at this list.
            listItem = (ListView) mBottomSheetDialog.findViewById(R.id.lstSelect);
            final EditText edtPesquisar = (EditText) mBottomSheetDialog.findViewById(R.id.edtFilterSelect);
            listItem.setTextFilterEnabled(true);
            listItem.setAdapter(adapterItem);
            edtPesquisar.addTextChangedListener(filterListSelect);
            listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position is looked up in the adapter, not in list, so it matches the
                    // rows the adapter is showing at click time.
                    EstItemList item = (EstItemList) parent.getAdapter().getItem(position);
                    if (item == null) {
                        return;
                    }
                    edtMarcaModelo.setText(item.getDescricao().toUpperCase());
                    // Without this tag the field shows text but validarDados still fails, because
                    // it reads the tag's string.
                    edtMarcaModelo.setTag(item.getCodigo());
                    mBottomSheetDialog.dismiss();
                }
            });
            mBottomSheetDialog.show();
        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    private void openListEspecie() {
        // Same picker flow as openListMarcaModelo over the especie rows, with its own title
        // because all pickers share select_layout.
        try {
            Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.select_layout);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            ArrayList<EstItemList> list = ConvertToItemList.especieToItemList(banco.getAllEspecies());
            if (list == null) {
                return;
            }
            AdapterItemList adapterItem = new AdapterItemList(getActivity(), list);
            listItem = (ListView) mBottomSheetDialog.findViewById(R.id.lstSelect);
            final EditText edtPesquisar = (EditText) mBottomSheetDialog.findViewById(R.id.edtFilterSelect);
            TextView lblTituloSelect = (TextView) mBottomSheetDialog.findViewById(R.id.lblTituloSelect);
            lblTituloSelect.setText("ESPÉCIE VEÍCULO");

            listItem.setTextFilterEnabled(true);
            listItem.setAdapter(adapterItem);
            edtPesquisar.addTextChangedListener(filterListSelect);
            listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EstItemList item = (EstItemList) parent.getAdapter().getItem(position);
                    if (item == null) {
                        return;
                    }
                    edtEspecie.setText(item.getDescricao().toUpperCase());
                    edtEspecie.setTag(item.getCodigo());
                    mBottomSheetDialog.dismiss();
                }
            });
            mBottomSheetDialog.show();
        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    private void openListTipoVeiculo() {
        // Type picker. Besides filling the field, it publishes the type and its classification to
        // EstGlobal.Globais and makes the parent rebuild its checklist.
        try {
            Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.select_layout);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);


            ArrayList<EstItemList> list = ConvertToItemList.tipoVeiculoToItemList(banco.getAllTipoVeiculo());
            if (list == null) {
                return;
            }
            AdapterItemList adapterItem = new AdapterItemList(getActivity(), list);
            listItem = (ListView) mBottomSheetDialog.findViewById(R.id.lstSelect);
            final EditText edtPesquisar = (EditText) mBottomSheetDialog.findViewById(R.id.edtFilterSelect);
            TextView lblTituloSelect = (TextView) mBottomSheetDialog.findViewById(R.id.lblTituloSelect);
            lblTituloSelect.setText("TIPO VEÍCULO");

            listItem.setTextFilterEnabled(true);
            listItem.setAdapter(adapterItem);
            edtPesquisar.addTextChangedListener(filterListSelect);
            listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EstItemList item = (EstItemList) parent.getAdapter().getItem(position);
                    if (item == null) {
                        return;
                    }
                    edtTipo.setText(item.getDescricao().toUpperCase());
                    edtTipo.setTag(item.getCodigo());
                    // The item's auxiliary code is stored as the classification. getVeiculo later
                    // copies CODIGO_CLASSIFICACAO_VEICULO into the Veiculo.
                    EstGlobal.Globais.CODIGO_CLASSIFICACAO_VEICULO = item.getCodigoAux();
                    EstGlobal.Globais.TIPO_VEICULO_CODIGO = item.getCodigo();
                    // classificação 2: veículo sem motor
                    if(EstGlobal.Globais.CODIGO_CLASSIFICACAO_VEICULO==2){
                        // Only the on-screen motor text changes. The motor value that getVeiculo
                        // stores comes from EstGlobal.Globais.NUMERO_MOTOR_COLETADO, unless the
                        // type code is 10 or 11.
                        edtMotor.setText("NAO APLICAVEL");
                    }
                    mBottomSheetDialog.dismiss();
                    // The parent is called without a null check, so a null form throws inside this
                    // click handler, outside the method's try.
                    form.setCheckListVistoria();
                }
            });
            mBottomSheetDialog.show();
        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    private void openListCombustivel() {
        // Fuel picker. Its tag decides in validarDados whether the fuel checks apply, because the
        // codes 10 and 11 skip them.
        try {
            Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.select_layout);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            ArrayList<EstItemList> list = ConvertToItemList.combustivelToItemList(banco.getAllCombustivel());
            if (list == null) {
                return;
            }
            AdapterItemList adapterItem = new AdapterItemList(getActivity(), list);
            listItem = (ListView) mBottomSheetDialog.findViewById(R.id.lstSelect);
            final EditText edtPesquisar = (EditText) mBottomSheetDialog.findViewById(R.id.edtFilterSelect);
            TextView lblTituloSelect = (TextView) mBottomSheetDialog.findViewById(R.id.lblTituloSelect);
            lblTituloSelect.setText("COMBUSTÍVEL VEÍCULO");

            listItem.setTextFilterEnabled(true);
            listItem.setAdapter(adapterItem);
            edtPesquisar.addTextChangedListener(filterListSelect);
            listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EstItemList item = (EstItemList) parent.getAdapter().getItem(position);
                    if (item == null) {
                        return;
                    }
                    edtCombustivel.setText(item.getDescricao().toUpperCase());
                    edtCombustivel.setTag(item.getCodigo());
                    mBottomSheetDialog.dismiss();
                }
            });
            mBottomSheetDialog.show();
        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    private void openListCor() {
        // Colour picker, same flow as the other pickers.
        try {
            Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.select_layout);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            ArrayList<EstItemList> list = ConvertToItemList.corToItemList(banco.getAllCores());
            if (list == null) {
                return;
            }
            AdapterItemList adapterItem = new AdapterItemList(getActivity(), list);
            listItem = (ListView) mBottomSheetDialog.findViewById(R.id.lstSelect);
            final EditText edtPesquisar = (EditText) mBottomSheetDialog.findViewById(R.id.edtFilterSelect);
            TextView lblTituloSelect = (TextView) mBottomSheetDialog.findViewById(R.id.lblTituloSelect);
            lblTituloSelect.setText("COR VEÍCULO");

            listItem.setTextFilterEnabled(true);
            listItem.setAdapter(adapterItem);
            edtPesquisar.addTextChangedListener(filterListSelect);
            listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EstItemList item = (EstItemList) parent.getAdapter().getItem(position);
                    if (item == null) {
                        return;
                    }
                    edtCor.setText(item.getDescricao().toUpperCase());
                    edtCor.setTag(item.getCodigo());
                    mBottomSheetDialog.dismiss();
                }
            });
            mBottomSheetDialog.show();
        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    private void openListCategoria() {
        // Category picker. It also sets a search hint, as do the carroceria, UF and municipality
        // pickers.
        try {
            Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.select_layout);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            ArrayList<EstItemList> list = ConvertToItemList.categoriaToItemList(banco.getAllCategorias());

            if (list == null) {
                return;
            }
            AdapterItemList adapterItem = new AdapterItemList(getActivity(), list);
            listItem = (ListView) mBottomSheetDialog.findViewById(R.id.lstSelect);
            final EditText edtPesquisar = (EditText) mBottomSheetDialog.findViewById(R.id.edtFilterSelect);
            TextView lblTituloSelect = (TextView) mBottomSheetDialog.findViewById(R.id.lblTituloSelect);
            lblTituloSelect.setText("CATEGORIA VEÍCULO");
            edtPesquisar.setHint("CATEGORIA");

            listItem.setTextFilterEnabled(true);
            listItem.setAdapter(adapterItem);
            edtPesquisar.addTextChangedListener(filterListSelect);
            listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EstItemList item = (EstItemList) parent.getAdapter().getItem(position);
                    if (item == null) {
                        return;
                    }
                    edtCategoria.setText(item.getDescricao().toUpperCase());
                    edtCategoria.setTag(item.getCodigo());
                    mBottomSheetDialog.dismiss();
                }
            });
            mBottomSheetDialog.show();
        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    private void openListCarroceria() {
        // Body-type picker, same flow as the category picker.
        try {
            Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.select_layout);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            ArrayList<EstItemList> list = ConvertToItemList.carroceriaToItemList(banco.getAllCarrocerias());

            if (list == null) {
                return;
            }
            AdapterItemList adapterItem = new AdapterItemList(getActivity(), list);
            listItem = (ListView) mBottomSheetDialog.findViewById(R.id.lstSelect);
            final EditText edtPesquisar = (EditText) mBottomSheetDialog.findViewById(R.id.edtFilterSelect);
            TextView lblTituloSelect = (TextView) mBottomSheetDialog.findViewById(R.id.lblTituloSelect);
            lblTituloSelect.setText("CARROCERIA VEÍCULO");
            edtPesquisar.setHint("CARROCERIA");

            listItem.setTextFilterEnabled(true);
            listItem.setAdapter(adapterItem);
            edtPesquisar.addTextChangedListener(filterListSelect);
            listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EstItemList item = (EstItemList) parent.getAdapter().getItem(position);
                    if (item == null) {
                        return;
                    }
                    edtCarroceria.setText(item.getDescricao().toUpperCase());
                    edtCarroceria.setTag(item.getCodigo());
                    mBottomSheetDialog.dismiss();
                }
            });
            mBottomSheetDialog.show();
        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Shared by every picker. Each keystroke passes the search text to the filter of whatever
     * adapter listItem holds at that moment, which is the list of the dialog opened last. The
     * field is initialised before onCreateView, which is fine because listItem is read only when
     * text changes. Only onTextChanged acts; the other two callbacks are required by TextWatcher
     * and do nothing.
     */
    private TextWatcher filterListSelect = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The cast holds because every picker in this class installs an AdapterItemList.
            AdapterItemList adapterItemList = ((AdapterItemList) listItem.getAdapter());
            adapterItemList.getFilter().filter(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Entry for a plain vehicle record. The delegate leaves all fields enabled and does not touch
     * the destination or the record id.
     */
    public void setDadosVeiculo(Veiculo veiculo) {
        this.PreencherDadosVeiculo(veiculo);
    }

    /**
     * Entry for a service-order vehicle. The delegate also fills the destination, keeps the record
     * id and locks the data fields.
     */
    public void setDadosVeiculoOrdemServico(Veiculo veiculo) {
        this.PreencherDadosVeiculoOrdemServico(veiculo);
    }

    /**
     * Copies only the consulta code and leaves the form untouched.
     */
    public void SetCodigoConsultaBinDenatran(Veiculo veiculo){
        codigoConsultaBin = veiculo.getVeiculo_CodConsultaBIN();
    }

    /**
     * Checks the fields in a fixed order and stops at the first problem. Each failed check throws
     * an Exception carrying the user message, and the single catch logs it, shows it and returns
     * false. Returns true only when every check passes.
     */
    private boolean validarDados() {
        boolean validacao = true;
        try {

            if (edtMarcaModelo.getText().toString().trim().equals("")) {
                throw new Exception("OPS! FAVOR INFORMAR A MARCA/MODELO DO VEÍCULO.");
            }
            // Text alone is not enough; the tag must hold a code. A tag whose string is the text
            // null is rejected here. A null tag makes toString throw, and the catch turns that
            // into false as well.
            if (edtMarcaModelo.getTag().toString().equals("null")) {
                throw new Exception("OPS! FAVOR INFORMAR A MARCA/MODELO DO VEÍCULO.");
            }

            if (edtEspecie.getText().toString().trim().equals("")) {
                throw new Exception("OPS! FAVOR INFORMAR A ESPÉCIE DO VEÍCULO.");
            }
            if (edtEspecie.getTag().toString().trim().equals("null")) {
                throw new Exception("OPS! FAVOR INFORMAR A ESPÉCIE DO VEÍCULO.");
            }

            if (edtTipo.getText().toString().trim().equals("")) {
                throw new Exception("OPS! FAVOR INFORMAR O TIPO DO VEÍCULO.");
            }
            if (edtTipo.getTag().toString().trim().equals("null")) {
                throw new Exception("OPS! FAVOR INFORMAR O TIPO DO VEÍCULO.");
            }

            // Fuel is required only when its tag is neither 10 nor 11. The tag is read before that
            // test, so a fuel field with no tag fails here through the exception path.
            if(!edtCombustivel.getTag().toString().equals("10") && !edtCombustivel.getTag().toString().equals("11")){
                if (edtCombustivel.getText().toString().trim().equals("")) {
                    throw new Exception("OPS! FAVOR INFORMAR O COMBUSTÍVEL DO VEÍCULO.");
                }
                if (edtCombustivel.getTag().toString().trim().equals("null")) {
                    throw new Exception("OPS! FAVOR INFORMAR O COMBUSTÍVEL DO VEÍCULO.");
                }
            }

            if (edtCor.getText().toString().trim().equals("")) {
                throw new Exception("OPS! FAVOR INFORMAR A COR DO VEÍCULO.");
            }
            if (edtCor.getTag().toString().trim().equals("null")) {
                throw new Exception("OPS! FAVOR INFORMAR A COR DO VEÍCULO.");
            }

            if (edtCategoria.getText().toString().trim().equals("")) {
                throw new Exception("OPS! FAVOR INFORMAR A CATEGORIA DO VEÍCULO.");
            }
            if (edtCategoria.getTag().toString().trim().equals("null")) {
                throw new Exception("OPS! FAVOR INFORMAR A CATEGORIA DO VEÍCULO.");
            }

            if (edtCarroceria.getText().toString().trim().equals("")) {
                throw new Exception("OPS! FAVOR INFORMAR A CARROCERIA DO VEÍCULO.");
            }
            if (edtCarroceria.getTag().toString().trim().equals("null")) {
                throw new Exception("OPS! FAVOR INFORMAR A CARROCERIA DO VEÍCULO.");
            }

            // The years are checked for presence only. getVeiculo parses them with
            // Integer.parseInt, so non-digit text passes here and fails there.
            if (edtAnoFabricacao.getText().toString().trim().equals("")) {
                throw new Exception("OPS! FAVOR INFORMAR O ANO DE FABRICAÇÃO DO VEÍCULO.");
            }
            if (edtAnoModelo.getText().toString().trim().equals("")) {
                throw new Exception("OPS! FAVOR INFORMAR O ANO DO MODELO DO VEÍCULO.");
            }

            // The renavam is checked for presence only. getVeiculo parses it with Long.parseLong
            // after the 11-character input cap.
            if (edtRenavam.getText().toString().trim().equals("")) {
                throw new Exception("OPS! FAVOR INFORMAR O RENAVAM DO VEÍCULO.");
            }


            // Destination UF and municipality are required, unlike the origin labels, which may
            // stay empty.
            if (edtUf.getText().toString().trim().equals("")) {
                throw new Exception("OPS! FAVOR INFORMAR A UF DE DESTINO DO VEÍCULO.");
            }

            if (edtMunicipio.getText().toString().trim().equals("")) {
                throw new Exception("OPS! FAVOR INFORMAR O MUNICÍPIO DE DESTINO DO VEÍCULO.");
            }


            // The destination must carry a non-zero code in its tag. No tag or tag 0 is rejected,
            // and a non-numeric tag makes parseInt throw into the catch.
            if (edtMunicipio.getTag() == null) {
                throw new Exception("OPS! FAVOR INFORMAR O MUNICÍPIO DE DESTINO DO VEÍCULO.");
            }

            if (Integer.parseInt(edtMunicipio.getTag().toString()) == 0) {
                throw new Exception("OPS! FAVOR INFORMAR O MUNICÍPIO DE DESTINO DO VEÍCULO.");
            }


            // Weight and capacity fields are checked for presence only. getVeiculo converts a
            // decimal comma, so 1,5 becomes 1.5.
            if (edtCarga.getText().toString().trim().equals("")) {
                throw new Exception("OPS! FAVOR INFORMAR A CAPACIDADE DE CARGA DO VEÍCULO.");
            }

            if (edtPbt.getText().toString().trim().equals("")) {
                throw new Exception("OPS! FAVOR INFORMAR O PBT DO VEÍCULO.");
            }
            if (edtCmt.getText().toString().trim().equals("")) {
                throw new Exception("OPS! FAVOR INFORMAR O CMT DO VEÍCULO.");
            }

            if (edtTara.getText().toString().trim().equals("")) {
                throw new Exception("OPS! FAVOR INFORMAR A TARA DO VEÍCULO.");
            }

            if (edtPassageiro.getText().toString().trim().equals("")) {
                throw new Exception("OPS! FAVOR INFORMAR A CAPACIDADE DE PASSAGEIROS DO VEÍCULO.");
            }

            if (edtEixo.getText().toString().trim().equals("")) {
                throw new Exception("OPS! FAVOR INFORMAR A QUANTIDADE DE EIXOS DO VEÍCULO.");
            }

            // Hodometer and motor come from EstGlobal.Globais, not from the on-screen fields. They
            // are required unless the type code is 10, 11, 22 or 24. Type 22 skips both checks,
            // while type 5 with a collected hodometer of 0 is rejected.
            if((Long.parseLong(this.edtTipo.getTag().toString()) != 10) && (Long.parseLong(this.edtTipo.getTag().toString()) != 11) && (Long.parseLong(this.edtTipo.getTag().toString()) != 22 )&& (Long.parseLong(this.edtTipo.getTag().toString()) != 24)) {
                if(EstGlobal.Globais.NUMERO_HODOMETRO_COLETADO.equals("")){
                    throw new Exception("OPS! FAVOR INFORMAR O HODÔMETRO DO VEÍCULO.");
                }
                if(EstGlobal.Globais.NUMERO_HODOMETRO_COLETADO.equals("0")){
                    throw new Exception("OPS! FAVOR INFORMAR O HODÔMETRO DO VEÍCULO.");
                }

                if(EstGlobal.Globais.NUMERO_MOTOR_COLETADO.equals("")){
                    throw new Exception("OPS! FAVOR INFORMAR O NÚMERO DO MOTOR DO VEÍCULO.");
                }
                // The collected motor number must pass FuncoesStaticas.CheckIsNumber after
                // trimming.
                if (!FuncoesStaticas.CheckIsNumber(EstGlobal.Globais.NUMERO_MOTOR_COLETADO.trim())) {
                    throw new Exception("OPS! FAVOR INFORMAR O NÚMERO DO MOTOR DO VEÍCULO.");
                }
            }

            // Chassi is always required, also from the collected global, and must pass the same
            // CheckIsNumber test. getVeiculo stores edtChassi's text instead.
            if (EstGlobal.Globais.NUMERO_CHASSI_COLETADO.equals("")) {
                throw new Exception("OPS! FAVOR INFORMAR O NÚMERO DO CHASSI DO VEÍCULO.");
            }
            if (!FuncoesStaticas.CheckIsNumber(EstGlobal.Globais.NUMERO_CHASSI_COLETADO.trim())) {
                throw new Exception("OPS! FAVOR INFORMAR O NÚMERO DO CHASSI DO VEÍCULO.");
            }

        } catch (Exception e) {
            // The anonymous Object subclass is declared inside validarDados, so
            // getEnclosingMethod().getName() yields validarDados as the log tag.
            FuncoesStaticas.createLog(e.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            alert.message(getActivity(), e.getMessage());
            validacao = false;
        }
        return validacao;
    }

    /**
     * Builds a Veiculo from the fields only after validarDados passes. Returns null when
     * validation fails or when any parse below throws; in the second case the message is logged
     * and shown.
     */
    public Veiculo getVeiculo() {
        Veiculo veiculo = null;
        try {
            if (!validarDados()) {
                return null;
            }
            veiculo = new Veiculo();
            // Carries over veiculoSelecionado_id, which is 0 when no filler assigned one.
            veiculo.setVeiculo_id(veiculoSelecionado_id);
            veiculo.setVeiculo_anoFabricacao(Integer.parseInt(edtAnoFabricacao.getText().toString().trim()));
            veiculo.setVeiculo_anoModelo(Integer.parseInt(this.edtAnoModelo.getText().toString().trim()));
            veiculo.setVeiculo_renavam(Long.parseLong(this.edtRenavam.getText().toString()));
            veiculo.setVeiculo_chassi(this.edtChassi.getText().toString());
            // Motor comes from the collected global, not from edtMotor.
            veiculo.setVeiculo_motor(EstGlobal.Globais.NUMERO_MOTOR_COLETADO);
            veiculo.setCombustivel_codigo(Long.parseLong(this.edtCombustivel.getTag().toString()));
            veiculo.setCor_codigo(Long.parseLong(this.edtCor.getTag().toString()));
            veiculo.setEspecie_codigo(Long.parseLong(this.edtEspecie.getTag().toString()));
            // The hodometer is set only when one was collected, because parsing an empty string
            // would throw. Types exempt from the hodometer check may leave veiculo_km at Veiculo's
            // default.
            if (!EstGlobal.Globais.NUMERO_HODOMETRO_COLETADO.equals("")) {
                veiculo.setVeiculo_km(Long.parseLong(EstGlobal.Globais.NUMERO_HODOMETRO_COLETADO));
            }
            veiculo.setMarcaModelo_codigo(Long.parseLong(this.edtMarcaModelo.getTag().toString()));
            veiculo.setTipoveiculo_codigo(Long.parseLong(this.edtTipo.getTag().toString()));
            // Types 10 and 11 replace the motor with NAO APLICAVEL whatever was collected.
            // Classification 2 changes only the text field.
            if((veiculo.getTipoveiculo_codigo() == 10) || (veiculo.getTipoveiculo_codigo() == 11)){
                veiculo.setVeiculo_motor("NAO APLICAVEL");
            }
            // The classification comes from the global last set by the type picker or a filler,
            // not from this form's fields.
            veiculo.setTipoVeiculoClassificacao_codigo(EstGlobal.Globais.CODIGO_CLASSIFICACAO_VEICULO);
            // Origin comes from the label tag set by the fillers, and defaults to 0 when none was
            // resolved.
            veiculo.setMunicipio_Codigo(lblMunicipioOrigem.getTag() == null ? 0 : Long.parseLong(lblMunicipioOrigem.getTag().toString()));
            // Commas become dots before parsing, so 2,75 in carga becomes 2.75. A value with both
            // separators, such as 1.000,5, becomes 1.000.5 and fails to parse.
            veiculo.setVeiculo_carga(Double.parseDouble(edtCarga.getText().toString().replace(",",".").trim()));
            veiculo.setVeiculo_pdt(Double.parseDouble(this.edtPbt.getText().toString().replace(",",".").trim()));
            veiculo.setVeiculo_cmt(Double.parseDouble(edtCmt.getText().toString().replace(",",".").trim()));
            veiculo.setVeiculo_tara(Double.parseDouble(edtTara.getText().toString().replace(",",".").trim()));
            veiculo.setVeiculo_passageiros(Long.parseLong(edtPassageiro.getText().toString().trim()));
            veiculo.setVeiculo_eixo(Long.parseLong(edtEixo.getText().toString().trim()));
            // Potency and cylinder capacity are not validated. An empty field makes Long.parseLong
            // throw, the catch runs, and the method returns null with the parser's message.
            veiculo.setVeiculo_potenca(Long.parseLong(edtPotencia.getText().toString().trim()));
            veiculo.setVeiculo_cilindrada(Long.parseLong(edtCilindrada.getText().toString().trim()));
            veiculo.setCategoria_codigo(Long.parseLong(edtCategoria.getTag().toString()));
            veiculo.setCarroceria_codigo(Long.parseLong(edtCarroceria.getTag().toString()));
            // A blank nota fiscal is stored as N/I.
            veiculo.setVeiculo_notaFiscal(edtNf.getText().toString().trim().equals("") ? "N/I" : edtNf.getText().toString().trim());
            veiculo.setVeiculo_CodConsultaBIN(codigoConsultaBin);
            // Destination code from the municipality tag, already checked as non-zero by
            // validarDados.
            veiculo.setMunicipio_Destino_Codigo(Long.parseLong(edtMunicipio.getTag().toString()));
        } catch (Exception e) {
            veiculo = null;
            FuncoesStaticas.createLog(e.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            alert.message(getActivity(), e.getMessage());
        }
        return veiculo;
    }

    /**
     * Loads a Veiculo into the fields without touching veiculoSelecionado_id, the destination or
     * the BIN code, and leaves every field enabled. Coded values are resolved through banco. A
     * code with no matching row leaves that field as it was.
     */
    private void PreencherDadosVeiculo(Veiculo veiculo) {
        if (veiculo == null) {
            return;
        }
        try {
            this.edtChassi.setText(veiculo.getVeiculo_chassi());
            this.edtRenavam.setText(String.valueOf(veiculo.getVeiculo_renavam()));
            this.edtAnoFabricacao.setText(String.valueOf(veiculo.getVeiculo_anoFabricacao()));
            this.edtAnoModelo.setText(String.valueOf(veiculo.getVeiculo_anoModelo()));
            this.edtCarga.setText(String.valueOf(veiculo.getVeiculo_carga()));
            this.edtPbt.setText(String.valueOf(veiculo.getVeiculo_pdt()));
            this.edtCmt.setText(String.valueOf(veiculo.getVeiculo_cmt()));
            this.edtPassageiro.setText(String.valueOf(veiculo.getVeiculo_passageiros()));
            this.edtEixo.setText(String.valueOf(veiculo.getVeiculo_eixo()));
            this.edtPotencia.setText(String.valueOf(veiculo.getVeiculo_potenca()));
            this.edtCilindrada.setText(String.valueOf(veiculo.getVeiculo_cilindrada()));
            // Tara is always reset to 0 and not taken from the record.
            this.edtTara.setText("0");

            // Codes are narrowed to int for the lookups, so a long code above Integer.MAX_VALUE
            // would be truncated before the query.
            Especie especie = banco.getEspecieByCodigo((int) veiculo.getEspecie_codigo());
            if (especie != null) {
                this.edtEspecie.setText(especie.getEspecie_descricao());
                this.edtEspecie.setTag(especie.getEspecie_codigo());
            }

            // A found type publishes its classification and code to EstGlobal.Globais and asks the
            // parent to rebuild its checklist. Here a null form is tolerated.
            TipoVeiculo tipo = banco.getTipoVeiculoByCodigo((int) veiculo.getTipoveiculo_codigo());
            if (tipo != null) {
                this.edtTipo.setText(tipo.getTipoVeiculo_descricao());
                this.edtTipo.setTag(tipo.getTipoveiculo_codigo());
                EstGlobal.Globais.CODIGO_CLASSIFICACAO_VEICULO = tipo.getClassificacaoVeiculo_codigo();
                EstGlobal.Globais.TIPO_VEICULO_CODIGO = tipo.getTipoveiculo_codigo();
                if(tipo.getClassificacaoVeiculo_codigo()==2){
                    edtMotor.setText("NAO APLICAVEL");
                }
                if (form != null) {
                    form.setCheckListVistoria();
                }
            }

            EstCombustivel combustivel = banco.getCombustivel((int) veiculo.getCombustivel_codigo());
            if (combustivel != null) {
                this.edtCombustivel.setText(combustivel.getDescricao());
                this.edtCombustivel.setTag(combustivel.getCodigo());
            }

            EstCor cor = banco.getCorByCodigo((int) veiculo.getCor_codigo());
            if (cor != null) {
                this.edtCor.setText(cor.getDescricao());
                this.edtCor.setTag(cor.getCodigo());
            }

            Categoria categoria = banco.getCategoriaByCodigo((int) veiculo.getCategoria_codigo());
            if (categoria != null) {
                this.edtCategoria.setText(categoria.getCategoria_descricao());
                this.edtCategoria.setTag(categoria.getCategoria_codigo());
            }

            Carroceria carroceria = banco.getCarroceriaByCodigo((int) veiculo.getCarroceria_codigo());
            if (carroceria != null) {
                this.edtCarroceria.setText(carroceria.getCarroceria_descricao());
                this.edtCarroceria.setTag(carroceria.getCarroceria_codigo());
            }

            // The origin is resolved in priority order. With DetranTO, a non-empty codLocal is
            // looked up by code, and if no row matches, nomeLocal is tried by upper-cased name. A
            // null codLocal goes straight to nomeLocal, and an empty codLocal resolves nothing.
            // Without DetranTO, the record's own municipality code is used when non-zero. So
            // codLocal empty with a valid nomeLocal leaves the labels unchanged.
            if (veiculo.getDetranTO() != null) {
                if (veiculo.getDetranTO().getCodLocal() != null) {
                    if (!veiculo.getDetranTO().getCodLocal().equals("")) {
                        // A non-numeric codLocal makes parseInt throw. The outer catch shows the
                        // message, and marca/modelo and nota fiscal below stay unfilled.
                        Municipio municipio = banco.getMuncipioByCodigo(Integer.parseInt(veiculo.getDetranTO().getCodLocal()));
                        if (municipio != null) {
                            this.lblUfOrigoem.setText(municipio.getMunicipio_UF());
                            this.lblMunicipioOrigem.setText(municipio.getMunicipio_Nome().toUpperCase().trim());
                            this.lblMunicipioOrigem.setTag(municipio.getMunicipio_Codigo());
                        } else {
                            if ((veiculo.getDetranTO().getNomeLocal() != null) && (!veiculo.getDetranTO().getNomeLocal().equals(""))) {
                                Municipio municipio2 = banco.getMuncipioByNome(veiculo.getDetranTO().getNomeLocal().toUpperCase());
                                if (municipio2 != null) {
                                    this.lblUfOrigoem.setText(municipio2.getMunicipio_UF());
                                    this.lblMunicipioOrigem.setText(municipio2.getMunicipio_Nome().toUpperCase().trim());
                                    this.lblMunicipioOrigem.setTag(municipio2.getMunicipio_Codigo());
                                }
                            }
                        }
                    }
                } else if (veiculo.getDetranTO().getNomeLocal() != null && !veiculo.getDetranTO().getNomeLocal().equals("")) {
                    if (!veiculo.getDetranTO().getNomeLocal().equals("")) {
                        Municipio municipio = banco.getMuncipioByNome(veiculo.getDetranTO().getNomeLocal().toUpperCase());
                        if (municipio != null) {
                            this.lblUfOrigoem.setText(municipio.getMunicipio_UF());
                            this.lblMunicipioOrigem.setText(municipio.getMunicipio_Nome().toUpperCase().trim());
                            this.lblMunicipioOrigem.setTag(municipio.getMunicipio_Codigo());
                        }
                    }
                }
            } else {
                if (veiculo.getMunicipio_Codigo() != 0) {
                    Municipio municipio = banco.getMuncipioByCodigo((int) veiculo.getMunicipio_Codigo());
                    if (municipio != null) {
                        this.lblUfOrigoem.setText(municipio.getMunicipio_UF());
                        this.lblMunicipioOrigem.setText(municipio.getMunicipio_Nome().toUpperCase().trim());
                        this.lblMunicipioOrigem.setTag(municipio.getMunicipio_Codigo());
                    }
                }
            }

            MarcaModelo marcaModelo = banco.getMarcaModeloByCodigo((int) veiculo.getMarcaModelo_codigo());
            if (marcaModelo != null) {
                this.edtMarcaModelo.setText(marcaModelo.getMarcaModelo_descricao());
                this.edtMarcaModelo.setTag(marcaModelo.getMarcaModelo_codigo());
            }

            // The nota fiscal is reset to N/I on every load. The record's own value is not shown.
            this.edtNf.setText("N/I");

        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Loads like PreencherDadosVeiculo, and also takes the record id, the destination municipality
     * and the BIN code. Then HabilitarCampos(false) locks the data fields.
     */
    private void PreencherDadosVeiculoOrdemServico(Veiculo veiculo) {
        if (veiculo == null) {
            return;
        }
        try {
            // The record id is kept, so getVeiculo writes the same id back.
            veiculoSelecionado_id = veiculo.getVeiculo_id();
            this.edtChassi.setText(veiculo.getVeiculo_chassi());
            this.edtRenavam.setText(String.valueOf(veiculo.getVeiculo_renavam()));
            this.edtAnoFabricacao.setText(String.valueOf(veiculo.getVeiculo_anoFabricacao()));
            this.edtAnoModelo.setText(String.valueOf(veiculo.getVeiculo_anoModelo()));
            this.edtCarga.setText(String.valueOf(veiculo.getVeiculo_carga()));
            this.edtPbt.setText(String.valueOf(veiculo.getVeiculo_pdt()));
            this.edtCmt.setText(String.valueOf(veiculo.getVeiculo_cmt()));
            this.edtPassageiro.setText(String.valueOf(veiculo.getVeiculo_passageiros()));
            this.edtEixo.setText(String.valueOf(veiculo.getVeiculo_eixo()));
            this.edtPotencia.setText(String.valueOf(veiculo.getVeiculo_potenca()));
            this.edtCilindrada.setText(String.valueOf(veiculo.getVeiculo_cilindrada()));
            this.edtTara.setText("0");

            Especie especie = banco.getEspecieByCodigo((int) veiculo.getEspecie_codigo());
            if (especie != null) {
                this.edtEspecie.setText(especie.getEspecie_descricao());
                this.edtEspecie.setTag(especie.getEspecie_codigo());
            }

            TipoVeiculo tipo = banco.getTipoVeiculoByCodigo((int) veiculo.getTipoveiculo_codigo());
            if (tipo != null) {
                this.edtTipo.setText(tipo.getTipoVeiculo_descricao());
                this.edtTipo.setTag(tipo.getTipoveiculo_codigo());
                EstGlobal.Globais.CODIGO_CLASSIFICACAO_VEICULO = tipo.getClassificacaoVeiculo_codigo();
                EstGlobal.Globais.TIPO_VEICULO_CODIGO = tipo.getTipoveiculo_codigo();
                if(tipo.getClassificacaoVeiculo_codigo()==2){
                    edtMotor.setText("NAO APLICAVEL");
                }
                if (form != null) {
                    form.setCheckListVistoria();
                }
            }

            EstCombustivel combustivel = banco.getCombustivel((int) veiculo.getCombustivel_codigo());
            if (combustivel != null) {
                this.edtCombustivel.setText(combustivel.getDescricao());
                this.edtCombustivel.setTag(combustivel.getCodigo());
            }

            EstCor cor = banco.getCorByCodigo((int) veiculo.getCor_codigo());
            if (cor != null) {
                this.edtCor.setText(cor.getDescricao());
                this.edtCor.setTag(cor.getCodigo());
            }

            Categoria categoria = banco.getCategoriaByCodigo((int) veiculo.getCategoria_codigo());
            if (categoria != null) {
                this.edtCategoria.setText(categoria.getCategoria_descricao());
                this.edtCategoria.setTag(categoria.getCategoria_codigo());
            }

            Carroceria carroceria = banco.getCarroceriaByCodigo((int) veiculo.getCarroceria_codigo());
            if (carroceria != null) {
                this.edtCarroceria.setText(carroceria.getCarroceria_descricao());
                this.edtCarroceria.setTag(carroceria.getCarroceria_codigo());
            }

            if (veiculo.getDetranTO() != null) {
                if (veiculo.getDetranTO().getCodLocal() != null) {
                    if (!veiculo.getDetranTO().getCodLocal().equals("")) {
                        Municipio municipio = banco.getMuncipioByCodigo(Integer.parseInt(veiculo.getDetranTO().getCodLocal()));
                        if (municipio != null) {
                            this.lblUfOrigoem.setText(municipio.getMunicipio_UF());
                            this.lblMunicipioOrigem.setText(municipio.getMunicipio_Nome().toUpperCase().trim());
                            this.lblMunicipioOrigem.setTag(municipio.getMunicipio_Codigo());
                        } else {
                            if ((veiculo.getDetranTO().getNomeLocal() != null) && (!veiculo.getDetranTO().getNomeLocal().equals(""))) {
                                Municipio municipio2 = banco.getMuncipioByNome(veiculo.getDetranTO().getNomeLocal().toUpperCase());
                                if (municipio2 != null) {
                                    this.lblUfOrigoem.setText(municipio2.getMunicipio_UF());
                                    this.lblMunicipioOrigem.setText(municipio2.getMunicipio_Nome().toUpperCase().trim());
                                    this.lblMunicipioOrigem.setTag(municipio2.getMunicipio_Codigo());
                                }
                            }
                        }
                    }
                } else if (veiculo.getDetranTO().getNomeLocal() != null && !veiculo.getDetranTO().getNomeLocal().equals("")) {
                    if (!veiculo.getDetranTO().getNomeLocal().equals("")) {
                        Municipio municipio = banco.getMuncipioByNome(veiculo.getDetranTO().getNomeLocal().toUpperCase());
                        if (municipio != null) {
                            this.lblUfOrigoem.setText(municipio.getMunicipio_UF());
                            this.lblMunicipioOrigem.setText(municipio.getMunicipio_Nome().toUpperCase().trim());
                            this.lblMunicipioOrigem.setTag(municipio.getMunicipio_Codigo());
                        }
                    }
                }
            } else {
                if (veiculo.getMunicipio_Codigo() != 0) {
                    Municipio municipio = banco.getMuncipioByCodigo((int) veiculo.getMunicipio_Codigo());
                    if (municipio != null) {
                        this.lblUfOrigoem.setText(municipio.getMunicipio_UF());
                        this.lblMunicipioOrigem.setText(municipio.getMunicipio_Nome().toUpperCase().trim());
                        this.lblMunicipioOrigem.setTag(municipio.getMunicipio_Codigo());
                    }
                }
            }

            // The destination lookup runs even for code 0. When no row matches, UF and
            // municipality keep their previous values.
            Municipio muncipio = banco.getMuncipioByCodigo((int)veiculo.getMunicipio_Destino_Codigo());
            if(muncipio != null){
                this.edtUf.setText(muncipio.getMunicipio_UF());
                this.edtMunicipio.setText(muncipio.getMunicipio_Nome());
                this.edtMunicipio.setTag(muncipio.getMunicipio_Codigo());
            }

            MarcaModelo marcaModelo = banco.getMarcaModeloByCodigo((int) veiculo.getMarcaModelo_codigo());
            if (marcaModelo != null) {
                this.edtMarcaModelo.setText(marcaModelo.getMarcaModelo_descricao());
                this.edtMarcaModelo.setTag(marcaModelo.getMarcaModelo_codigo());
            }
            // The BIN code comes from the record and replaces any earlier value.
            this.codigoConsultaBin = veiculo.getVeiculo_CodConsultaBIN();
            this.edtNf.setText("N/I");

            // Locking comes last, so it is skipped when any lookup above throws.
            HabilitarCampos(false);

        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Enables or disables the data fields together. Chassi, motor, hodometer and the destination
     * UF and municipality are not in the set, so they stay editable after a filler locks the form.
     */
    private void HabilitarCampos(boolean enable){
        edtRenavam.setEnabled(enable);
        edtAnoFabricacao.setEnabled(enable);
        edtAnoModelo.setEnabled(enable);
        edtCarga.setEnabled(enable);
        edtPbt.setEnabled(enable);
        edtCmt.setEnabled(enable);
        edtPassageiro.setEnabled(enable);
        edtEixo.setEnabled(enable);
        edtPotencia.setEnabled(enable);
        edtCilindrada.setEnabled(enable);
        edtTara.setEnabled(enable);
        edtEspecie.setEnabled(enable);
        edtTipo.setEnabled(enable);
        edtCombustivel.setEnabled(enable);
        edtCor.setEnabled(enable);
        edtCategoria.setEnabled(enable);
        edtCarroceria.setEnabled(enable);
        edtMarcaModelo.setEnabled(enable);
        edtNf.setEnabled(enable);
    }

    /**
     * Starts an asynchronous vehicle lookup by chassi. Results arrive through the callback, so
     * codigoConsultaBin changes only after the task reports back. The chassi parameter hides the
     * chassi field.
     */
    private void buscaVeiculoDataCenter(String chassi) {
        try {
            AsyncBuscaDadosVeiculo consulta = new AsyncBuscaDadosVeiculo(getActivity(), chassi);
            consulta.SetCallBack(new ICallBackBuscaDadosVeiculo() {
                @Override
                public void OnDadosVeiculoSucess(Veiculo veiculo) {
                    // A successful lookup records its consulta code for later Veiculo objects and
                    // re-enables saving on the host.
                    codigoConsultaBin = veiculo.getVeiculo_CodConsultaBIN();
                    ((Home) getActivity()).SetEnableSalvar(true);
                }

                @Override
                public void OnDadosVeiculoError(String mensagem) {
                    // Errors block saving only when CODIGO_TIPO_VISTORIA is 0. For any other
                    // inspection type the failure is ignored and the save state stays as it was.
                    if (EstGlobal.Globais.CODIGO_TIPO_VISTORIA == 0) {
                        alert.message(getActivity(), mensagem + "\nNÃO SERÁ PERMITIDO A EMISSÃO DO LAUDO.");
                        ((Home) getActivity()).SetEnableSalvar(false);
                    }
                }
            });
            consulta.execute();
        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    private void showMenuSheets() {
        // Adds a floating download button to veiculo_frame_layout. Each call builds a new button
        // and replaces the reference.
        btDownloadConsulta = new FloatingActionButton.Builder(getActivity(), (FrameLayout) v.findViewById(R.id.veiculo_frame_layout))
                .withDrawable(getResources().getDrawable(R.drawable.download_ico))
                .withButtonColor(getResources().getColor(R.color.colorPrimaryDark))
                .withGravity(Gravity.BOTTOM | Gravity.RIGHT)
                .withButtonSize(72)
                .withMargins(0, 0, 5, 15)
                .create();
        btDownloadConsulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // idConsultaRealizada is read when the button is tapped, not when it is created.
                // On success the downloaded path goes to shareFileConsulta, and on error the
                // message is shown.
                AsyncDownloadFileFromURL async = new AsyncDownloadFileFromURL(getActivity(), idConsultaRealizada);
                async.setCallback(new ICallBackDownloadFromUrl() {
                    @Override
                    public void onSucess(String path) {
                        shareFileConsulta(path);
                    }

                    @Override
                    public void onError(String error) {
                        alert.message(getActivity(), error);
                    }
                });
                async.execute();
            }
        });
    }

    /**
     * Offers the downloaded file through the system share chooser as a PDF. When the file does not
     * exist, nothing happens and no message is shown.
     */
    private void shareFileConsulta(String pathFile) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            File file = new File(pathFile);
            if (file.exists()) {
                intent.setType("application/pdf");
                // The authority is the package name plus .fileprovider, and it must match a
                // provider declared in the manifest, or getUriForFile throws into the catch. The
                // read-permission flag lets the receiving app open the content URI.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
                intent.putExtra(Intent.EXTRA_TEXT, "Sharing File...");
                startActivity(Intent.createChooser(intent, "Share File"));
            }
        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Lists UFs straight from banco.getAllUfs, already as items. A choice sets only the text.
     * Picking another UF leaves the municipality text and tag chosen earlier in place.
     */
    private void openListUF() {
        try {
            Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.select_layout);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            ArrayList<EstItemList> list = banco.getAllUfs();
            if (list == null) {
                return;
            }
            AdapterItemList adapterItem = new AdapterItemList(getActivity(), list);
            listItem = (ListView) mBottomSheetDialog.findViewById(R.id.lstSelect);
            final EditText edtPesquisar = (EditText) mBottomSheetDialog.findViewById(R.id.edtFilterSelect);
            TextView lblTituloSelect = (TextView) mBottomSheetDialog.findViewById(R.id.lblTituloSelect);
            lblTituloSelect.setText("ESTADO");
            edtPesquisar.setHint("UF");
            listItem.setTextFilterEnabled(true);
            listItem.setAdapter(adapterItem);
            edtPesquisar.addTextChangedListener(filterListSelect);
            listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EstItemList item = (EstItemList) parent.getAdapter().getItem(position);
                    if (item == null) {
                        return;
                    }
                    edtUf.setText(item.getDescricao().toUpperCase());
                    mBottomSheetDialog.dismiss();

                }
            });
            mBottomSheetDialog.show();
        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Lists the municipalities of the given UF text. The chosen code goes to edtMunicipio's tag;
     * validarDados requires it to be non-zero and getVeiculo stores it as the destination.
     */
    private void openListMunicipio(String ufSelecionada) {
        try {
            Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.select_layout);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            // The title view is fetched before the query. A null list still returns before the
            // dialog is shown.
            TextView lblTituloSelect = (TextView) mBottomSheetDialog.findViewById(R.id.lblTituloSelect);
            ArrayList<EstItemList> list = banco.getAllMunicipiosByUf(ufSelecionada);
            if (list == null) {
                return;
            }
            AdapterItemList adapterItem = new AdapterItemList(getActivity(), list);
            listItem = (ListView) mBottomSheetDialog.findViewById(R.id.lstSelect);
            final EditText edtPesquisar = (EditText) mBottomSheetDialog.findViewById(R.id.edtFilterSelect);
            lblTituloSelect.setText("MUNICÍPIO");
            edtPesquisar.setHint("MUNICÍPIO");
            listItem.setTextFilterEnabled(true);
            listItem.setAdapter(adapterItem);
            edtPesquisar.addTextChangedListener(filterListSelect);
            listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EstItemList item = (EstItemList) parent.getAdapter().getItem(position);
                    if (item == null) {
                        return;
                    }
                    edtMunicipio.setText(item.getDescricao().toUpperCase());
                    edtMunicipio.setTag(item.getCodigo());
                    mBottomSheetDialog.dismiss();
                }
            });
            mBottomSheetDialog.show();
        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    public void setLeilao(boolean leilao) {
        isLeilao = leilao;
    }

    /**
     * Must be called before the user picks a vehicle type. The fillers tolerate a null parent, but
     * the type picker does not.
     */
    public void setParent(NewVistoria_Frag form){
        this.form =form;
    }

    /**
     * Writes a snapshot of the form, without validation, as JSON through
     * FuncoesStaticas.CreateFileTemp under the name VEICULO. Blank text becomes 0, a missing tag
     * becomes 0 and a blank nota fiscal becomes N/I. Failures are only logged, never shown to the
     * user.
     */
    public void SaveFileTemp(){
        try {
            Veiculo veiculo = new Veiculo();
            // The blank test runs before trim. A field holding only spaces passes it, trims to an
            // empty string and makes the parse throw, so the whole snapshot is skipped and only a
            // log entry is written.
            veiculo.setVeiculo_anoFabricacao(edtAnoFabricacao.getText().toString().equals("") ? 0 : Integer.parseInt(edtAnoFabricacao.getText().toString().trim()));
            veiculo.setVeiculo_anoModelo(edtAnoModelo.getText().toString().equals("") ? 0 : Integer.parseInt(this.edtAnoModelo.getText().toString().trim()));
            veiculo.setVeiculo_renavam(edtRenavam.getText().toString().equals("") ? 0 :Long.parseLong(this.edtRenavam.getText().toString()));
            // Chassi and motor come from the collected globals, while getVeiculo reads chassi from
            // edtChassi.
            veiculo.setVeiculo_chassi(EstGlobal.Globais.NUMERO_CHASSI_COLETADO);
            veiculo.setVeiculo_motor(EstGlobal.Globais.NUMERO_MOTOR_COLETADO);
            veiculo.setCombustivel_codigo(edtCombustivel.getTag() == null ? 0 :Long.parseLong(this.edtCombustivel.getTag().toString()));
            veiculo.setCor_codigo(edtCor.getTag() == null ? 0 :Long.parseLong(this.edtCor.getTag().toString()));
            veiculo.setEspecie_codigo(edtEspecie.getTag() == null ? 0 :Long.parseLong(this.edtEspecie.getTag().toString()));
            veiculo.setVeiculo_km(EstGlobal.Globais.NUMERO_HODOMETRO_COLETADO.equals("") ? 0 :Long.parseLong(EstGlobal.Globais.NUMERO_HODOMETRO_COLETADO.trim()));
            // Id and classification are always written as 0, whatever record was loaded.
            veiculo.setVeiculo_id(0);
            veiculo.setMarcaModelo_codigo(edtMarcaModelo.getTag() == null ? 0 :Long.parseLong(this.edtMarcaModelo.getTag().toString()));
            veiculo.setTipoveiculo_codigo(edtTipo.getTag() == null ? 0 :Long.parseLong(this.edtTipo.getTag().toString()));
            veiculo.setTipoVeiculoClassificacao_codigo(0);
            veiculo.setMunicipio_Codigo(lblMunicipioOrigem.getTag() == null ? 0 :Long.parseLong(lblMunicipioOrigem.getTag().toString()));
            veiculo.setVeiculo_carga(Double.parseDouble(edtCarga.getText().toString().equals("") ? "0"  :edtCarga.getText().toString().replace(",",".").trim()));
            veiculo.setVeiculo_pdt(Double.parseDouble(this.edtPbt.getText().toString().equals("") ? "0"  :this.edtPbt.getText().toString().replace(",",".").trim()));
            veiculo.setVeiculo_cmt(Double.parseDouble(edtCmt.getText().toString().equals("") ? "0"  :edtCmt.getText().toString().replace(",",".").trim()));
            veiculo.setVeiculo_tara(Double.parseDouble(edtTara.getText().toString().equals("") ? "0"  :edtTara.getText().toString().replace(",",".").trim()));
            veiculo.setVeiculo_passageiros(Long.parseLong(edtPassageiro.getText().toString().equals("") ? "0" :edtPassageiro.getText().toString().trim()));
            veiculo.setVeiculo_eixo(Long.parseLong(edtEixo.getText().toString().equals("") ? "0" :edtEixo.getText().toString().trim()));
            veiculo.setVeiculo_potenca(Long.parseLong(edtPotencia.getText().toString().equals("") ? "0" :edtPotencia.getText().toString().trim()));
            veiculo.setVeiculo_cilindrada(Long.parseLong(edtCilindrada.getText().toString().equals("") ? "0" :edtCilindrada.getText().toString().trim()));
            veiculo.setCategoria_codigo(Long.parseLong(edtCategoria.getTag() == null ? "0" : edtCategoria.getTag().toString()));
            veiculo.setCarroceria_codigo(Long.parseLong(edtCarroceria.getTag() == null ? "0" :edtCarroceria.getTag().toString()));
            veiculo.setVeiculo_notaFiscal(edtNf.getText().toString().trim().equals("") ? "N/I" : edtNf.getText().toString().trim());
            veiculo.setVeiculo_CodConsultaBIN(codigoConsultaBin);
            veiculo.setMunicipio_Destino_Codigo(Long.parseLong(edtMunicipio.getTag() == null ? "0" : edtMunicipio.getTag().toString()));

            // The JSON text is the whole payload handed to CreateFileTemp.
            String data = new Gson().toJson(veiculo);
            FuncoesStaticas.CreateFileTemp(data,"VEICULO");
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * Same name as setDadosVeiculo apart from case. This one delegates to SetVeiculo, which also
     * keeps the id, the BIN code and a non-zero destination, and locks the fields.
     */
    public void SetDadosVeiculo(Veiculo veiculo){
        SetVeiculo(veiculo);
    }

    /**
     * Fills like PreencherDadosVeiculoOrdemServico. It looks up the destination only for a
     * non-zero code and skips the error alert when the fragment has no activity.
     */
    private void SetVeiculo(Veiculo veiculo) {
        if (veiculo == null) {
            return;
        }
        try {
            veiculoSelecionado_id = veiculo.getVeiculo_id();
            this.edtChassi.setText(veiculo.getVeiculo_chassi());
            this.edtRenavam.setText(String.valueOf(veiculo.getVeiculo_renavam()));
            this.edtAnoFabricacao.setText(String.valueOf(veiculo.getVeiculo_anoFabricacao()));
            this.edtAnoModelo.setText(String.valueOf(veiculo.getVeiculo_anoModelo()));
            this.edtCarga.setText(String.valueOf(veiculo.getVeiculo_carga()));
            this.edtPbt.setText(String.valueOf(veiculo.getVeiculo_pdt()));
            this.edtCmt.setText(String.valueOf(veiculo.getVeiculo_cmt()));
            this.edtPassageiro.setText(String.valueOf(veiculo.getVeiculo_passageiros()));
            this.edtEixo.setText(String.valueOf(veiculo.getVeiculo_eixo()));
            this.edtPotencia.setText(String.valueOf(veiculo.getVeiculo_potenca()));
            this.edtCilindrada.setText(String.valueOf(veiculo.getVeiculo_cilindrada()));
            this.edtTara.setText("0");
            Especie especie = banco.getEspecieByCodigo((int) veiculo.getEspecie_codigo());
            if (especie != null) {
                this.edtEspecie.setText(especie.getEspecie_descricao());
                this.edtEspecie.setTag(especie.getEspecie_codigo());
            }
            TipoVeiculo tipo = banco.getTipoVeiculoByCodigo((int) veiculo.getTipoveiculo_codigo());
            if (tipo != null) {
                this.edtTipo.setText(tipo.getTipoVeiculo_descricao());
                this.edtTipo.setTag(tipo.getTipoveiculo_codigo());
                EstGlobal.Globais.CODIGO_CLASSIFICACAO_VEICULO = tipo.getClassificacaoVeiculo_codigo();
                EstGlobal.Globais.TIPO_VEICULO_CODIGO = tipo.getTipoveiculo_codigo();
                if(tipo.getClassificacaoVeiculo_codigo()==2){
                    edtMotor.setText("NAO APLICAVEL");
                }
                if (form != null) {
                    form.setCheckListVistoria();
                }
            }

            EstCombustivel combustivel = banco.getCombustivel((int) veiculo.getCombustivel_codigo());
            if (combustivel != null) {
                this.edtCombustivel.setText(combustivel.getDescricao());
                this.edtCombustivel.setTag(combustivel.getCodigo());
            }

            EstCor cor = banco.getCorByCodigo((int) veiculo.getCor_codigo());
            if (cor != null) {
                this.edtCor.setText(cor.getDescricao());
                this.edtCor.setTag(cor.getCodigo());
            }

            Categoria categoria = banco.getCategoriaByCodigo((int) veiculo.getCategoria_codigo());
            if (categoria != null) {
                this.edtCategoria.setText(categoria.getCategoria_descricao());
                this.edtCategoria.setTag(categoria.getCategoria_codigo());
            }

            Carroceria carroceria = banco.getCarroceriaByCodigo((int) veiculo.getCarroceria_codigo());
            if (carroceria != null) {
                this.edtCarroceria.setText(carroceria.getCarroceria_descricao());
                this.edtCarroceria.setTag(carroceria.getCarroceria_codigo());
            }


            if (veiculo.getDetranTO() != null) {
                if (veiculo.getDetranTO().getCodLocal() != null) {
                    if (!veiculo.getDetranTO().getCodLocal().equals("")) {
                        Municipio municipio = banco.getMuncipioByCodigo(Integer.parseInt(veiculo.getDetranTO().getCodLocal()));
                        if (municipio != null) {
                            this.lblUfOrigoem.setText(municipio.getMunicipio_UF());
                            this.lblMunicipioOrigem.setText(municipio.getMunicipio_Nome().toUpperCase().trim());
                            this.lblMunicipioOrigem.setTag(municipio.getMunicipio_Codigo());
                        } else {
                            if ((veiculo.getDetranTO().getNomeLocal() != null) && (!veiculo.getDetranTO().getNomeLocal().equals(""))) {
                                Municipio municipio2 = banco.getMuncipioByNome(veiculo.getDetranTO().getNomeLocal().toUpperCase());
                                if (municipio2 != null) {
                                    this.lblUfOrigoem.setText(municipio2.getMunicipio_UF());
                                    this.lblMunicipioOrigem.setText(municipio2.getMunicipio_Nome().toUpperCase().trim());
                                    this.lblMunicipioOrigem.setTag(municipio2.getMunicipio_Codigo());
                                }
                            }
                        }
                    }
                } else if (veiculo.getDetranTO().getNomeLocal() != null && !veiculo.getDetranTO().getNomeLocal().equals("")) {
                    if (!veiculo.getDetranTO().getNomeLocal().equals("")) {
                        Municipio municipio = banco.getMuncipioByNome(veiculo.getDetranTO().getNomeLocal().toUpperCase());
                        if (municipio != null) {
                            this.lblUfOrigoem.setText(municipio.getMunicipio_UF());
                            this.lblMunicipioOrigem.setText(municipio.getMunicipio_Nome().toUpperCase().trim());
                            this.lblMunicipioOrigem.setTag(municipio.getMunicipio_Codigo());
                        }
                    }
                }
            } else {
                if (veiculo.getMunicipio_Codigo() != 0) {
                    Municipio municipio = banco.getMuncipioByCodigo((int) veiculo.getMunicipio_Codigo());
                    if (municipio != null) {
                        this.lblUfOrigoem.setText(municipio.getMunicipio_UF());
                        this.lblMunicipioOrigem.setText(municipio.getMunicipio_Nome().toUpperCase().trim());
                        this.lblMunicipioOrigem.setTag(municipio.getMunicipio_Codigo());
                    }
                }
            }

            // Code 0 means no destination was chosen, as in a SaveFileTemp snapshot taken before
            // picking one, so the fields are left as they are.
            if(veiculo.getMunicipio_Destino_Codigo() != 0){
                Municipio municipio = banco.getMuncipioByCodigo((int)veiculo.getMunicipio_Destino_Codigo());
                if(municipio != null){
                    this.edtMunicipio.setText(municipio.getMunicipio_Nome());
                    this.edtMunicipio.setTag(municipio.getMunicipio_Codigo());
                    this.edtUf.setText(municipio.getMunicipio_UF());
                }
            }

            MarcaModelo marcaModelo = banco.getMarcaModeloByCodigo((int) veiculo.getMarcaModelo_codigo());
            if (marcaModelo != null) {
                this.edtMarcaModelo.setText(marcaModelo.getMarcaModelo_descricao());
                this.edtMarcaModelo.setTag(marcaModelo.getMarcaModelo_codigo());
            }
            this.codigoConsultaBin = veiculo.getVeiculo_CodConsultaBIN();
            this.edtNf.setText("N/I");
            // Runs only when every lookup above succeeded, because an exception jumps straight to
            // the catch.
            HabilitarCampos(false);
        } catch (Exception e) {
            // getActivity() returns null once the fragment is detached, so the alert is shown only
            // while the fragment is attached.
            if(this.getActivity() != null){
                alert.message(getActivity(), e.getMessage());
            }
        }
    }

    /**
     * Fills the form from a Prodesp consulta. The record id is reset to 0, motor is cleared, axles
     * and tara are set to 0, the origin comes from the consulta's municipality code, and the
     * consulta code becomes codigoConsultaBin. Then the fields are locked. Unlike the other
     * fillers, it does not notify the parent after setting the type.
     */
    public void setDadosVeiculoProdesp(ConsultaProdesp consulta){
        if(consulta == null){
            return;
        }
        try {
            veiculoSelecionado_id = 0;
            this.edtChassi.setText(consulta.getConsulta().getChassi());
            this.edtRenavam.setText(String.valueOf(consulta.getConsulta().getRenavam()));
            // Motor text is cleared first, so only a classification-2 type puts NAO APLICAVEL
            // back.
            this.edtMotor.setText("");
            this.edtAnoFabricacao.setText(String.valueOf(consulta.getConsulta().getCaracteristicas().getAnoFabricacao()));
            this.edtAnoModelo.setText(String.valueOf(consulta.getConsulta().getCaracteristicas().getAnoModelo()));
            this.edtCarga.setText(String.valueOf(consulta.getConsulta().getCaracteristicas().getCapCarga()));
            this.edtPbt.setText(String.valueOf(consulta.getConsulta().getCaracteristicas().getPTB()));
            this.edtCmt.setText(String.valueOf(consulta.getConsulta().getCaracteristicas().getCMT()));
            this.edtPassageiro.setText(String.valueOf(consulta.getConsulta().getCaracteristicas().getPassageiros()));
            // Axles are not taken from the consulta. The value 0 still passes validarDados, which
            // rejects only empty text.
            this.edtEixo.setText("0");
            this.edtPotencia.setText(String.valueOf(consulta.getConsulta().getCaracteristicas().getPotencia()));
            this.edtCilindrada.setText(String.valueOf(consulta.getConsulta().getCaracteristicas().getCilindradas()));
            this.edtTara.setText("0");
            Especie especie = banco.getEspecieByCodigo((int) consulta.getConsulta().getCaracteristicas().getEspecie());
            if (especie != null) {
                this.edtEspecie.setText(especie.getEspecie_descricao());
                this.edtEspecie.setTag(especie.getEspecie_codigo());
            }
            TipoVeiculo tipo = banco.getTipoVeiculoByCodigo((int) consulta.getConsulta().getCaracteristicas().getTipo());
            if (tipo != null) {
                this.edtTipo.setText(tipo.getTipoVeiculo_descricao());
                this.edtTipo.setTag(tipo.getTipoveiculo_codigo());
                EstGlobal.Globais.CODIGO_CLASSIFICACAO_VEICULO = tipo.getClassificacaoVeiculo_codigo();
                EstGlobal.Globais.TIPO_VEICULO_CODIGO = tipo.getTipoveiculo_codigo();
                if(tipo.getClassificacaoVeiculo_codigo()==2){
                    edtMotor.setText("NAO APLICAVEL");
                }
            }

            EstCombustivel combustivel = banco.getCombustivel((int) consulta.getConsulta().getCaracteristicas().getCombustivel());
            if (combustivel != null) {
                this.edtCombustivel.setText(combustivel.getDescricao());
                this.edtCombustivel.setTag(combustivel.getCodigo());
            }

            EstCor cor = banco.getCorByCodigo((int) consulta.getConsulta().getCaracteristicas().getCor());
            if (cor != null) {
                this.edtCor.setText(cor.getDescricao());
                this.edtCor.setTag(cor.getCodigo());
            }

            Categoria categoria = banco.getCategoriaByCodigo((int) consulta.getConsulta().getCaracteristicas().getCategoria());
            if (categoria != null) {
                this.edtCategoria.setText(categoria.getCategoria_descricao());
                this.edtCategoria.setTag(categoria.getCategoria_codigo());
            }

            Carroceria carroceria = banco.getCarroceriaByCodigo((int) consulta.getConsulta().getCaracteristicas().getCarroceria());
            if (carroceria != null) {
                this.edtCarroceria.setText(carroceria.getCarroceria_descricao());
                this.edtCarroceria.setTag(carroceria.getCarroceria_codigo());
            }

            MarcaModelo marcaModelo = banco.getMarcaModeloByCodigo((int) consulta.getConsulta().getCaracteristicas().getMarcaModelo());
            if (marcaModelo != null) {
                this.edtMarcaModelo.setText(marcaModelo.getMarcaModelo_descricao());
                this.edtMarcaModelo.setTag(marcaModelo.getMarcaModelo_codigo());
            }
            // There is no DetranTO or name fallback here. A code without a matching row leaves the
            // origin labels as they were.
            Municipio municipio = banco.getMuncipioByCodigo((int) consulta.getConsulta().getMunicipio());
            if (municipio != null) {
                this.lblUfOrigoem.setText(municipio.getMunicipio_UF());
                this.lblMunicipioOrigem.setText(municipio.getMunicipio_Nome().toUpperCase().trim());
                this.lblMunicipioOrigem.setTag(municipio.getMunicipio_Codigo());
            }
            // The consulta's own code replaces any BIN code set earlier, including one from a
            // data-center lookup.
            this.codigoConsultaBin = consulta.getConsulta().getCodigo();
            this.edtNf.setText("N/I");
            HabilitarCampos(false);
        } catch (Exception e) {
            if(this.getActivity() != null){
                alert.message(getActivity(), e.getMessage());
            }
        }
    }
}
