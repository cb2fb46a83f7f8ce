package br.com.cw.ecv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import br.com.cw.ecv.R;
import br.com.cw.ecv.estruturas.EstItemList;

import java.util.ArrayList;

/**
 * Shows EstItemList entries as code, auxiliary code and upper-cased descriptions, with FilterItens
 * searching by description.
 */
public class AdapterUF extends ArrayAdapter<EstItemList> implements Filterable {

    private FilterItens filtro;
    private ArrayList<EstItemList> listaOriginal = new ArrayList<EstItemList>();
    private ArrayList<EstItemList> listaNova = new ArrayList<EstItemList>();


    public AdapterUF(Context context, ArrayList<EstItemList> agendamentos) {
        super(context, 0, agendamentos);
        // These copies are kept apart from the adapter's own list. FilterItens empties and refills
        // the adapter's list, while listaOriginal stays whole for later searches.
        listaOriginal.addAll(agendamentos);
        listaNova.addAll(agendamentos);
    }

    @Override
    public View getView(int position, View mConvertView, ViewGroup parent) {
        // Pega o item de acordo com a posição.
        EstItemList item = getItem(position);
        View view = mConvertView;
        // se a view ainda não estiver "inflada"...
        if (mConvertView == null) {
            // "infla" o layout para a view
            view = LayoutInflater.from(getContext())
                    .inflate(R.layout.template_item_row, parent, false);
        }
        // Pegamos o campo do tipo TextView do nosso
        // layout que será atualizado com a informação da
        // posição atual
        TextView txtCodigo = (TextView) view.findViewById(R.id.txtCodigo);
        TextView txtCodAux = (TextView) view.findViewById(R.id.txtCodAux);

        TextView txtDescricao = (TextView) view.findViewById(R.id.txtDescricao);
        TextView txtDescAux = (TextView) view.findViewById(R.id.txtDescAux);

        // "Populamos" nossa view
        // com a informação
        // da posição (position)

        txtCodigo.setText(Long.toString(item.getCodigo()));
        txtCodAux.setText(Long.toString(item.getCodigoAux()));

        // Both descriptions must be non-null and are shown upper-cased, for example "abc" as
        // "ABC".
        txtDescricao.setText(item.getDescricao().toUpperCase());
        txtDescAux.setText(item.getDescricaoAux().toUpperCase());

        return view;
    }

    //Obtem o filtro - usando o próprio FilterItens
    public Filter getFilter() {
        // The filter is created on first use and reused after that.
        if (filtro == null)
            filtro = new FilterItens(listaOriginal, listaNova, this);
        return filtro;
    }
}
