/*
 * Lists pending service orders and starts facial biometry for the one the user taps.
 * BuscarOrdemServico fetches the orders through ExecutorOrdemServicoPendente. On success a new
 * adapter is built with a selection callback, and a tapped order leads to LoadDadosOrdemServico,
 * which stores its code in a global and asks the host Home activity to start the biometry flow. A
 * masked, upper-case text box filters the list once an adapter is set.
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

import br.com.cw.ecv.Executores.ExecutorOrdemServicoPendente;
import br.com.cw.ecv.R;
import br.com.cw.ecv.activitys.Home;
import br.com.cw.ecv.adapters.AdapterOrdemServicoPendente;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.callbacks.ICallBackOSPendenteSelecioanda;
import br.com.cw.ecv.callbacks.ICallBackOrdemServicoPendente;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.RelatorioOrdeServico;
import br.com.jansenfelipe.androidmask.MaskEditTextChangedListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class Vistoria_Realizada_Tab_Sincronizadas extends Fragment {

    private View v;
    private Alert alert;
    private ExecutorOrdemServicoPendente aOrdemServicoPendente;
    private ListView listaOrdemServico;
    private EditText filtroOs = null;
    /**
     * Sends the whole current text to the adapter's filter on each change, so typing an order
     * number narrows the list.
     */
    private TextWatcher filterListSelect = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The adapter is read again on each keystroke, so the filter always works on the list
            // installed by the latest successful fetch.
            AdapterOrdemServicoPendente adapter = (AdapterOrdemServicoPendente) listaOrdemServico.getAdapter();
            adapter.getFilter().filter(s);


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private FloatingActionButton btnReload = null;

    public Vistoria_Realizada_Tab_Sincronizadas() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Uses its own layout, unlike the other two tabs, which share one.
            v = inflater.inflate(R.layout.vistoria_realizadas_sincronizadas_layout, container, false);
            alert = new Alert();

            iniciarComponentes();

        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
        return v;
    }

    private void iniciarComponentes(){
        listaOrdemServico = (ListView) v.findViewById(R.id.list_vistoria_realizadas_sincronizada);
        filtroOs = (EditText) v.findViewById(R.id.edtFiltroOs);
        // Upper-cases typed letters before the mask listener sees the text.
        filtroOs.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // The mask limits what the box accepts to the seven positions of the pattern.
        MaskEditTextChangedListener placasMask = new MaskEditTextChangedListener("#######", filtroOs);
        filtroOs.addTextChangedListener(placasMask);

        btnReload = (FloatingActionButton) v.findViewById(R.id.btn_vistoria_sincronizadas_reload);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuscarOrdemServico();
            }
        });
    }

    public void BuscarOrdemServico() {
        try {
            // A new executor is made on each reload. Its callback is set before fetchData so the
            // result has somewhere to go.
            aOrdemServicoPendente = new ExecutorOrdemServicoPendente(getActivity());
            aOrdemServicoPendente.setCallback(new ICallBackOrdemServicoPendente() {

                @Override
                public void OnSucess(ArrayList<RelatorioOrdeServico> ordemServicos) {
                    // Each successful fetch rebuilds the list from the orders delivered.
                    CarregarOrdensServicosPendentes(ordemServicos);
                }

                @Override
                public void OnError(String msgErro) {
                    // Fetch errors arrive as text and are shown as an alert without changing the
                    // current list.
                    alert.message(getActivity(), msgErro);
                }
            });
            aOrdemServicoPendente.fetchData();
        } catch (Exception ex) {
            alert.message(getActivity(), ex.getMessage());
        }
    }

    private void CarregarOrdensServicosPendentes(ArrayList<RelatorioOrdeServico> ordemServicos) {
        try {
            ICallBackOSPendenteSelecioanda cbSelecionar = new ICallBackOSPendenteSelecioanda() {
                @Override
                public void OnOsSelecionada(RelatorioOrdeServico osSelecionada) {
                    // Taps that deliver no order are ignored.
                    if(osSelecionada != null){
                        LoadDadosOrdemServico(osSelecionada);
                    }
                }
            };
            // The adapter receives the selection callback, so a tap on a row is reported back to
            // this fragment.
            AdapterOrdemServicoPendente adapter = new AdapterOrdemServicoPendente(getActivity(), ordemServicos, cbSelecionar);


            // Turns on the list view's text filtering before the adapter is attached.
            listaOrdemServico.setTextFilterEnabled(true);
            listaOrdemServico.setAdapter(adapter);


            // The filter watcher is attached only once an adapter exists for it to use.
            filtroOs.addTextChangedListener(filterListSelect);

        } catch (Exception ex) {
            alert.message(getActivity(), ex.getMessage());
        }
    }

    private void CallBackItemSelecionado(RelatorioOrdeServico osSelecionada){
    }


    /**
     * Called only from the adapter's selection callback, and only with a non-null order.
     */
    private void LoadDadosOrdemServico(RelatorioOrdeServico ordemServicoSelecione){
        try{

            // The global code must be set before StartBiometriaFacialOrdemServicoPendente runs,
            // because that call reads the selection from the host. The cast requires the host to
            // be Home. Any exception here is shown to the user as a message.
            EstGlobal.Globais.CODIGO_ORDEM_SERVICO_PENDENTE_SELECIONADA = ordemServicoSelecione.getOrdemServico_codigo();
            ((Home) getActivity()).StartBiometriaFacialOrdemServicoPendente();

        }catch (Exception ex){
            alert.message(getActivity(), ex.getMessage());
        }
    }
}
