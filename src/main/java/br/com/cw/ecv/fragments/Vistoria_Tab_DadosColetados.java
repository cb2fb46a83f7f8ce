/*
 * Inflates an inspection form of switch groups for chassis situation, chassis origin and engine
 * situation, plus check boxes, date, seal and plate serial fields, and fills in defaults when the
 * view is created. In each group, a switch click clears its siblings and rechecks itself, so one
 * switch stays checked; the getSituacao and getOrigem helpers turn that switch into a one-letter
 * code. validaDados packs those codes, the check boxes, dates and seal into a DadosColetados, and
 * SetDadosColetados does the reverse for a stored record. The unusable-plate type is chosen from a
 * dialog listing rows from AdapterDataBase and kept as the field's tag. The public getters and
 * setters read views that iniciarComponentes looks up, so onCreateView must run before them.
 */
package br.com.cw.ecv.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import br.com.cw.ecv.R;
import br.com.cw.ecv.adapters.AdapterItemList;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstItemList;
import br.com.cw.ecv.estruturas.banco.DadosColetados;
import br.com.cw.ecv.estruturas.banco.TipoPlacaInutilizada;
import br.com.cw.ecv.util.ConvertToItemList;
import br.com.cw.ecv.util.FuncoesStaticas;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Vistoria_Tab_DadosColetados extends Fragment {

    /**
     * Root of the inflated layout; iniciarComponentes finds every child view through it, so it
     * must be assigned before that call.
     */
    private View v;

    private Alert alert;
    /**
     * Database access used to list the plate types for the picker and to look one up by code; set
     * in iniciarComponentes, or lazily in SetDadosColetados when still null.
     */
    private AdapterDataBase banco;
    /**
     * Two exclusive groups: situation (original, remarcado, vestigio) and origin (nacional,
     * estrangeiro); exclusivity comes only from the click listeners below.
     */
    private SwitchCompat swtChassiOriginal, swtChassiRemarcado, swtChassiVestigio, swtChassiNacional, swtChassiEstrangeiro;
    private SwitchCompat swtMotorOriginal, swtMotorRemarcado, swtMotorVestigio, swtMotorSubstituido;
    private CheckBox chkDificilAcesso, chkPlaqueta, chkRecall;
    /**
     * The two date fields lose their key listener during setup, so only code writes them.
     */
    private EditText edtDataVistoria, edtDataValidade, edtLacre, edtTipoPlacaInutilizada, edtSerialPlacaDianteiro, edtSerialPlacaTraseira;

    public Vistoria_Tab_DadosColetados() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            v = inflater.inflate(R.layout.vistoria_tab_dados_coletados, container, false);
            alert = new Alert();
            // Must follow the inflate, since it reads views from v.
            iniciarComponentes();
        } catch (Exception ex) {
            alert.message(getActivity(), ex.getMessage());
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void iniciarComponentes(){
        try {
            swtChassiOriginal = v.findViewById(R.id.swtOriginal);
            swtChassiRemarcado = v.findViewById(R.id.swtRemarcado);
            swtChassiVestigio = v.findViewById(R.id.swtVestigio);
            swtChassiNacional = v.findViewById(R.id.swtNacional);
            swtChassiEstrangeiro = v.findViewById(R.id.swtEstrangeiro);
            swtMotorOriginal = v.findViewById(R.id.swtOriginalMotor);
            swtMotorRemarcado = v.findViewById(R.id.swtRemarcadoMotor);
            swtMotorVestigio = v.findViewById(R.id.swtVestigioMotor);
            swtMotorSubstituido = v.findViewById(R.id.swtSubstituidoMotor);
            edtDataVistoria = v.findViewById(R.id.edt_dadoscoletado_dataVistoria);
            edtDataValidade = v.findViewById(R.id.edt_dadoscoletado_validade);
            edtLacre = v.findViewById(R.id.edt_dadoscoletados_lacre);
            edtTipoPlacaInutilizada = v.findViewById(R.id.veicuko_edt_TipoPlacaInutilizada);
            edtSerialPlacaDianteiro = v.findViewById(R.id.edt_dadoscoletados_serialPlacaDianteira);
            edtSerialPlacaTraseira = v.findViewById(R.id.edt_dadoscoletados_serialPlacaTraseira);
            chkDificilAcesso = v.findViewById(R.id.chk_dadoscoletados_dificilAcesso);
            chkPlaqueta = v.findViewById(R.id.chk_dadoscoletados_plaqueta);
            chkRecall = v.findViewById(R.id.chk_dadoscoletados_recall);
            // setFilters replaces the whole filter array, so AllCaps becomes the only filter on
            // these fields.
            edtLacre.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
            edtSerialPlacaDianteiro.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
            edtSerialPlacaTraseira.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
            // With no key listener the keyboard cannot change the dates; they are set here and by
            // SetDadosColetados.
            edtDataVistoria.setKeyListener(null);
            edtDataValidade.setKeyListener(null);
            // Defaults: inspection date is today and validity is today plus 30 days, both as text
            // from FuncoesStaticas.
            edtDataVistoria.setText(FuncoesStaticas.getCurrentDate());
            edtDataValidade.setText(FuncoesStaticas.getCurrentDateAddDays(30));
            // Each group is cleared before its default is checked, so exactly one switch per group
            // starts on.
            clearSituacaoChassi();
            swtChassiOriginal.setChecked(true);
            clearOrigemChassi();
            swtChassiNacional.setChecked(true);
            clearSituacaoMotor();
            swtMotorOriginal.setChecked(true);
            // Default seal text; validaDados only substitutes "N/A" when the field is blank, so
            // "N/I" is saved as is.
            edtLacre.setText("N/I");
            // Clicking toggles the switch before onClick runs; clearing the group and then
            // checking the clicked switch means a tap on an already-checked switch turns it back
            // on, so the group never ends up empty.
            swtChassiOriginal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSituacaoChassi();
                    swtChassiOriginal.setChecked(true);
                }
            });
            swtChassiRemarcado.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSituacaoChassi();
                    swtChassiRemarcado.setChecked(true);
                }
            });
            swtChassiVestigio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSituacaoChassi();
                    swtChassiVestigio.setChecked(true);
                }
            });
            swtChassiNacional.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearOrigemChassi();
                    swtChassiNacional.setChecked(true);
                }
            });
            swtChassiEstrangeiro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearOrigemChassi();
                    swtChassiEstrangeiro.setChecked(true);
                }
            });
            swtMotorOriginal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSituacaoMotor();
                    swtMotorOriginal.setChecked(true);
                }
            });
            swtMotorRemarcado.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSituacaoMotor();
                    swtMotorRemarcado.setChecked(true);
                }
            });
            swtMotorVestigio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSituacaoMotor();
                    swtMotorVestigio.setChecked(true);
                }
            });
            swtMotorSubstituido.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSituacaoMotor();
                    swtMotorSubstituido.setChecked(true);
                }
            });
            // Not focusable, so no keyboard opens; a tap reaches the click listener that shows the
            // picker instead.
            edtTipoPlacaInutilizada.setFocusable(false);
            edtTipoPlacaInutilizada.setHint("TIPO PLACA INUTILIZADA");
            edtTipoPlacaInutilizada.setHighlightColor(getActivity().getResources().getColor(R.color.colorGray));
            edtTipoPlacaInutilizada.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenListTipoPlacaInutilizado();
                }
            });

            // Only errors are acted on: the message is shown unless the activity is finishing, and
            // success ids are ignored.
            banco = new AdapterDataBase(getActivity());
            banco.setCallback(new ICallBackGeral() {
                @Override
                public void onSucess(long id) {

                }

                @Override
                public void onError(String msg) {
                    if (!getActivity().isFinishing())
                        alert.message(getActivity(), msg);
                }
            });
        } catch (Exception ex) {
            alert.message(getActivity(), ex.getMessage());
        }
    }

    /**
     * These helpers only uncheck; each caller checks the chosen switch right after.
     */
    private void clearSituacaoChassi() {
        swtChassiOriginal.setChecked(false);
        swtChassiRemarcado.setChecked(false);
        swtChassiVestigio.setChecked(false);
    }
    private void clearOrigemChassi() {
        swtChassiNacional.setChecked(false);
        swtChassiEstrangeiro.setChecked(false);
    }
    private void clearSituacaoMotor() {
        swtMotorOriginal.setChecked(false);
        swtMotorRemarcado.setChecked(false);
        swtMotorVestigio.setChecked(false);
        swtMotorSubstituido.setChecked(false);
    }

    /**
     * Builds a fresh DadosColetados from the form. Any exception makes it alert and return null,
     * so callers must check for null. Plate type and serials are not part of it and are read
     * through the separate getters.
     */
    public DadosColetados validaDados() {
        DadosColetados d = null;
        try {
            d = new DadosColetados();
            d.setDificelAcesso(chkDificilAcesso.isChecked());
            d.setPlaqueta(chkPlaqueta.isChecked());
            d.setRecall(chkRecall.isChecked());
            d.setDataValidade(FuncoesStaticas.formataData(edtDataValidade.getText().toString().trim()));
            d.setDataVistoria(FuncoesStaticas.formataData(edtDataVistoria.getText().toString().trim()));
            // Blank seal becomes "N/A": "   " trims to "" and is replaced, while " ab " is stored
            // as "ab" (the AllCaps filter uppercases typed text).
            d.setLacre(edtLacre.getText().toString().trim().equals("") ? "N/A" : edtLacre.getText().toString().trim());
            d.setSituacaoChassi(getSituacaoChassi());
            d.setOrigemChassi(getOrigemChassi());
            d.setSituacaoMotor(getSituacaoMotor());
        } catch (Exception ex) {
            d = null;
            if(alert != null)
                alert.message(getActivity(), ex.getMessage());
        }
        return d;
    }

    /**
     * The order of checks decides the code when several are on. If no switch is checked the chain
     * ends in "V", so the substitute switch gives "S" only when original and remarcado are both
     * off. An exception is logged and "" returned.
     */
    private String getSituacaoMotor() {
        String m = "";
        try {
            if (swtMotorOriginal.isChecked())
                m = "O";
            else if (swtMotorRemarcado.isChecked())
                m = "R";
            else if (swtMotorSubstituido.isChecked())
                m = "S";
            else
                m = "V";
        } catch (Exception ex) {
            // The anonymous class's enclosing method is this one, so its name becomes the log
            // label.
            FuncoesStaticas.createLog(ex.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
        }
        return m;
    }

    /**
     * Any state other than Nacional checked, including none checked, yields "E".
     */
    private String getOrigemChassi() {
        String m = "";
        try {
            if (swtChassiNacional.isChecked())
                m = "N";
            else
                m = "E";
        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
        }
        return m;
    }

    /**
     * Same pattern as the engine helper: original gives "O", remarcado "R", and anything else,
     * including none checked, "V".
     */
    private String getSituacaoChassi() {
        String m = "";
        try {
            if (swtChassiOriginal.isChecked())
                m = "O";
            else if (swtChassiRemarcado.isChecked())
                m = "R";
            else
                m = "V";
        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
        }
        return m;
    }

    private void OpenListTipoPlacaInutilizado() {
        try {
            // A new dialog is built on each tap of the plate type field.
            final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.select_layout);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            // Rows are read from the database on every opening; a null list returns before show,
            // so no dialog appears.
            ArrayList<EstItemList> lst = ConvertToItemList.tipoPlacaInutilizadaToItemList(banco.GetAllTipoPlacaInutilizada());
            if (lst == null)
                return;

            AdapterItemList adapterList = new AdapterItemList(getActivity(), lst);
            final ListView list = mBottomSheetDialog.findViewById(R.id.lstSelect);
            final EditText edtFiltro = mBottomSheetDialog.findViewById(R.id.edtFilterSelect);
            TextView txtTitulo = mBottomSheetDialog.findViewById(R.id.lblTituloSelect);
            LinearLayout boxFilter = mBottomSheetDialog.findViewById(R.id.filterSearchSelect);

            txtTitulo.setText("TIPO PLACA INUTILIZADA");
            edtFiltro.setHint("TIPO PLACA INUTILIZADA");

            // The filter box is hidden, so the list shows every row unfiltered.
            boxFilter.setVisibility(View.GONE);

            list.setTextFilterEnabled(true);
            list.setAdapter(adapterList);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The tapped item is taken from the adapter at the clicked position; a null
                    // item leaves the field and dialog untouched.
                    EstItemList it = (EstItemList)adapterView.getAdapter().getItem(i);
                    if (it == null)
                        return;

                    edtTipoPlacaInutilizada.setText(it.getDescricao().toUpperCase());
                    // The tag carries the code that GetTipoPlacaInutilizada parses back with
                    // toString.
                    edtTipoPlacaInutilizada.setTag(it.getCodigo());
                    mBottomSheetDialog.dismiss();

                    // Codes 0 through 7 clear both serial fields; any other code leaves the typed
                    // serials in place.
                    switch ((int)it.getCodigo()) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            edtSerialPlacaDianteiro.setText("");
                            edtSerialPlacaTraseira.setText("");
                            break;
                    }
                }
            });
            mBottomSheetDialog.show();
        } catch (Exception ex) {
            alert.message(getActivity(), ex.getMessage());
        }
    }

    public String GetSerialPlacaDianteira() {
        return edtSerialPlacaDianteiro.getText().toString().trim();
    }

    public long GetTipoPlacaInutilizada() {
        // No tag gives 0, the same value SetDadosColetados treats as no type; a tag of 3 becomes
        // "3" and then 3.
        return edtTipoPlacaInutilizada.getTag() == null ? 0 : Long.parseLong(edtTipoPlacaInutilizada.getTag().toString());
    }

    public String GetSerialPlacaTraseira() {
        return edtSerialPlacaTraseira.getText().toString().trim();
    }

    /**
     * Fills the form from a stored record. Dates are expected as yyyy-MM-dd optionally followed by
     * "T" and a time; only the part before "T" is parsed and then shown as dd/MM/yyyy. A null date
     * or parse failure drops to the catch and stops the remaining fields from being set.
     */
    public void SetDadosColetados(DadosColetados d, long codigoTipoPlacaInutilizada) {
        try {
            SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
            Date dataVistoria = FuncoesStaticas.stringToDate(d.getDataVistoria().split("T")[0].trim(), "yyyy-MM-dd");
            Date dataValidade = FuncoesStaticas.stringToDate(d.getDataValidade().split("T")[0].trim(), "yyyy-MM-dd");
            edtDataVistoria.setText(s.format(dataVistoria));
            edtDataValidade.setText(s.format(dataValidade));
            edtLacre.setText(d.getLacre());
            // A code outside the listed cases leaves that group's switches as they were, for
            // example the defaults from setup.
            switch (d.getSituacaoChassi()) {
                case "O":
                    clearSituacaoChassi();
                    swtChassiOriginal.setChecked(true);
                    break;
                case "R":
                    clearSituacaoChassi();
                    swtChassiRemarcado.setChecked(true);
                    break;
                case "V":
                    clearSituacaoChassi();
                    swtChassiVestigio.setChecked(true);
                    break;
            }
            switch (d.getSituacaoMotor()) {
                case "O":
                    clearSituacaoMotor();
                    swtMotorOriginal.setChecked(true);
                    break;
                case "R":
                    clearSituacaoMotor();
                    swtMotorRemarcado.setChecked(true);
                    break;
                case "S":
                    clearSituacaoMotor();
                    swtMotorSubstituido.setChecked(true);
                    break;
                case "V":
                    clearSituacaoMotor();
                    swtMotorVestigio.setChecked(true);
            }
            switch (d.getOrigemChassi()) {
                case "N":
                    clearOrigemChassi();
                    swtChassiNacional.setChecked(true);
                    break;
                case "E":
                    clearOrigemChassi();
                    swtChassiEstrangeiro.setChecked(true);
            }
            // Created here when iniciarComponentes has not set it yet.
            if (banco == null)
                banco = new AdapterDataBase(getActivity());
            // Code 0 means no type, so no lookup is made; a code with no matching row also leaves
            // the field and its tag unchanged.
            if (codigoTipoPlacaInutilizada != 0) {
                TipoPlacaInutilizada t = banco.GetTipoPlacaInutilizadaByCodigo(codigoTipoPlacaInutilizada);
                if (t != null) {
                    edtTipoPlacaInutilizada.setText(t.getTipoPlacaInutulizada_descricao());
                    // the tag holds the code, as read back by GetTipoPlacaInutilizada
                    edtTipoPlacaInutilizada.setTag(codigoTipoPlacaInutilizada);
                }
            }
        } catch (Exception ex) {
            // Checked because the alert is only created in onCreateView.
            if (alert != null)
                alert.message(getActivity(), ex.getMessage());
        }
    }
}
