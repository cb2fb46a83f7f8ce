/*
 * Lists inspections read through AsyncGetAllVistoriasBD and shows them with
 * AdapterItemVistoriaRealizada. The int passed to buscarVistorias is handed to the task unchanged:
 * the reload button passes 0, the hidden sync button passes 1, and VistoriaRealizada_Frag also
 * requests 0. Results come back through a callback that replaces the list adapter, and errors are
 * shown as alert messages.
 */
package br.com.cw.ecv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import br.com.cw.ecv.R;
import br.com.cw.ecv.adapters.AdapterItemVistoriaRealizada;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.asynctasks.AsyncGetAllVistoriasBD;
import br.com.cw.ecv.callbacks.ICallBackGetVistorias;
import br.com.cw.ecv.estruturas.VistoriaTemp;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class Vistoria_Realizada_Tab_Realizada extends Fragment {
    private View v;
    private Alert alert;
    private AsyncGetAllVistoriasBD aVistoria;
    private ListView listaVistos;
    private FloatingActionButton btnReload = null;
    private FloatingActionButton btnSynced = null;
    public Vistoria_Realizada_Tab_Realizada() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            v = inflater.inflate(R.layout.vistoria_realizadas_realizada_layout, container, false);
            alert = new Alert();

            iniciarComponentes();

        } catch (Exception e) {
            // The alert is shown only while the fragment is attached to an activity. A null
            // exception message is shown as an empty string.
            if(getActivity() != null){
                alert.message(getActivity(), e.getMessage() == null ? "": e.getMessage());
            }
        }
        return v;
    }

    private void iniciarComponentes(){
        listaVistos = (ListView) v.findViewById(R.id.vistoria_realizada__lista);
        btnReload = (FloatingActionButton) v.findViewById(R.id.btn_vistoria_realiazada_reload);
        btnSynced = (FloatingActionButton) v.findViewById(R.id.btn_vistoria_realizada_sync);

        // Reload requests type 0, the same load the parent pager starts.
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buscarVistorias(0);
            }
        });

        // The button is hidden but still wired. Type 1 is requested only if something makes it
        // visible again.
        btnSynced.setVisibility(View.GONE);
        btnSynced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buscarVistorias(1);
            }
        });
    }
    
    public void buscarVistorias(int tipo){
        try{

            // A new task is made for each request. The field keeps only the latest one.
            aVistoria = new AsyncGetAllVistoriasBD(getActivity(), tipo);
            aVistoria.setCallback(new ICallBackGetVistorias() {
                @Override
                public void onSucess(ArrayList<VistoriaTemp> vistorias) {
                    // A null result is ignored, so the list keeps its current contents.
                    if(vistorias != null)
                    {
                        carregarVistorias(vistorias);
                    }
                }

                @Override
                public void onError(String msg) {
                    alert.message(getActivity(), msg);
                }
            });

            aVistoria.execute();

        }catch (Exception ex){
            alert.message(getActivity(), ex.getMessage());
        }
    }

    private void carregarVistorias(ArrayList<VistoriaTemp> vistorias) {
        if(vistorias == null) return;
        try{
            AdapterItemVistoriaRealizada adapter = new AdapterItemVistoriaRealizada(getActivity(), vistorias);
            // Setting the new adapter replaces the previous one; this tab has no text filter.
            listaVistos.setAdapter(adapter);
        }catch (Exception ex){
            alert.message(getActivity(), ex.getMessage());
        }
    }
}
