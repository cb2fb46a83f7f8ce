/*
 * Screen tab for an inspection request (solicitação). The user either types a request code, which
 * is fetched through AsyncSolicitacaoWs and shown in the fields, or fills the client fields and
 * picks an inspection type from a list read from the local database. Each loaded request is also
 * passed to the Home activity. getSolcitacao later validates the fields and builds an
 * EstSolicitacao from them, reusing the client and insurer kept from the last load. All views are
 * bound in iniciarComponentes during onCreateView, so the other methods depend on onCreateView
 * having run first.
 */
package br.com.cw.ecv.fragments;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Layout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.cw.ecv.R;
import br.com.cw.ecv.activitys.Home;
import br.com.cw.ecv.adapters.AdapterTipoVistoria;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.asynctasks.AsyncSolicitacaoWs;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackWsSolcitacao;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstCliente;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.EstSeguradora;
import br.com.cw.ecv.estruturas.EstSolicitacao;
import br.com.cw.ecv.estruturas.EstTipoVistoria;
import br.com.cw.ecv.estruturas.banco.TipoVistoriaTO;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.jansenfelipe.androidmask.MaskEditTextChangedListener;

import java.util.ArrayList;

public class Vistoria_Tab_Solicitacao extends Fragment {

    /**
     * Root view inflated in onCreateView; every findViewById in iniciarComponentes goes through
     * it.
     */
    private View v;
    private EditText edtCodigo = null, edtNomeRazao = null, edtDoc = null, edtTipoSolicitacao = null;
    private TextView lblInfoTipoVistoria = null;
    private Alert alert = null;
    private TextView edtObservacao = null;
    private ImageButton btBuscarSolicitacao = null;
    private AsyncSolicitacaoWs asyncSolicitacaoWs;
    /**
     * Set only when a request is loaded and not reset anywhere in this class; while it is null,
     * getSolcitacao builds a new client from the typed name and document.
     */
    private EstCliente clienteSolicitacao;
    private AdapterDataBase banco;
    /**
     * Replaced or set to null on every load, so it always reflects the last loaded request.
     */
    private EstSeguradora seguradoraSolicitacao;
    private LinearLayout laySeguradora;
    private EditText edtNomeSeguradora,edtDocSeguradora;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {

            v =  inflater.inflate(R.layout.vistoria_tab_solicitacao, container, false);
            iniciarComponentes();
        } catch (Exception e) {}

