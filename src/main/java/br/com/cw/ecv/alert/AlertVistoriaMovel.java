/*
 * Shows a dialog for choosing a station for a mobile inspection, or for marking the vehicle as
 * heavy. The constructor starts GPS so a last known location can be used when stations are listed.
 * PreencherPostos loads the stations, sorts them by distance and stores a tapped item in
 * EstGlobal.Globais.POSTO_PATIO. The heavy switch clears or reloads that list and sets
 * EstGlobal.Globais.ISVEICULO_PESADO. Both the close and confirm buttons dismiss the dialog and
 * report to the callback, which must be set before either is pressed.
 */
package br.com.cw.ecv.alert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import br.com.cw.ecv.R;
import br.com.cw.ecv.adapters.AdapterItemPosto;
import br.com.cw.ecv.callbacks.ICallBackVistoriaMovel;
import br.com.cw.ecv.estruturas.EstCoordenadas;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.EstPostoPatio;
import br.com.cw.ecv.gps.GPS;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.webservice.WebService;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class AlertVistoriaMovel {

    private AlertDialog.Builder builder = null;
    private AlertDialog alert = null;
    private ImageButton btnClose;
    private Button btnConfirmar = null;

    private ICallBackVistoriaMovel callback = null;
    private Context context;

    /**
     * No code here assigns this field again, so OnConfirme always receives 1.
     */
    private int tipoVistoriaMovelSP = 1;
    private WebService service = null;
    private ListView listView = null;
    private GPS gps = null;
    private TextView lblInfoPosto = null;
    private SwitchCompat chkPesado = null;


    /**
     * GPS starts here, before Show, which gives it time to obtain a location before
     * PreencherPostos asks for the last known one.
     */
    public AlertVistoriaMovel(Context context) {
        this.context = context;
        service = new WebService(context);
        gps = new GPS(context);
        gps.startGPS();
    }

    public void Show() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View lay = inflater.inflate(R.layout.lay_select_posto_sp, null);

        builder = new AlertDialog.Builder(context);
        builder.setView(lay);
        alert = builder.create();

        btnClose = lay.findViewById(R.id.btnCloseSelectPosto);
        btnConfirmar = lay.findViewById(R.id.btnConfirmarMovel);
        chkPesado = lay.findViewById(R.id.chkPostoPesado);
        lblInfoPosto = lay.findViewById(R.id.lblInfoPosto);
        listView = lay.findViewById(R.id.list_dialog_posto);

        // A transparent window background lets only the inflated layout's own drawing show.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // The callback is not null-checked; if SetCallBack was not called, this throws
                // after the dialog has been dismissed.
                callback.OnClose();
            }
        });

        btnConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                callback.OnConfirme(tipoVistoriaMovelSP);
            }
        });

        // Heavy vehicles need no station; otherwise the station list is shown
        chkPesado.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the switch drops the adapter and clears the chosen station. Unchecking
                // reloads the list from the file or the service, so the user must choose a station
                // again.
                if(isChecked){
                    listView.setAdapter(null);
                    EstGlobal.Globais.POSTO_PATIO = null;
                    lblInfoPosto.setVisibility(View.GONE);
                    EstGlobal.Globais.ISVEICULO_PESADO = true;
                }else{
                    PreencherPostos();
                    lblInfoPosto.setVisibility(View.VISIBLE);
                    EstGlobal.Globais.ISVEICULO_PESADO = false;
                }
            }
        });

        // This initial load does not set ISVEICULO_PESADO; that flag changes only when the switch
        // is toggled.
        PreencherPostos();


        alert.show();
    }

    /**
     * Uses temp/patioposto.json from external storage when present, otherwise fetches from the web
     * service. Any exception leaves the list as it was and shows a message to the user.
     */
    private void PreencherPostos() {

        ArrayList<EstPostoPatio> objs = null;

        String _filePath = FuncoesStaticas.pathFolderTempTemp;

        try {

            // The cached file takes priority, so the web service is called only when
            // temp/patioposto.json is absent.
            if (FuncoesStaticas.verificarArquivoEmSubpastaExterna(context, "temp", "patioposto.json")) {
                Gson gson = new Gson();
                EstPostoPatio[] arr = gson.fromJson(FuncoesStaticas.lerArquivoEmSubpastaExterna(context, "temp", "patioposto.json"), EstPostoPatio[].class);
                // If the file is empty, Gson returns null, Arrays.asList throws, and the catch
                // below shows the message.
                objs = new ArrayList<EstPostoPatio>(Arrays.asList(arr));
            } else {
                objs = service.GetAllPostoPatioByProjetoID();
            }

            // One coordinate object is reused for every station; each distance is computed right
            // after the object is filled.
            EstCoordenadas coordenada = new EstCoordenadas();
            EstCoordenadas centro = new EstCoordenadas();
            // Sorts the stations by distance from the last known location
            centro = gps.getLastKnownLocation(context);
            for (int i = 0; i < objs.size(); i++) {

                // A station with a null or empty latitude gets no distance here. If its distance
                // is then null, compareTo throws during the sort and the catch shows the message.
                if (objs.get(i).getPostoPatio_latitude() != null && !objs.get(i).getPostoPatio_latitude().equals("") ) {
                    coordenada.setLatitude(String.valueOf(objs.get(i).getPostoPatio_latitude()));
                    coordenada.setLongitude(String.valueOf(objs.get(i).getPostoPatio_longitude()));
                    objs.get(i).setDistanceToECV(gps.GetDistanceFloat(centro, coordenada));
                }
            }

            // This sorts in ascending order of distance, so the nearest station comes first in the
            // list.
            Collections.sort(objs, new Comparator<EstPostoPatio>() {
                @Override
                public int compare(EstPostoPatio postoPatio, EstPostoPatio t1) {
                    return postoPatio.getDistanceToECV().compareTo(t1.getDistanceToECV());
                }
            });

            final AdapterItemPosto aitens = new AdapterItemPosto(context, objs);
            listView.setAdapter(aitens);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                    // Clearing every item before marking the tapped one keeps exactly one station
                    // selected; notifyDataSetChanged redraws the marks.
                    for (int i = 0; i < adapterView.getAdapter().getCount(); i++) {
                        ((EstPostoPatio) adapterView.getAdapter().getItem(i)).setSelected(false);
                    }

                    ((EstPostoPatio) adapterView.getAdapter().getItem(position)).setSelected(true);
                    // This stores the tapped station in the same global field that the heavy
                    // switch clears.
                    EstGlobal.Globais.POSTO_PATIO = ((EstPostoPatio) adapterView.getAdapter().getItem(position));
                    aitens.notifyDataSetChanged();
                }
            });

        } catch (Exception ex) {
            // Any failure in loading, parsing, locating or sorting ends here, and the list keeps
            // its previous adapter.
            Toast.makeText(context, "Não foi possível carregar os postos.", Toast.LENGTH_LONG).show();
        }

    }

    public void SetCallBack(ICallBackVistoriaMovel _callback) {
        callback = _callback;
    }

}
