/*
 * Binds a list of pending service-order reports to rows showing an icon, plate, owner name and
 * make/model, and passes a row's report to the callback, when one was given, on a long-press of
 * its icon. The constructor keeps the given list as data and takes two copies of it. getFilter
 * hands those copies to a FilterOrdemServico, which searches by plate and refills this adapter
 * through clear and add. getCount, getItem, getItemId and getView all read data, the same list
 * object handed to the ArrayAdapter constructor.
 */
package br.com.cw.ecv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.cw.ecv.Executores.ExecutorEnviarVistoria;
import br.com.cw.ecv.R;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.callbacks.ICallBackOSPendenteSelecioanda;
import br.com.cw.ecv.estruturas.RelatorioOrdeServico;

import java.util.ArrayList;

public class AdapterOrdemServicoPendente extends ArrayAdapter<RelatorioOrdeServico> implements Filterable {

    private LayoutInflater inflater;
    ArrayList<RelatorioOrdeServico> data, dataold, datanew;
    Context context;
    private Alert alert;
    private ExecutorEnviarVistoria asyncEnviarVistoriaWs;
    private int posicaoSelecionada;
    private FilterOrdemServico filtro;
    private ICallBackOSPendenteSelecioanda callBackOrdemServico = null;

    public AdapterOrdemServicoPendente(Context context, ArrayList<RelatorioOrdeServico> data, ICallBackOSPendenteSelecioanda callBackOrdemServico) {
        super(context, 0, data);
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        alert = new Alert();
        this.callBackOrdemServico = callBackOrdemServico;

        // dataold is the full starting set the filter searches on every query; it is filled here,
        // before any filtering, and this class never changes it afterwards.
        dataold = new ArrayList<>();
        datanew = new ArrayList<>();

        dataold.addAll(data);
        datanew.addAll(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public RelatorioOrdeServico getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the service-order id, not the row position.
        return data.get(i).getOrdemServico_id();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View vi = null;
        Holder holder;

        try {
            if (view == null) {
                view = inflater.inflate(R.layout.item_vistoria_realizada, null);
            }
            // A new Holder is built on every call and never stored as the view's tag, so each bind
            // repeats the findViewById lookups.
            holder = new AdapterOrdemServicoPendente.Holder();

            holder.img = (ImageView) view.findViewById(R.id.item_vistoria_image);
            holder.lblPlaca = (TextView) view.findViewById(R.id.item_vistoria_placa);
            holder.lblProprietario = (TextView) view.findViewById(R.id.item_vistoria_proprietario);
            holder.lblMarcaModelo = (TextView) view.findViewById(R.id.item_vistoria_marcamodelo);
            holder.lblData = (TextView) view.findViewById(R.id.item_vistoria_data);

            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_os));

            holder.lblPlaca.setText(data.get(i).getVeiculo_placa());
            holder.lblProprietario.setText(data.get(i).getProprietario_nomeRazao());
            holder.lblMarcaModelo.setText(data.get(i).getMarcaModelo_descricao());
            // The date label is blanked so a recycled row never shows text left over from an
            // earlier bind.
            holder.lblData.setText("");

            // The listener captures position i at bind time; returning false reports the
            // long-press as not consumed.
            holder.img.setOnLongClickListener(view1 -> {
                if (callBackOrdemServico != null)
                    callBackOrdemServico.OnOsSelecionada(data.get(i));
                return false;
            });
            vi = view;
        } catch (Exception e) {
        }
        // Any exception while binding leaves vi null, so null is returned for that row.
        return vi;
    }

    class Holder {
        public ImageView img;
        public TextView lblPlaca, lblProprietario, lblMarcaModelo, lblData;
    }

    @Override
    public Filter getFilter() {
        // The filter is created once and then reused, so it keeps the dataold copy taken at
        // construction.
        if (filtro == null)
            filtro = new FilterOrdemServico(dataold, datanew, this);
        return filtro;
    }
}
