/*
 * Shows each EstTipoFoto's description in the platform's one-line list row. getView reuses the
 * recycled row when one is given and inflates a new one otherwise. It then sets text1 to the
 * item's description.
 */
package br.com.cw.ecv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.cw.ecv.estruturas.EstTipoFoto;

import java.util.ArrayList;

/**
 * Photo types as a plain list, one description per row.
 */
public class AdapterItemTipoFoto extends ArrayAdapter<EstTipoFoto> {

    public AdapterItemTipoFoto(Context context, ArrayList<EstTipoFoto> items) {
        // The row layout given to super is the same one getView inflates, so recycled and new rows
        // share the text1 view.
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView descricao = (TextView) convertView.findViewById(android.R.id.text1);
        descricao.setText(getItem(position).getDescricao());
        return convertView;
    }
}
