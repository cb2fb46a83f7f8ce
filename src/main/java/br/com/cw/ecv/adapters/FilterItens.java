/*
 * Filters EstItemList entries by a case-insensitive substring of their description and pushes the
 * result into an ArrayAdapter. performFiltering runs off the UI thread and builds the match list
 * from originalList. publishResults then runs on the UI thread, empties the adapter and re-adds
 * the matches.
 */
package br.com.cw.ecv.adapters;

import android.widget.ArrayAdapter;
import android.widget.Filter;

import br.com.cw.ecv.estruturas.EstItemList;

import java.util.ArrayList;

public class FilterItens extends Filter{

    private ArrayList<EstItemList> originalList;
    private ArrayList<EstItemList> newList;
    private ArrayAdapter<EstItemList> adapter;

    public FilterItens(ArrayList<EstItemList> originalList,  ArrayList<EstItemList> newList, ArrayAdapter<EstItemList> adapter) {
        super();
        this.originalList = originalList;
        this.newList = newList;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // The query is lowercased once, so each description only needs lowercasing before
        // contains; for example, "PAU" matches "São Paulo".
        constraint = constraint.toString().toLowerCase();
        FilterResults results = new FilterResults();
        if (constraint != null && constraint.toString().length() > 0)	{
            ArrayList<EstItemList> filterList = new ArrayList<>();
            int tam  = originalList.size();
            for (int i = 0; i < tam; i++)
            {
                EstItemList itemLista = originalList.get(i);
                if(itemLista.getDescricao().toLowerCase().contains(constraint)){
                    filterList.add(itemLista);
                }
            }
            results.count = filterList.size();
            results.values = filterList;
        }
        else
        {
            // An empty query returns originalList itself, restoring every entry in its original
            // order.
            synchronized(this){
                results.values = originalList;
                results.count = originalList.size();
            }
        }
        return results;
    }
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        newList = (ArrayList<EstItemList>) results.values;
        adapter.notifyDataSetChanged();
        // The adapter is cleared and then refilled item by item, so the list behind it ends up
        // holding exactly the published results.
        adapter.clear();
        int tam  = newList.size();
        for(int i = 0 ; i < tam ; i++)
            adapter.add(newList.get(i));
        adapter.notifyDataSetInvalidated();
    }
}
