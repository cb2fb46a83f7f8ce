/*
 * Runs a one-off vehicle query: the user types a plate or chassis, taps the type field to pick a
 * query type, and must first pick a state (UF) in a second dialog. Picking a type clears the
 * inputs and the previous result and starts AsyncConsultaAutoCrivo. Its callback fills the result
 * panel, grades the restriction alerts into a result image, and adds a floating download button
 * the first time. That button downloads the file for the id saved from the latest result and hands
 * it to a share chooser. The field listItem is shared by both dialogs and the text filter, so it
 * always points at the list built most recently.
 */
package br.com.cw.ecv.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import br.com.cw.ecv.R;
import br.com.cw.ecv.adapters.AdapterItemList;
import br.com.cw.ecv.adapters.AdapterItemTipoConsulta;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.asynctasks.AsyncConsultaAutoCrivo;
import br.com.cw.ecv.asynctasks.AsyncDownloadFileFromURL;
import br.com.cw.ecv.callbacks.ICallBackAutoCrivo;
import br.com.cw.ecv.callbacks.ICallBackDownloadFromUrl;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstAlertaVeiculo;
import br.com.cw.ecv.estruturas.EstItemList;
import br.com.cw.ecv.estruturas.EstTipoConsulta;
import br.com.cw.ecv.estruturas.EstVeiculo;
import br.com.cw.ecv.util.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;

public class ConsultaAvulsa_Frag extends Fragment{


