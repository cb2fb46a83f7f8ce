/*
 * Filters pending service-order reports by vehicle plate and pushes the matches into the
 * ArrayAdapter given to it. performFiltering runs off the UI thread over originalList, which
 * AdapterOrdemServicoPendente supplies as a copy of its starting data, so every query searches the
 * full set. publishResults runs on the UI thread and replaces the adapter's contents with the
 * matches.
 */
package br.com.cw.ecv.adapters;

import android.widget.ArrayAdapter;
import android.widget.Filter;

import br.com.cw.ecv.estruturas.RelatorioOrdeServico;

import java.util.ArrayList;

public class FilterOrdemServico extends Filter{

    private ArrayList<RelatorioOrdeServico> originalList;
    private ArrayList<RelatorioOrdeServico> newList;
    private ArrayAdapter<RelatorioOrdeServico> adapter;

    public FilterOrdemServico(ArrayList<RelatorioOrdeServico> originalList, ArrayList<RelatorioOrdeServico> newList, ArrayAdapter<RelatorioOrdeServico> adapter) {
        super();
        this.originalList = originalList;
        this.newList = newList;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        constraint = constraint.toString().toLowerCase();
        FilterResults results = new FilterResults();
        if (constraint != null && constraint.toString().length() > 0)	{
            ArrayList<RelatorioOrdeServico> filterList = new ArrayList<>();
            int tam  = originalList.size();
            for (int i = 0; i < tam; i++)
            {
                RelatorioOrdeServico itemLista = originalList.get(i);

                String placa = itemLista.getVeiculo_placa();
                // Plates are lowercased, stripped of hyphens and trimmed, so "ABC-1234" becomes
                // "abc1234" and the query "c12" matches it. The query itself is only lowercased,
                // so any hyphen typed in it stays.
                placa = placa.toLowerCase().replaceAll("-","").trim();

                if(placa.contains(constraint)){
                    filterList.add(itemLista);
                }

            }
            results.count = filterList.size();
            results.values = filterList;
        }
        else
        {
            // An empty query returns originalList unchanged, which shows every report again.
            synchronized(this){
                results.values = originalList;
                results.count = originalList.size();
            }
        }
        return results;
    }
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        newList = (ArrayList<RelatorioOrdeServico>) results.values;
        adapter.notifyDataSetChanged();
        adapter.clear();
        int tam  = newList.size();
        for(int i = 0 ; i < tam ; i++)
            adapter.add(newList.get(i));
        adapter.notifyDataSetInvalidated();
    }
}
