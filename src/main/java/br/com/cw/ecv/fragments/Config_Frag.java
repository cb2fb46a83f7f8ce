/*
 * Edits the app's stored settings: six on/off switches plus a chosen resolution for the rear and
 * front cameras. onCreateView wires the widgets with everything off, then carregarConfiguracao
 * reads the stored EstConfiguracao and turns on whatever is set. Each resolution field shows a
 * description as text and keeps the selected code in its view tag. salvarConfiguracoes reads those
 * tags back when building a fresh EstConfiguracao from the widgets and passing it to
 * AdapterDataBase.atualizarConfiguracao. The pickers also write the chosen code into static
 * ResolucaoCamera fields at the moment of selection.
 */
package br.com.cw.ecv.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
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
import br.com.cw.ecv.estruturas.EstConfiguracao;
import br.com.cw.ecv.estruturas.EstItemList;
import br.com.cw.ecv.util.ResolucaoCamera;

public class Config_Frag extends Fragment{

    private View v;
    private SwitchCompat swSaveLocal;
    private SwitchCompat swCoordenadas;
    private SwitchCompat swTarja;
    private SwitchCompat swHash;
    private SwitchCompat swMesaAnalise;
    private EditText edtResolucao;
    private EditText edtResolucaoFrontal;
    private ImageButton btSalvar;
    private SwitchCompat swBoroscopio;
    private Alert alert;
    private AdapterDataBase banco;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object across configuration changes such as rotation. onCreateView
        // still runs again, so the widgets are re-found and reloaded from the database.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            v = inflater.inflate(R.layout.config_layout, container, false);
            iniciarComponentes();
            carregarConfiguracao();
        }
        catch (Exception ex){
            alert.message(getActivity(), ex.getMessage());
        }

        return v;
    }

    private void carregarConfiguracao(){
        try {

            // A null result means nothing is stored, so the switches keep the off state set in
            // iniciarComponentes.
            EstConfiguracao est = banco.getAllConfiguracoes();

            if (est == null)
                return;
            // Only a stored value of 1 turns a switch on; any other value leaves it off.
            if (est.getSaveLocal() == 1)
                swSaveLocal.setChecked(true);
            if (est.getCoordenadas() == 1)
                swCoordenadas.setChecked(true);
            if (est.getTarja() == 1)
                swTarja.setChecked(true);
            if (est.getHash() == 1)
                swHash.setChecked(true);
            if (est.getMesaAnalise() == 1)
                swMesaAnalise.setChecked(true);
            // -1 marks "no resolution chosen". Otherwise the stored value is used as a list index:
            // for index 2, entry 2's description is shown and its getCodigoAux is put in the tag.
            // That tag is what salvarConfiguracoes will later parse and save.
            if (est.getIndexResolucao() != -1) {
                edtResolucao.setText(ResolucaoCamera.getSizesCamera().get(est.getIndexResolucao()).getDescricao());
                edtResolucao.setTag(Long.valueOf(ResolucaoCamera.getSizesCamera().get(est.getIndexResolucao()).getCodigoAux()));
            }
            if (est.getIndexResolucaoFrontal() != -1) {
                edtResolucaoFrontal.setText(ResolucaoCamera.getSizesCameraFrontal().get(est.getIndexResolucaoFrontal()).getDescricao());
                edtResolucaoFrontal.setTag(Long.valueOf(ResolucaoCamera.getSizesCameraFrontal().get(est.getIndexResolucaoFrontal()).getCodigoAux()));
            }
            if (est.getBoroscopio() == 1)
                swBoroscopio.setChecked(true);
        }
        catch (Exception ex){
            alert.message(getActivity(), ex.getMessage());
        }
    }

    private void iniciarComponentes(){
        try {

            swSaveLocal = v.findViewById(R.id.config_sw_savelocal);
            swCoordenadas = v.findViewById(R.id.config_sw_gps);
            swTarja = v.findViewById(R.id.config_sw_tarja);
            swHash = v.findViewById(R.id.config_sw_hash);
            swMesaAnalise = v.findViewById(R.id.config_sw_mesa_analise);
            swBoroscopio = v.findViewById(R.id.config_sw_boroscopio);
            edtResolucao = v.findViewById(R.id.config_edt_resolucao);
            edtResolucaoFrontal = v.findViewById(R.id.config_edt_resolucaoFrontal);
            btSalvar = v.findViewById(R.id.config_bt_salvar);

            // Starting every switch off lets carregarConfiguracao only ever switch things on.
            swSaveLocal.setChecked(false);
            swCoordenadas.setChecked(false);
            swTarja.setChecked(false);
            swHash.setChecked(false);
            swMesaAnalise.setChecked(false);
            swBoroscopio.setChecked(false);
            alert = new Alert();
            // Database errors reported through the callback are shown as alerts; success callbacks
            // are ignored here.
            banco = new AdapterDataBase(getActivity());
            banco.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String msg) {
                    alert.message(getActivity(), msg);
                }

                @Override
                public void onSucess(long identificadorDado) {

                }
            });

            btSalvar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    salvarConfiguracoes();
                }
            });

            // TYPE_NULL keeps the soft keyboard from opening, so the field is filled only through
            // the picker opened on click.
            edtResolucao.setInputType(InputType.TYPE_NULL);
            edtResolucao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openListSizes();
                }
            });

            edtResolucaoFrontal.setInputType(InputType.TYPE_NULL);
            edtResolucaoFrontal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openListSizesFrotal();
                }
            });
        }
        catch (Exception ex){
            alert.message(getActivity(), ex.getMessage());
        }
    }

    private void salvarConfiguracoes(){
        try{

            // Built from scratch each time. Unchecked switches and empty resolution fields leave
            // the corresponding fields at EstConfiguracao's own defaults.
            EstConfiguracao estConfiguracao = new EstConfiguracao();
            if(swSaveLocal.isChecked())
                estConfiguracao.setSaveLocal(1);
            if(swCoordenadas.isChecked())
                estConfiguracao.setCoordenadas(1);
            if(swTarja.isChecked())
                estConfiguracao.setTarja(1);
            if(swHash.isChecked())
                estConfiguracao.setHash(1);
            if(swMesaAnalise.isChecked())
                estConfiguracao.setMesaAnalise(1);
            // The tag holds a Long. It is turned back into an int through its string form, e.g.
            // Long 5 becomes "5" and then 5. An empty field skips this, so the tag is never read.
            if(!edtResolucao.getText().toString().trim().equals("")){
                estConfiguracao.setIndexResolucao(Integer.parseInt(edtResolucao.getTag().toString()));
            }
            if(!edtResolucaoFrontal.getText().toString().trim().equals("")){
                estConfiguracao.setIndexResolucaoFrontal(Integer.parseInt(edtResolucaoFrontal.getTag().toString()));
            }
            if(swBoroscopio.isChecked())
                estConfiguracao.setBoroscopio(1);

            // The success alert appears only when atualizarConfiguracao returns true. A false
            // result shows nothing here, and errors arrive through the callback set in
            // iniciarComponentes.
            if(banco.atualizarConfiguracao(estConfiguracao))
                alert.messageSucess(getActivity(), "CONFIGURAÇÕES SALVAS COM SUCESSO.");

        }
        catch (Exception ex){
            alert.message(getActivity(), ex.getMessage());
        }
    }

    private void openListSizes(){
        try {

            // A cancelable dialog, full width and vertically centered, reused with the shared
            // select_layout.
            final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.select_layout);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            AdapterItemList adapter = new AdapterItemList(getActivity(), ResolucaoCamera.getSizesCamera());
            final ListView listView = mBottomSheetDialog.findViewById(R.id.lstSelect);
            TextView titulo = mBottomSheetDialog.findViewById(R.id.lblTituloSelect);
            LinearLayout filter = mBottomSheetDialog.findViewById(R.id.filterSearchSelect);
            titulo.setText("RESOLUÇÔES DISPONÍVEIS");
            // The search filter row of the shared layout is hidden, so the whole rear-camera size
            // list is shown.
            filter.setVisibility(View.GONE);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped item comes from the adapter at that position. A null item returns
                    // without closing the dialog.
                    EstItemList estItem = (EstItemList) parent.getAdapter().getItem(position);
                    if(estItem == null)
                        return;
                    edtResolucao.setText(estItem.getDescricao());
                    // The tag now holds the item's getCodigo as a Long, which salvarConfiguracoes
                    // parses when saving.
                    edtResolucao.setTag(Long.valueOf(estItem.getCodigo()));
                    // The static selection is updated as soon as an item is picked, before the
                    // user presses save.
                    ResolucaoCamera.indexResolucaoSelecionada = estItem.getCodigo();
                    mBottomSheetDialog.dismiss();
                }
            });

            mBottomSheetDialog.show();

        }
        catch (Exception ex){
            alert.message(getActivity(), ex.getMessage().toString());
        }
    }

    /**
     * Same flow as openListSizes, but it lists the front-camera sizes and fills
     * edtResolucaoFrontal.
     */
    private void openListSizesFrotal(){
        try {

            final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.select_layout);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            AdapterItemList adapter = new AdapterItemList(getActivity(), ResolucaoCamera.getSizesCameraFrontal());
            final ListView listView = mBottomSheetDialog.findViewById(R.id.lstSelect);
            TextView titulo = mBottomSheetDialog.findViewById(R.id.lblTituloSelect);
            LinearLayout filter = mBottomSheetDialog.findViewById(R.id.filterSearchSelect);
            titulo.setText("RESOLUÇÔES DISPONÍVEIS");
            filter.setVisibility(View.GONE);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EstItemList estItem = (EstItemList) parent.getAdapter().getItem(position);
                    if(estItem == null)
                        return;
                    edtResolucaoFrontal.setText(estItem.getDescricao());
                    edtResolucaoFrontal.setTag(Long.valueOf(estItem.getCodigo()));
                    // Front-camera counterpart of indexResolucaoSelecionada, also set on pick
                    // rather than on save.
                    ResolucaoCamera.indexResolucaoSelecionadaFrontal = estItem.getCodigo();
                    mBottomSheetDialog.dismiss();
                }
            });

            mBottomSheetDialog.show();

        }
        catch (Exception ex){
            alert.message(getActivity(), ex.getMessage().toString());
        }
    }

}