        return v;
    }

    private void iniciarComponentes(){
        edtCodigo              = v.findViewById(R.id.solicitacao_edt_codigo);
        edtNomeRazao           = v.findViewById(R.id.edt_solicitacao_nomerazao);
        edtDoc                 = v.findViewById(R.id.solicitacao_edt_cpfcnpj);
        edtTipoSolicitacao     = v.findViewById(R.id.solicitacao_edt_tipovistoria);
        lblInfoTipoVistoria    = v.findViewById(R.id.solicitacao_tw_dewcricaotipo);
        edtObservacao          = v.findViewById(R.id.solicitacao_edt_observacao);
        btBuscarSolicitacao    = v.findViewById(R.id.solicitacao_bt_buscar);
        edtNomeSeguradora      = v.findViewById(R.id.solicitacao_edt_nomeSeguradora);
        edtDocSeguradora       = v.findViewById(R.id.solicitacao_edt_DocSeguradora);
        laySeguradora          = v.findViewById(R.id.solicitacao_lay_seguradora);

        // The insurer block stays hidden until a loaded request carries an insurer.
        laySeguradora.setVisibility(View.GONE);
        lblInfoTipoVistoria.setVisibility(View.GONE);

        alert = new Alert();

        //configurando campos para receber somente texto maiusculo
        edtNomeRazao.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // The mask inserts the dots and dash while typing, so edtDoc holds formatted text that
        // getSolcitacao strips back to digits.
        MaskEditTextChangedListener maskCPF = new MaskEditTextChangedListener("###.###.###-##", edtDoc);
        edtDoc.addTextChangedListener(maskCPF);

        edtObservacao.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // Not focusable, so a tap opens the type list instead of the keyboard; the text and tag
        // are set only by the list or by a loaded request.
        edtTipoSolicitacao.setFocusable(false);
        edtTipoSolicitacao.setHint("TIPO DE VISTORIA");
        edtTipoSolicitacao.setHighlightColor(getActivity().getResources().getColor(R.color.colorGray));
        edtTipoSolicitacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openListTipoVistoria();
            }
        });

        // evento click do botao para buscar dados da solicitacao
        btBuscarSolicitacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty code only shows a message; otherwise the trimmed text is parsed, and
                // input such as "12a" or a number beyond int range raises NumberFormatException,
                // which shows the invalid-code message instead of querying.
                if (edtCodigo.getText().toString().trim().equals(""))
                    alert.message(getActivity(), "FAVOR INFORMAR O C\u00d3DIGO DA SOLICITA\u00c7\u00c3O.");
                else {
                    // oculta o teclado
                    FuncoesStaticas.hideKeyboard(getActivity());
                    try {
                        verificarSolicitacao(Integer.parseInt(edtCodigo.getText().toString().trim()));
                    } catch (NumberFormatException e) {
                        alert.message(getActivity(), "FAVOR INFORMAR UM C\u00d3DIGO DE SOLICITA\u00c7\u00c3O V\u00c1LIDO.");
                    }
                }
            }
        });

        // justificacao do texto so existe a partir do Android O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            lblInfoTipoVistoria.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);

        // Database adapter used by openListTipoVistoria to read the inspection types; its error
        // callback shows the message in an alert.
        banco = new AdapterDataBase(getActivity());
        banco.setCallback(new ICallBackGeral() {
            @Override
            public void onSucess(long id) { }
            @Override
            public void onError(String message) {
                alert.message(getActivity(), message);
            }
        });


        // se ja existe uma solicitacao selecionada, preenche o codigo e consulta as informacoes dela
        if (EstGlobal.Globais.NUMERO_SOLICITACAO_SELECIONADA != 0) {

            // A nonzero global number means a request was already chosen, so recreating this tab
            // fills the code and queries it again; zero means none.
            edtCodigo.setText(String.valueOf(EstGlobal.Globais.NUMERO_SOLICITACAO_SELECIONADA));
            verificarSolicitacao(EstGlobal.Globais.NUMERO_SOLICITACAO_SELECIONADA);
        }
    }


    /**
     * Each call creates a new AsyncSolicitacaoWs for the given number; the result arrives later
     * through the callback, with success going to carregarDadosSolicitacao and errors to an alert.
     */
    private void verificarSolicitacao(final int number){

        try{

            asyncSolicitacaoWs = new AsyncSolicitacaoWs(getActivity(), number);
            asyncSolicitacaoWs.setCallback(new ICallBackWsSolcitacao() {
                @Override
                public void onSucess(EstSolicitacao solicitacao) {
                    carregarDadosSolicitacao(solicitacao);
                }
                @Override
                public void onError(String message) {
                    alert.message(getActivity(), message);
                }
            });
            // Starts the background request and returns at once; the fields are filled only when
            // onSucess runs.
            asyncSolicitacaoWs.execute();

        }catch(Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Copies the request into the fields and keeps its client and insurer for getSolcitacao; any
     * exception, such as a null nested object, is caught and shown as an alert.
     */
    private void carregarDadosSolicitacao(EstSolicitacao _solicitacao) {

        try {

            edtNomeRazao.setText(_solicitacao.getCliente().getNome());
            String doc = "";

            // Type "F" keeps the last 11 characters of the document, anything else the last 14;
            // for example "0012345678901" with "F" becomes "12345678901". A shorter string makes
            // substring throw, and the catch below shows the message.
            if( _solicitacao.getCliente().getTipoPessoa().equals("F") ){
                doc = String.valueOf(_solicitacao.getCliente().getDoc());
                doc = doc.substring(doc.length()-11);

            }else{

                doc = String.valueOf(_solicitacao.getCliente().getDoc());
                doc = doc.substring(doc.length()-14);
            }

            edtDoc.setText( doc );
            edtTipoSolicitacao.setText(_solicitacao.getTipo().getNome().toUpperCase());
            // The tag carries the type code that getSolcitacao reads back through Number.
            edtTipoSolicitacao.setTag(_solicitacao.getTipo().getCodigo());
            lblInfoTipoVistoria.setText(_solicitacao.getTipo().getDescricao().toUpperCase());
            edtObservacao.setText(_solicitacao.getObservacao().toUpperCase());
            // Kept so that getSolcitacao sends the loaded client instead of building one from the
            // fields.
            clienteSolicitacao = _solicitacao.getCliente();

            if( _solicitacao.getSeguradora() != null){

                seguradoraSolicitacao = _solicitacao.getSeguradora();
                laySeguradora.setVisibility(View.VISIBLE);
                edtNomeSeguradora.setText(_solicitacao.getSeguradora().getNomeRazao().toUpperCase());
                edtDocSeguradora.setText(_solicitacao.getSeguradora().getDocumento().toUpperCase());
            } else {

                // Clearing the fields and the kept insurer stops an earlier request's insurer from
                // leaking into a later one.
                seguradoraSolicitacao = null;
                laySeguradora.setVisibility(View.GONE);
                edtNomeSeguradora.setText("");
                edtDocSeguradora.setText("");
            }

            // repassa os dados da solicitacao para a activity
            ((Home)getActivity()).setDadosSolicitacao( _solicitacao );

        } catch (Exception ex) {
            alert.message(getActivity(), ex.getMessage());
        }
    }

    /**
     * medoto que abre um modal list na tela para mostrar ao usuario
     * a lista de tipo de vistoria para selecionar la
     **/
    private void openListTipoVistoria() {

        try {

            // Dialog sized to full width and wrapped height, centered vertically, and cancelable
            // by the user.
            Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);

            mBottomSheetDialog.setContentView(R.layout.select_tipo_vistoria_layout);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            ArrayList<TipoVistoriaTO> temp = new ArrayList<>();
            // The types are read from the local database each time the list opens.
            temp = banco.getAllTipoVistoria();
            AdapterTipoVistoria adapter = new AdapterTipoVistoria(getActivity(), temp);
            final ListView listItem = (ListView) mBottomSheetDialog.findViewById(R.id.lstSelectTipoVistoria);
            final TextView tituloTipo = (TextView) mBottomSheetDialog.findViewById(R.id.lblTituloSelectTipoVistoria);
            tituloTipo.setText("TIPO DE VISTORIA");
            listItem.setTextFilterEnabled(true);
            listItem.setAdapter(adapter);

            listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    try {

                        // The item is taken from the adapter at the clicked position; a null item
                        // leaves the field unchanged.
                        TipoVistoriaTO obj = (TipoVistoriaTO) listItem.getAdapter().getItem(position);

                        if (obj != null) {

                            // A type picked here shows its description, while a loaded request
                            // shows the type name.
                            edtTipoSolicitacao.setText(obj.getTipoVistoriaTO_descricao());
                            edtTipoSolicitacao.setTag(obj.getTipoVistoriaTO_id());
                        }

                    } catch (Exception ex) {

                        if (alert != null)
                            alert.message(getActivity(), ex.getMessage());


                        // The anonymous class's enclosing method gives the name "onItemClick" for
                        // the log entry.
                        FuncoesStaticas.createLog(ex.getMessage(), new Object() {
                        }.getClass().getEnclosingMethod().getName());

                    } finally {
                        // The finally block closes the dialog after every click, whether the
                        // selection worked or failed.
                        mBottomSheetDialog.dismiss();
                    }
                }
            });

            mBottomSheetDialog.show();

        } catch (Exception ex) {

            alert.message(getActivity(), ex.getMessage());
        }
    }


    /**
     * validar os dados obrigatorios
     */
    private boolean validarDados() {

        // Checks name, document and type in that order; the first empty field throws with its
        // message, which is shown upper-cased, and the method returns false. The type text is
        // compared without trimming.
        boolean result = false;

        try {
            if (edtNomeRazao.getText().toString().trim().equals(""))
                throw new Exception("OPS! FAVOR IMFORMAR O CAMPO NOME/RAZ\u00c3O SOCIAL.");

            if (edtDoc.getText().toString().trim().equals(""))
                throw new Exception("OPS! FAVOR IMFORMAR O CAMPO DOCUMENTO.");

            if (edtTipoSolicitacao.getText().toString().equals(""))
                throw new Exception("OPS! FAVOR IMFORMAR O TIPO DE VISTORIA.");

            result = true;

        } catch (Exception ex) {

            alert.message(getActivity(), ex.getMessage().toUpperCase());
        }

        return result;
    }

    /**
     * metodo que retorna o objeto solicitacao
     *
     * @return EstSolicitacao
     */
    public EstSolicitacao getSolcitacao() {

        // Returns null after showing a message when validation fails or any step throws, so
        // callers get either a complete request or null.
        EstSolicitacao result = null;

        try {

            if (!validarDados())
                return null;

            EstSolicitacao solicitacao = new EstSolicitacao();

            // An empty code gives 0 for a request not yet saved; a non-numeric code throws and the
            // method returns null.
            if (edtCodigo.getText().toString().trim().equals(""))
                solicitacao.setCodigo(0);
            else
                solicitacao.setCodigo(Integer.parseInt(edtCodigo.getText().toString().trim()));


            solicitacao.setObservacao(edtObservacao.getText().toString().trim().toUpperCase());

            EstTipoVistoria tipo = new EstTipoVistoria();
            // a tag pode ser Integer (solicitacao carregada) ou Long (tipo escolhido na lista)
            tipo.setCodigo(((Number) edtTipoSolicitacao.getTag()).intValue());
            tipo.setNome(edtTipoSolicitacao.getText().toString().trim().toUpperCase());
            solicitacao.setTipo(tipo);

            if( clienteSolicitacao == null ) {

                EstCliente cliente = new EstCliente();
                // Removes the mask characters, so "123.456.789-01" becomes "12345678901".
                cliente.setDoc(edtDoc.getText().toString().replace(".","").replace("/","").replace("-","").trim());
                cliente.setNome(edtNomeRazao.getText().toString().toUpperCase());
                solicitacao.setCliente(cliente);

            }else
                solicitacao.setCliente( clienteSolicitacao );

            // The insurer is included only when the last loaded request had one; a typed request
            // never gets one.
            if(seguradoraSolicitacao != null)
                solicitacao.setSeguradora( seguradoraSolicitacao );

            result = solicitacao;

        } catch (Exception ex) {
            alert.message(getActivity(), ex.getMessage());
        }

        return result;
    }
}
