/*
 * Fragment tab that gathers a company or person record (document, name, address, phone, email) and
 * builds an EstSeguradora from it. onCreateView inflates the layout and iniciarComponentes binds
 * the fields and wires the listeners. The document search fills every field from a remote lookup,
 * and the CEP search fills only the address fields. The UF and municipality fields are filled from
 * local database lists shown in dialogs, and the municipality code is kept in the municipality
 * field's tag for getSeguradora to read. getSeguradora validates the fields and returns the built
 * object, or null.
 */
package br.com.cw.ecv.fragments;

import android.app.ActionBar;
import android.app.Dialog;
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.cw.ecv.R;
import br.com.cw.ecv.adapters.AdapterItemList;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.asynctasks.AsyncGetDadosSolicitante;
import br.com.cw.ecv.asynctasks.AsyncGetEnderecoByCep;
import br.com.cw.ecv.asynctasks.AsyncGetSeguradoraWs;
import br.com.cw.ecv.callbacks.ICallBackCep;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackSeguradora;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstEndereco;
import br.com.cw.ecv.estruturas.EstItemList;
import br.com.cw.ecv.estruturas.EstMunicipio;
import br.com.cw.ecv.estruturas.EstSeguradora;
import br.com.cw.ecv.util.CpfCNPJ;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.jansenfelipe.androidmask.MaskEditTextChangedListener;

import java.util.ArrayList;

