/*
 * Binds checklist groups to grid cells showing each group's name and how many conditions it holds.
 * Row ids come from each item's getId. Cells are inflated once and then reused when Android passes
 * them back.
 */
package br.com.cw.ecv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.cw.ecv.R;
import br.com.cw.ecv.estruturas.EstItemCheckList;

import java.util.ArrayList;

public class AdpterGridItemImovel extends BaseAdapter {

    private LayoutInflater inflater;
    ArrayList<EstItemCheckList> data;
    Context context;

    public AdpterGridItemImovel(Context context, ArrayList<EstItemCheckList> data) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).getId();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null)
            view = inflater.inflate(R.layout.item_grid_imovel, null);

        // The Holder is rebuilt on every call. The status image is looked up but not changed, so
        // it keeps whatever the layout defines.
        Holder holder = new Holder();

        holder.imgstatus = (ImageView) view.findViewById(R.id.item_grid_imovel_status);
        holder.txtnome = (TextView) view.findViewById(R.id.item_grid_imovel_nome);
        holder.txtQtd = (TextView) view.findViewById(R.id.item_grid_imovel_total);

        holder.txtnome.setText(data.get(position).getGrupo());
        // The count is the size of the group's condition list, so a group with three conditions
        // shows "Total de itens: 3".
        holder.txtQtd.setText("Total de itens: " + String.valueOf(data.get(position).getCondicoes().size()));

        return view;
    }

    public class Holder {
        public TextView txtnome, txtQtd;
        public ImageView imgstatus;
    }
}
