/*
 * Filters RelatorioLaudoTO entries by vehicle plate, following the same steps as
 * FilterOrdemServico. Matching runs off the UI thread over originalList. publishResults then
 * clears the given ArrayAdapter and re-adds the matches on the UI thread.
 */
package br.com.cw.ecv.adapters;

import android.widget.ArrayAdapter;
import android.widget.Filter;

import br.com.cw.ecv.estruturas.RelatorioLaudoTO;

import java.util.ArrayList;

public class FilterVistoriaAnalise extends Filter{

    private ArrayList<RelatorioLaudoTO> originalList;
    private ArrayList<RelatorioLaudoTO> newList;
    private ArrayAdapter<RelatorioLaudoTO> adapter;

    public FilterVistoriaAnalise(ArrayList<RelatorioLaudoTO> originalList, ArrayList<RelatorioLaudoTO> newList, ArrayAdapter<RelatorioLaudoTO> adapter) {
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
            ArrayList<RelatorioLaudoTO> filterList = new ArrayList<RelatorioLaudoTO>();
            int tam  = originalList.size();
            for (int i = 0; i < tam; i++)
            {
                RelatorioLaudoTO itemLista = originalList.get(i);

                String placa = itemLista.getVeiculo_placa();
                // Each plate is normalized before matching, so "ABC-1D23" becomes "abc1d23" and a
                // query of "1d2" or "ABC1" matches it as a substring; hyphens are removed only
                // from the plate, not from the query.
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
            // An empty query yields originalList itself, so the adapter is refilled with every
            // entry.
            synchronized(this){
                results.values = originalList;
                results.count = originalList.size();
            }
        }
        return results;
    }
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        newList = (ArrayList<RelatorioLaudoTO>) results.values;
        adapter.notifyDataSetChanged();
        // Clearing before adding means matches from the previous query never remain. newList is
        // simply reassigned to the published list.
        adapter.clear();
        int tam  = newList.size();
        for(int i = 0 ; i < tam ; i++)
            adapter.add(newList.get(i));
        adapter.notifyDataSetInvalidated();
    }
}