public class Vistoria_Tab_Seguradora extends Fragment {
    /**
     * Root view from onCreateView; every findViewById in iniciarComponentes goes through it. The
     * click listeners' parameter of the same name hides it inside those listeners.
     */
    private View v;
    private EditText edtDoc;
    private EditText edtNome;
    private EditText edtCep;
    private EditText edtEndereco;
    private EditText edtNumero;
    private EditText edtComplemente;
    private EditText edtUf;
    private EditText edtMunicipio;
    private EditText edtBairro;
    private EditText edtTelefone;
    private EditText edtEmail;
    private ImageButton btBuscaCEP;
    private ImageButton btBuscaSeguradora;
    /**
     * Local database adapter created in iniciarComponentes; it supplies the UF and municipality
     * lists, and its errors are shown as alerts through the callback set there.
     */
    private AdapterDataBase banco;
    /**
     * Holds the most recent CEP lookup task; each search replaces it with a new task.
     */
    private AsyncGetEnderecoByCep aCep;
    private AsyncGetDadosSolicitante aCliente;
    private Alert alert;
    /**
     * ListView of whichever selection dialog was opened last. filterListSelect reads this field,
     * so typing always filters the newest dialog's list.
     */
    private ListView listItem;
    private int codigoMunicipioSelecionado = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            v = inflater.inflate(R.layout.vistoria_tab_seguradora, container, false);
            alert = new Alert();
            iniciarComponentes();
            return v;
        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
        return v;
    }

    /**
     * Must run after v is inflated, because every lookup goes through v. Views are bound first
     * since the filters and listeners below use them.
     */
    private void iniciarComponentes() {
        try {
            edtDoc = (EditText) v.findViewById(R.id.seguradora_edt_documento);
            edtNome = (EditText) v.findViewById(R.id.seguradora_edt_nomerazao);
            edtCep = (EditText) v.findViewById(R.id.seguradora_edt_cep);
            edtEndereco = (EditText) v.findViewById(R.id.seguradora_edt_endereco);
            edtNumero = (EditText) v.findViewById(R.id.seguradora_edt_numero);
            edtComplemente = (EditText) v.findViewById(R.id.seguradora_edt_complemento);
            edtUf = (EditText) v.findViewById(R.id.seguradora_edt_uf);
            edtMunicipio = (EditText) v.findViewById(R.id.seguradora_edt_municipio);
            edtBairro = (EditText) v.findViewById(R.id.seguradora_edt_bairro);
            edtTelefone = (EditText) v.findViewById(R.id.seguradora_edt_telefone);
            edtEmail = (EditText) v.findViewById(R.id.seguradora_edt_email);
            btBuscaCEP = (ImageButton) v.findViewById(R.id.seguradora_bt_buscar_cep);
            btBuscaSeguradora = (ImageButton) v.findViewById(R.id.seguradora_bt_buscar_soliticante);

            // setFilters replaces any filter array set in the layout, so these fields end up with
            // only the all-caps filter and typed letters become uppercase.
            edtNome.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            edtEndereco.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            edtNumero.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            edtUf.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            edtMunicipio.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            edtBairro.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            edtEmail.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            // The document field gets the watcher returned by CpfCNPJ.insert. The CEP field gets a
            // fixed mask, so typing 01310100 shows as 01310-100.
            edtDoc.addTextChangedListener(CpfCNPJ.insert(edtDoc));
            MaskEditTextChangedListener maskCEP = new MaskEditTextChangedListener("#####-###", edtCep);
            edtCep.addTextChangedListener(maskCEP);

            // Not focusable, so the field is never typed into; a tap opens the UF list instead.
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
                    // The municipality list is loaded per UF, so it cannot open until a UF has
                    // been chosen.
                    if (edtUf.getText().toString().trim().equals("")) {
                        alert.message(getActivity(), "FAVOR INFORMAR UMA UF");
                        return;
                    }

                    openListMunicipio(edtUf.getText().toString().trim());
                }
            });

            btBuscaSeguradora.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buscarDadosSeguradora();
                }
            });

            btBuscaCEP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buscarEndereco();
                }
            });

            banco = new AdapterDataBase(getActivity());
            // Only database errors are acted on; successful inserts report an id that this screen
            // ignores.
            banco.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String error) {
                    alert.message(getActivity(), error);
                }

                @Override
                public void onSucess(long Id) {

                }
            });
        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    private void buscarDadosSeguradora() {
        try {
            // The lookup needs a document, so an empty field is reported with the resource message
            // through the catch below.
            if (edtDoc.getText().toString().trim().equals("")) {
                throw new Exception(getActivity().getResources().getString(R.string.seguradora_doc_ws_vazio));
            }

            // Strips the mask characters so that, for example, 12.345.678/0001-90 becomes
            // 12345678000190 before parsing to long. Any other non-digit makes parseLong throw,
            // which ends in the alert below.
            String documento = edtDoc.getText().toString().trim().replace(".", "").replace("-", "").replace("/", "").trim();
            AsyncGetSeguradoraWs aSegWs = new AsyncGetSeguradoraWs(getActivity(), Long.parseLong(documento));
            // setDadosSeguradora runs when the lookup returns. Errors reported through onError are
            // shown as alerts.
            aSegWs.setCallback(new ICallBackSeguradora() {
                @Override
                public void onGetSeguradora(EstSeguradora seguradora) {
                    setDadosSeguradora(seguradora);
                }

                @Override
                public void onError(String error) {
                    alert.message(getActivity(), error);
                }
            });
            aSegWs.execute();
        } catch (Exception e) {
            // The anonymous Object's enclosing method gives the name buscarDadosSeguradora for the
            // log entry without hard-coding it.
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Overwrites every field with the looked-up record, including the municipality code in the tag
     * that getSeguradora parses. If a nested part such as the address, municipality or email is
     * null, the exception is caught and the fields set before it keep their new values.
     */
    private void setDadosSeguradora(EstSeguradora s) {
        try {
            edtDoc.setText(s.getDocumento());
            edtNome.setText(s.getNomeRazao());
            edtCep.setText(s.getEndereco().getCep());
            edtEndereco.setText(s.getEndereco().getLogradouro());
            edtNumero.setText(s.getEndereco().getNumero());
            edtComplemente.setText(s.getEndereco().getComplementp());
            edtUf.setText(s.getEndereco().getMunicipio().getUf());
            edtMunicipio.setText(s.getEndereco().getMunicipio().getMunicipio());
            // The tag is the only place the municipality code is stored; getSeguradora reads it
            // with toString and Integer.parseInt.
            edtMunicipio.setTag(s.getEndereco().getMunicipio().getCodigo());
            edtBairro.setText(s.getEndereco().getBairro());
            edtTelefone.setText(s.getTelefone());
            edtEmail.setText(s.getEmail().toLowerCase());
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Builds a new dialog on each tap. If getAllUfs returns null, the method returns before show,
     * so nothing appears.
     */
    private void openListUF() {
        try {
            final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.select_layout);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            ArrayList<EstItemList> listUF = banco.getAllUfs();
            if (listUF == null) {
                return;
            }
            AdapterItemList adapter = new AdapterItemList(getActivity(), listUF);

            // Reassigning the shared field makes filterListSelect act on this dialog's list.
            listItem = (ListView) mBottomSheetDialog.findViewById(R.id.lstSelect);
            EditText edtFilter = (EditText) mBottomSheetDialog.findViewById(R.id.edtFilterSelect);
            TextView lblTitulo = (TextView) mBottomSheetDialog.findViewById(R.id.lblTituloSelect);

            lblTitulo.setText("ESTADO");

            edtFilter.setHint("UF");
            listItem.setTextFilterEnabled(true);
            listItem.setAdapter(adapter);
            // The same watcher instance is added to each new dialog's filter field. It is added
            // only after listItem is assigned, so listItem is set whenever it fires.
            edtFilter.addTextChangedListener(filterListSelect);
            listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is taken from the list's adapter at the clicked position rather
                    // than from listUF.
                    EstItemList dado = (EstItemList) parent.getAdapter().getItem(position);
                    if (dado == null) {
                        return;
                    }

                    // A municipality belongs to a UF, so choosing a different UF clears the
                    // municipality text and its code tag. For example, with SP shown, picking RJ
                    // clears them, while picking SP again keeps them.
                    if (!dado.getDescricao().toUpperCase().equals(edtUf.getText().toString().trim())) {
                        edtMunicipio.setText("");
                        edtMunicipio.setTag(null);
                    }
                    edtUf.setText(dado.getDescricao().toUpperCase());
                    mBottomSheetDialog.dismiss();
                }
            });

            mBottomSheetDialog.show();
        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Same dialog setup as openListUF, but the list comes from the municipalities of the given UF.
     */
    private void openListMunicipio(String uf) {
        try {
            final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.select_layout);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            ArrayList<EstItemList> listMunicipio = banco.getAllMunicipiosByUf(uf);
            if (listMunicipio == null) {
                return;
            }
            AdapterItemList adapter = new AdapterItemList(getActivity(), listMunicipio);

            listItem = (ListView) mBottomSheetDialog.findViewById(R.id.lstSelect);
            EditText edtFilter = (EditText) mBottomSheetDialog.findViewById(R.id.edtFilterSelect);
            TextView lblTitulo = (TextView) mBottomSheetDialog.findViewById(R.id.lblTituloSelect);

            lblTitulo.setText("MUNICÍPIO");

            edtFilter.setHint("MUNICÍPIO");
            listItem.setTextFilterEnabled(true);
            listItem.setAdapter(adapter);
            edtFilter.addTextChangedListener(filterListSelect);
            listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EstItemList dado = (EstItemList) parent.getAdapter().getItem(position);
                    if (dado == null) {
                        return;
                    }

                    edtMunicipio.setText(dado.getDescricao().toUpperCase());
                    // Stores the code as a Long. getSeguradora goes through toString, so this
                    // works as long as the value fits in an int.
                    edtMunicipio.setTag(Long.valueOf(dado.getCodigo()));
                    mBottomSheetDialog.dismiss();
                }
            });

            mBottomSheetDialog.show();
        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Only onTextChanged acts: it passes the current filter text to the adapter's Filter of the
     * list held in listItem.
     */
    private TextWatcher filterListSelect = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((AdapterItemList) listItem.getAdapter()).getFilter().filter(s);
        }
    };

    /**
     * Starts the address lookup for the typed CEP. Results arrive through the callback, which
     * fills the address fields.
     */
    private void buscarEndereco() {
        try {
            if (edtCep.getText().toString().trim().equals("")) {
                throw new Exception("FAVOR INFORMAR UM CEP VÁLIDO.");
            }

            // Drops the mask hyphen, so 01310-100 is sent as 01310100.
            aCep = new AsyncGetEnderecoByCep(getActivity(), edtCep.getText().toString().replace("-", "").trim());
            aCep.setCallback(new ICallBackCep() {
                @Override
                public void onSucess(EstEndereco endereco) {
                    preencherEndereco(endereco);
                }

                @Override
                public void onError(String error) {
                    alert.message(getActivity(), error);
                }
            });
            aCep.execute();
        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Fills district, street, municipality (text and code tag) and UF from the lookup. Number,
     * complement and the CEP field itself are left as they were.
     */
    private void preencherEndereco(EstEndereco end) {
        try {
            edtBairro.setText(end.getBairro());
            edtEndereco.setText(end.getLogradouro());
            edtMunicipio.setText(end.getMunicipio().getMunicipio());
            edtMunicipio.setTag(end.getMunicipio().getCodigo());
            edtUf.setText(end.getMunicipio().getUf());
        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Returns null when validation fails or any step throws, for example a null municipality tag
     * or a code that is not an int. The caller gets no message; validarDados only logs which field
     * was empty.
     */
    public EstSeguradora getSeguradora() {
        try {
            if (!validarDados()) {
                // The empty message only routes control to the catch, which returns null.
                throw new Exception("");
            }
            EstSeguradora s = new EstSeguradora();
            s.setAtivo(1);
            // The document is stored as digits only, while the CEP below keeps its mask hyphen
            // because it is only trimmed.
            s.setDocumento(edtDoc.getText().toString().replace(".", "").replace("-", "").replace("/", "").trim());
            s.setEmail(edtEmail.getText().toString().trim());

            EstEndereco e = new EstEndereco();
            e.setBairro(edtBairro.getText().toString().trim().toUpperCase());
            e.setCep(edtCep.getText().toString().trim());
            e.setComplementp(edtComplemente.getText().toString().trim());
            e.setLogradouro(edtEndereco.getText().toString().trim().toUpperCase());
            e.setNumero(edtNumero.getText().toString().trim().toUpperCase());

            EstMunicipio m = new EstMunicipio();
            // Reads the code saved by a list pick or a lookup. A missing tag throws here and makes
            // the method return null.
            m.setCodigo(Integer.parseInt(edtMunicipio.getTag().toString()));
            m.setUf(edtUf.getText().toString().trim().toUpperCase());
            m.setMunicipio(edtMunicipio.getText().toString().trim());

            e.setMunicipio(m);

            s.setEndereco(e);
            // New records always start with id 0 and active flag 1.
            s.setId(0L);
            s.setNomeRazao(edtNome.getText().toString().trim().toUpperCase());
            s.setTelefone(edtTelefone.getText().toString().trim().toUpperCase());

            // Chooses the person type by the stripped document length: 11 digits, as in
            // 12345678901, gives PF, and 14 digits gives PJ. Any length over 11 counts as PJ.
            if (s.getDocumento().length() > 11) {
                s.setTipoPessoa("PJ");
            } else {
                s.setTipoPessoa("PF");
            }

            return s;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one. Complement is not
     * checked, and neither is the municipality code tag.
     */
    private boolean validarDados() {
        try {
            if (edtDoc.getText().toString().trim().equals("")) {
                // The message is the validation prefix resource followed by the field's label
                // resource, with its colon removed and trimmed.
                throw new Exception(getActivity().getResources().getString(R.string.seguradora_validar_dados) + getActivity().getResources().getString(R.string.seguradora_doc).replace(":", "").trim());
            }
            if (edtNome.getText().toString().trim().equals("")) {
                throw new Exception(getActivity().getResources().getString(R.string.seguradora_validar_dados) + getActivity().getResources().getString(R.string.seguradora_nome).replace(":", "").trim());
            }
            if (edtCep.getText().toString().trim().equals("")) {
                throw new Exception(getActivity().getResources().getString(R.string.seguradora_validar_dados) + getActivity().getResources().getString(R.string.seguradora_cep).replace(":", "").trim());
            }
            if (edtEndereco.getText().toString().trim().equals("")) {
                throw new Exception(getActivity().getResources().getString(R.string.seguradora_validar_dados) + getActivity().getResources().getString(R.string.seguradora_endereco).replace(":", "").trim());
            }
            if (edtNumero.getText().toString().trim().equals("")) {
                throw new Exception(getActivity().getResources().getString(R.string.seguradora_validar_dados) + getActivity().getResources().getString(R.string.seguradora_numero).replace(":", "").trim());
            }
            if (edtUf.getText().toString().trim().equals("")) {
                throw new Exception(getActivity().getResources().getString(R.string.seguradora_validar_dados) + getActivity().getResources().getString(R.string.seguradora_uf).replace(":", "").trim());
            }
            if (edtMunicipio.getText().toString().trim().equals("")) {
                throw new Exception(getActivity().getResources().getString(R.string.seguradora_validar_dados) + getActivity().getResources().getString(R.string.seguradora_municipio).replace(":", "").trim());
            }
            if (edtBairro.getText().toString().trim().equals("")) {
                throw new Exception(getActivity().getResources().getString(R.string.seguradora_validar_dados) + getActivity().getResources().getString(R.string.seguradora_bairro).replace(":", "").trim());
            }
            if (edtTelefone.getText().toString().trim().equals("")) {
                throw new Exception(getActivity().getResources().getString(R.string.seguradora_validar_dados) + getActivity().getResources().getString(R.string.seguradora_telefone).replace(":", "").trim());
            }
            if (edtEmail.getText().toString().trim().equals("")) {
                throw new Exception(getActivity().getResources().getString(R.string.seguradora_validar_dados) + getActivity().getResources().getString(R.string.seguradora_email).replace(":", "").trim());
            }
            return true;
        } catch (Exception e) {
            // A failed check is only logged, with this method's name; the method then returns
            // false and nothing is shown to the user here.
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
        return false;
    }
}
