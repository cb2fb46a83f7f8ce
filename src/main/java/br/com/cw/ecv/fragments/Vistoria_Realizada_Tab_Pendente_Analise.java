/*
 * Lists inspections under analysis for the logged-in company and user, with a text box that
 * narrows the list. Nothing is fetched at creation. buscarVistorias runs when the reload button is
 * pressed or when another class calls it, and ExecutorVistoriaMesaAnalise answers through a
 * callback that installs a fresh adapter or shows an error message. The filter watcher is added
 * only after a list has loaded, because it reads the list view's current adapter.
 */
package br.com.cw.ecv.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import br.com.cw.ecv.Executores.ExecutorVistoriaMesaAnalise;
import br.com.cw.ecv.R;
import br.com.cw.ecv.adapters.AdapterItemVistoriaMesaAnalise;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.callbacks.ICallBackVistoriasAnalise;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.RelatorioLaudoTO;
import br.com.jansenfelipe.androidmask.MaskEditTextChangedListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class Vistoria_Realizada_Tab_Pendente_Analise extends Fragment {

    private View v;
    private Alert alert;
    private ExecutorVistoriaMesaAnalise aVistoria;
    private ListView listaVistos;
    private FloatingActionButton btnReload = null;
    private FloatingActionButton btnSynced = null;
    private EditText filtroOs = null;
    /**
     * Sends the whole current text to the adapter's filter on each change, so the list narrows as
     * the order number is typed.
     */
    private TextWatcher filterListSelect = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // Before the first load the list has no adapter. The call then throws, and the
                // empty catch ignores it.
                AdapterItemVistoriaMesaAnalise adapter = (AdapterItemVistoriaMesaAnalise) listaVistos.getAdapter();
                adapter.getFilter().filter(s);
            } catch (Exception ex) {
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    public Vistoria_Realizada_Tab_Pendente_Analise() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            v = inflater.inflate(R.layout.vistoria_realizadas_realizada_layout, container, false);
            alert = new Alert();

            iniciarComponentes();

        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
        return v;
    }

    private void iniciarComponentes(){
        // The view ids are shared with the done-inspections tab, which inflates the same layout.
        listaVistos = (ListView) v.findViewById(R.id.vistoria_realizada__lista);
        btnReload = (FloatingActionButton) v.findViewById(R.id.btn_vistoria_realiazada_reload);
        btnSynced = (FloatingActionButton) v.findViewById(R.id.btn_vistoria_realizada_sync);
        // The sync button from the shared layout has no use here and stays hidden.
        btnSynced.setVisibility(View.GONE);

        filtroOs = (EditText) v.findViewById(R.id.edtFiltroOs);
        // Upper-cases typed letters before the mask listener sees the text.
        filtroOs.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        // The mask limits what the box accepts to the seven positions of the pattern.
        MaskEditTextChangedListener placasMask = new MaskEditTextChangedListener("#######", filtroOs);
        filtroOs.addTextChangedListener(placasMask);

        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buscarVistorias();
            }
        });
    }

    public void buscarVistorias(){
        try{

            // Reads the company and user ids from the logged-in globals. If either global is null,
            // the exception is caught below and shown as a message.
            aVistoria = new ExecutorVistoriaMesaAnalise(getActivity(), EstUsuarioLogado.empresaAppLogado.getEmpresa_id(), EstUsuarioLogado.usuarioAppLoggado.getUsuario_id());
            aVistoria.SetCallBack(new ICallBackVistoriasAnalise() {
                @Override
                public void OnVistoriaSucess(ArrayList<RelatorioLaudoTO> vistorias) {
                    carregarVistorias(vistorias);
                }

                @Override
                public void OnVistoriaError(String msg) {
                    alert.message(getActivity(), msg);
                }
            });

            // The request runs through the executor, and the result comes back only through the
            // callback set above.
            aVistoria.fetchData();

        }catch (Exception ex){
            alert.message(getActivity(), ex.getMessage());
        }
    }
    private void carregarVistorias(ArrayList<RelatorioLaudoTO> vistorias) {
        // A null result keeps whatever list is already shown.
        if(vistorias == null) return;
        try{
            // The old adapter is detached before the new one built from this result replaces it.
            listaVistos.setAdapter(null);
            AdapterItemVistoriaMesaAnalise adapter = new AdapterItemVistoriaMesaAnalise(getActivity(), vistorias);
            listaVistos.setAdapter(adapter);


            // The watcher is added only now, after the list view has an adapter for it to filter.
            filtroOs.addTextChangedListener(filterListSelect);

        }catch (Exception ex){
            alert.message(getActivity(), ex.getMessage());
        }
    }

}