    /**
     * Root view inflated in onCreateView; every findViewById lookup and the download button's
     * FrameLayout go through it.
     */
    private View v;
    private EditText edtPlaca;
    private EditText edtChassi;
    private EditText edtTipo;
    private Alert alert;
    private AdapterDataBase banco;
    /**
     * Reassigned by each dialog. filterListSelect casts its adapter to AdapterItemList, so
     * filtering needs it to hold the UF list.
     */
    private ListView listItem;
    private TextView txtObs;
    private TextView txtTipoConsulta;
    private TextView txtPlaca;
    private TextView txtChassi;
    private TextView txtRenavam;
    private TextView txtMotor;
    private LinearLayout layResultado;
    /**
     * Null until showMenuSheets builds it after the first result, so every visibility change
     * checks for null first.
     */
    private FloatingActionButton btDownloadConsulta;
    private ImageView imgResultado;
    /**
     * Code of the most recent query result, read when the download button is clicked; it keeps the
     * int default of zero until a result arrives.
     */
    private int idConsultaRealizada;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment's fields, including the last query id, across configuration changes.
        // The download button is recreated for each new view.
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflation and setup errors are shown as messages instead of thrown, and v is returned as
        // it stands.
        try {
            v = inflater.inflate(R.layout.consulta_avulsa_layout, container, false);
            alert = new Alert();
            iniciarComponentes();
        } catch (Exception e) {

            // The null check is needed because alert is only created after inflation succeeds.
            if (alert != null) {
                alert.message(getActivity(), e.getMessage() );
            }
        }
        return v;
    }

    private void iniciarComponentes() {
        txtObs = (TextView) v.findViewById(R.id.consulta_txt_obs);
        // setJustificationMode exists only from API 26, so older devices keep the default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            txtObs.setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
        edtPlaca = (EditText) v.findViewById(R.id.consuta_edt_placa);
        edtChassi = (EditText) v.findViewById(R.id.consulta_edt_chassi);
        edtTipo = (EditText) v.findViewById(R.id.consulta_edt_tipoConsulta);
        imgResultado = (ImageView) v.findViewById(R.id.consulta_img_resultado);
        txtTipoConsulta = (TextView) v.findViewById(R.id.consulta_txt_tipoConsulta);
        txtPlaca = (TextView) v.findViewById(R.id.consulta_txt_placa);
        txtChassi = (TextView) v.findViewById(R.id.consulta_txt_chassi);
        txtRenavam = (TextView) v.findViewById(R.id.consulta_txt_renavam);
        txtMotor = (TextView) v.findViewById(R.id.consulta_txt_motor);
        layResultado = (LinearLayout) v.findViewById(R.id.consulta_lay_resultado);
        // Makes showMenuSheets attach a new button to this view's frame layout on the next result.
        btDownloadConsulta = null;

        // AllCaps turns letters into capitals as they are typed. The chassis is uppercased again
        // when the query is built.
        edtPlaca.setFilters(new InputFilter[]{ new InputFilter.AllCaps()});
        edtChassi.setFilters(new InputFilter[]{ new InputFilter.AllCaps()});
        // Not focusable, so the keyboard never opens. The field acts as a button that opens the
        // type dialog.
        edtTipo.setFocusable(false);
        edtTipo.setHint( getActivity().getResources().getString( R.string.CONSULTA_AVULSA_TIPO ) );
        edtTipo.setHighlightColor(getActivity().getResources().getColor(R.color.colorGray));
        layResultado.setVisibility(View.GONE);

        banco = new AdapterDataBase(getActivity());

        // Database errors appear as alerts. onSucess does nothing here.
        banco.setCallback(new ICallBackGeral() {
            @Override
            public void onError(String msg) {
                alert.message(getActivity(), msg);
            }

            @Override
            public void onSucess(long id) {

            }
        });

        edtTipo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTipoConsulta();
            }
        });

        // Neutral image shown until a query result grades it.
        imgResultado.setImageResource(R.drawable.nada);
    }


    /**
     * Builds a dialog listing query types from the database, with a UF picker above the list.
     * Selecting a type checks the UF, reads the plate or else the chassis, clears the old result
     * and starts the query.
     */
    private void openTipoConsulta() {

        try{
            final Dialog dialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            dialog.setContentView(R.layout.select_tipo_foto);
            dialog.setCancelable(true);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            //Preenche a lista dos Tipos...
            ArrayList<EstTipoConsulta> tiposConsultas = banco.getTiposConsultas();

            // A null list returns before show(), so no dialog and no message appear.
            if (tiposConsultas == null) {
                return;
            }

            AdapterItemTipoConsulta adapter = new AdapterItemTipoConsulta(getActivity(), tiposConsultas);

            listItem = (ListView) dialog.findViewById(R.id.select_lst_tipo_foto);
            TextView titulo = (TextView) dialog.findViewById(R.id.select_lbl_titulo_tipo_foto);

            final LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layUfVeiculo);
            final EditText ufVeiculo = (EditText) dialog.findViewById(R.id.tipoConsulta_uf_veiculo);

                // The UF field is also not focusable. Tapping it opens openListUF, which writes
                // the chosen state back into it.
                ufVeiculo.setFocusable(false);
                ufVeiculo.setHint("UF VE\u00ccCULO");
                ufVeiculo.setHighlightColor(getActivity().getResources().getColor(R.color.colorGray));

                titulo.setText("TIPO CONSULTA");

                // The UF row in the shared select_tipo_foto layout is made visible explicitly for
                // this dialog.
                layout.setVisibility(View.VISIBLE);

            listItem.setTextFilterEnabled(true);
            // listItem now points at this list. Opening the UF dialog later reassigns it.
            listItem.setAdapter(adapter);

            ufVeiculo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openListUF(ufVeiculo);
                }
            });

            listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                    try {
                        //Pega o item selecionado...
                        EstTipoConsulta item = (EstTipoConsulta) l
                                .getAdapter().getItem(position);

                        if (item == null) {
                            return;
                        }

                        // An empty UF throws. The catch shows the message and the dialog stays
                        // open, so the user can pick a state and tap a type again.
                        if (ufVeiculo.getText().toString().trim().equals(""))
                            throw new Exception("OPS! FAVOR INFORMAR A UF DO VE\u00cdCULO");

                        // The plate wins: if it is non-empty, its hyphens are removed and the
                        // chassis is ignored. For example, "ABC-1234" becomes placa "ABC1234" and
                        // chassi "". If both fields are empty, both strings go to the query empty.
                        String placa = "", chassi = "";

                        if (!edtPlaca.getText().toString().equals("")) {
                            placa = edtPlaca.getText().toString().replace("-","").trim();
                        }else {
                            chassi = edtChassi.getText().toString().trim().toUpperCase();
                        }

                        // Inputs are cleared only after their values were read, so running the
                        // query again means typing them again.
                        txtTipoConsulta.setText("CONSULTA: " + item.getNome());
                        txtChassi.setText("");
                        txtPlaca.setText("");
                        txtMotor.setText("");
                        txtRenavam.setText("");
                        edtPlaca.setText("");
                        edtChassi.setText("");
                        layResultado.setVisibility(View.GONE);


                        if (btDownloadConsulta != null)
                            btDownloadConsulta.setVisibility(View.GONE);


                        // The dialog closes right after the query starts, not when a result
                        // arrives.
                        realizarConsulta(item.getId(), placa, chassi, ufVeiculo.getText().toString().trim());
                        dialog.dismiss();

                    }catch (Exception er){
                        alert.message(getActivity(), er.getMessage());

                    }
                }
            });

            dialog.show();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Starts AsyncConsultaAutoCrivo with the type id, plate, chassis and UF. Errors come back
     * through onError as alerts, and a found vehicle goes to setDadosVeiculo.
     */
    private void realizarConsulta(int tipoConsulta, String placa, String chassi, String ufVeiculo) {
        try {

            AsyncConsultaAutoCrivo autoCrivo = new AsyncConsultaAutoCrivo(getActivity(), tipoConsulta, placa, chassi, ufVeiculo);
            autoCrivo.setCallback(new ICallBackAutoCrivo() {
                @Override
                public void onError(String msg) {
                    alert.message(getActivity(), msg);
                }

                @Override
                public void onVeiculoFind(EstVeiculo veiculo) {
                    setDadosVeiculo(veiculo);
                }
            });
            // Results arrive only through the callback set above. Exceptions caught here come from
            // building or starting the query.
            autoCrivo.execute();

        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }

    /**
     * Fills the result panel from a returned vehicle and saves its query code for the download
     * button.
     */
    private void setDadosVeiculo(EstVeiculo veiculo) {

        // Saved first, so the download button uses this result's code.
        idConsultaRealizada = veiculo.getCodigoConsulta();

        // With no alert block the neutral image is set. Otherwise verificarRestricao picks
        // naopossui or restricao and may show a message.
        if (veiculo.getAlertas() != null)
            verificarRestricao(veiculo.getAlertas());
        else
            imgResultado.setImageResource(R.drawable.nada);

        // The toUpperCase calls require plate, chassis and renavam to be non-null.
        txtPlaca.setText("PLACA: " + veiculo.getPlaca().toUpperCase());
        txtChassi.setText("CHASSI: " + veiculo.getChassi().toUpperCase());
        txtRenavam.setText("RENAVAM: " + veiculo.getRenavam().toUpperCase());
        txtMotor.setText("MOTOR: " + veiculo.getMotor_numero());
        layResultado.setVisibility(View.VISIBLE);

        if (btDownloadConsulta != null)
            btDownloadConsulta.setVisibility(View.VISIBLE);

        // Only the first result creates the button, because showMenuSheets returns once it exists.
        // Later results just make it visible above.
        showMenuSheets();

    }


    /**
     * Shows the states from the database with a filter field. Selecting one writes its uppercased
     * description into the given EditText.
     */
    private void openListUF(final EditText edtUf) {

        try{
            final Dialog dialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            dialog.setContentView(R.layout.select_layout);
            dialog.setCancelable(true);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            final EditText edtFilter;

            //Preenche a lista das UFs...
            ArrayList<EstItemList> tiposConsultas = banco.getAllUfs();

            // As with the query types, a null list returns without showing anything.
            if (tiposConsultas == null) {
                return;
            }

            AdapterItemList adapter = new AdapterItemList(getActivity(), tiposConsultas);

            // Reassigns the shared listItem, so filterListSelect filters this list.
            listItem = (ListView) dialog.findViewById(R.id.lstSelect);
             edtFilter = (EditText) dialog.findViewById(R.id.edtFilterSelect);
            TextView titulo = (TextView) dialog.findViewById(R.id.lblTituloSelect);

            titulo.setText("ESTADO");

            edtFilter.setHint("UF");

            listItem.setTextFilterEnabled(true);
            listItem.setAdapter(adapter);
            // filterListSelect is a single field instance, and each new UF dialog adds it to its
            // own filter field.
            edtFilter.addTextChangedListener(filterListSelect);

            listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> l, View v, int position, long id) {

                    //Pega o item selecionado...
                    EstItemList item = (EstItemList) l
                            .getAdapter().getItem(position);

                    if (item == null) {
                        return;
                    }

                    // The item's description, uppercased, is what fills the field and is later
                    // sent as the UF.
                    edtUf.setText(item.getDescricao().toUpperCase());
                    dialog.dismiss();
                }
            });

            dialog.show();
        }catch (Exception e){
            alert.message(getActivity(), e.getMessage());
        }
    }


    // Filtro de pesquisa.....
    private TextWatcher filterListSelect = new TextWatcher() {
        public void afterTextChanged(Editable edt) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // Each keystroke reruns the adapter's filter with the full text. This needs listItem's
        // adapter to be an AdapterItemList, which openListUF sets.
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            ((AdapterItemList) listItem.getAdapter()).getFilter().filter(s);
        }
    };



    /**
     * Builds the floating download button once on the fragment's frame layout. Its click downloads
     * the latest query's file and shares it.
     */
    private void showMenuSheets() {


        // Without this return, each result would stack another button on the layout.
        if (btDownloadConsulta != null)
            return;

        btDownloadConsulta = new FloatingActionButton.Builder(getActivity(), (FrameLayout) v.findViewById(R.id.consulta_frame_layout))
                .withDrawable(getResources().getDrawable(R.drawable.download_ico))
                .withButtonColor(getResources().getColor(R.color.colorPrimaryDark))
                .withGravity(Gravity.BOTTOM | Gravity.RIGHT)
                .withButtonSize(72)
                .withMargins(0, 0, 5, 15)
                .create();


        btDownloadConsulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // idConsultaRealizada is read at click time, not when the button was built, so
                // each download uses the latest result.
                AsyncDownloadFileFromURL download = new AsyncDownloadFileFromURL(getActivity(), idConsultaRealizada);

                download.setCallback(new ICallBackDownloadFromUrl() {
                    @Override
                    public void onError(String msg) {
                        alert.message(getActivity(), msg);
                    }

                    @Override
                    public void onSucess(String filePath) {
                        shareFileConsulta(filePath);
                    }
                });
                download.execute();
            }
        });

    }

    /**
     * If the downloaded path exists, wraps it in a FileProvider content URI and opens a chooser to
     * send it as a PDF. If the file is missing, nothing happens and no message appears.
     */
    private void shareFileConsulta(String file){

        try {

            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            File f = new File(file);

            if (f.exists()) {
                shareIntent.setType("application/pdf");
                // The authority is the package name plus ".fileprovider". getUriForFile throws
                // IllegalArgumentException for a path outside the provider's configured paths, and
                // the catch below reports it.
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", f));
                // Lets the receiving app read the content URI without storage permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing File...");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Sharing File...");
                startActivity(Intent.createChooser(shareIntent, "Share File"));
            }
        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
    }


    /**
     * Collects one message line per restriction flag. The first eight flags count when descricao
     * is anything but "2", and the last seven only when it equals "1". For example, administrativo
     * "1" and leilao "1", with the others neutral, gives two lines, a throw and the restricao
     * image.
     */
    private void verificarRestricao(EstAlertaVeiculo alerta) {
        try {

            String msg = "OPS! ";

            // This is assignment, not append, but it comes first and keeps the same prefix, so the
            // later += lines build on it.
            if (!alerta.getAdministrativo().getDescricao().equals("2"))
                msg = "OPS! O VE\u00cdCULO INFORMADO POSSUI RESTRICAO ADMINISTRATIVA.\n";


            if (!alerta.getAlienacao_fiduciaria().getDescricao().equals("2"))
                msg += "O VE\u00cdCULO INFORMADO POSSUI RESTRICAO ALIENA\u00c7\u00c3O FIDURIC\u00c1RIA.\n";

            if (!alerta.getArrendamento_mercantil().getDescricao().equals("2"))
                msg += "O VE\u00cdCULO INFORMADO POSSUI RESTRICAO ARRENDAMENTO MERCANTIL.\n";

            if (!alerta.getBaixado().getDescricao().equals("2"))
                msg += "O VE\u00cdCULO INFORMADO POSSUI RESTRICAO BAIXADO.\n";

            if (!alerta.getChassi_remarcado().getDescricao().equals("2"))
                msg += "O VE\u00cdCULO INFORMADO POSSUI RESTRICAO CHASSI REMARCADO.\n";

            if (!alerta.getDebitos().getDescricao().equals("2"))
                msg += "O VE\u00cdCULO INFORMADO POSSUI RESTRICAO DEBITOS.\n";

            if (!alerta.getFlagra_acidente().getDescricao().equals("2"))
                msg += "O VE\u00cdCULO INFORMADO POSSUI RESTRICAO FLAGRA DE ACIDENTE.\n";

            if (!alerta.getJudicial().getDescricao().equals("2"))
                msg += "O VE\u00cdCULO INFORMADO POSSUI RESTRICAO JUDICAL.\n";

            // The test flips from here on: only "1" counts, so any other value, such as "0" or "",
            // is treated as no restriction.
            if (alerta.getLeilao().getDescricao().equals("1"))
                msg += "O VE\u00cdCULO INFORMADO POSSUI RESTRICAO LEIL\u00c3O.\n";

            if (alerta.getRemarketing().getDescricao().equals("1"))
                msg += "O VE\u00cdCULO INFORMADO POSSUI RESTRICAO REMARKETING.\n";

            if (alerta.getReserva_dominio().getDescricao().equals("1"))
                msg += "O VE\u00cdCULO INFORMADO POSSUI RESTRICAO RESERVA DOM\u00cdNIO.\n";

            if (alerta.getRoubo_furto().getDescricao().equals("1"))
                msg += "O VE\u00cdCULO INFORMADO POSSUI RESTRICAO ROUBO/FURTO.\n";

            if (alerta.getSinistro().getDescricao().equals("1"))
                msg += "O VE\u00cdCULO INFORMADO POSSUI RESTRICAO SINISTRO.\n";

            if (alerta.getSinistro_indicio().getDescricao().equals("1"))
                msg += "O VE\u00cdCULO INFORMADO POSSUI RESTRICAO IND\u00cdCIO DE SINISTRO.\n";

            if (alerta.getTributario().getDescricao().equals("1"))
                msg += "O VE\u00cdCULO INFORMADO POSSUI RESTRICAO TRIBUT\u00c1RIO.\n";

            // Only the initial prefix left means no restriction was found
            if (!msg.equals("OPS! "))
                throw new Exception(msg);

            // The no-argument Handler binds to the current thread's Looper. The image change is
            // posted to run after this method returns.
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    imgResultado.setImageResource(R.drawable.naopossui);
                }
            });

        } catch (Exception e) {
            // Any throw lands here: the collected restriction message, or a NullPointerException
            // from a missing flag object or description. Each sets the restricao image and shows
            // the exception's message.
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    imgResultado.setImageResource(R.drawable.restricao);
                }
            });

            alert.message(getActivity(), e.getMessage());
        }
    }

}
