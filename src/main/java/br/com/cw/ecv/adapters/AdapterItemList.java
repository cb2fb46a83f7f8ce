/*
 * Shows items with two codes and two upper-cased descriptions per row, and offers a filter that is
 * created lazily. The constructor copies the given items into two separate lists, and both lists
 * are handed, together with this adapter, to the filter.
 */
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
 * Template do adapter
 * 
 *
 */

public class AdapterItemList extends ArrayAdapter<EstItemList> implements Filterable
{
	private ArrayList<EstItemList> itensList = new ArrayList<EstItemList>();
	private ArrayList<EstItemList> originalList = new ArrayList<EstItemList>();
	private FilterItens filtro;

	public AdapterItemList(Context context, ArrayList<EstItemList> items)
	{
		super(context, 0, items);
		itensList.addAll(items);
		originalList.addAll(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		EstItemList itemlist = getItem(position);
		if (convertView == null)
		{
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.template_item_row, parent, false);
		}
		
		TextView codigo = (TextView) convertView.findViewById(R.id.txtCodigo);
		TextView codigoAux = (TextView) convertView.findViewById(R.id.txtCodAux);
		TextView descricao = (TextView) convertView.findViewById(R.id.txtDescricao);
		TextView descricaoAux = (TextView) convertView.findViewById(R.id.txtDescAux);
		
		codigo.setText(Long.toString(itemlist.getCodigo()));
		codigoAux.setText(Long.toString(itemlist.getCodigoAux()));
		// getDescricao and getDescricaoAux must not return null, since toUpperCase is called on
		// the result.
		descricao.setText(itemlist.getDescricao().toUpperCase());
		descricaoAux.setText(itemlist.getDescricaoAux().toUpperCase());

		return convertView;
	}

	@Override
	public Filter getFilter()
	{
		// Built on the first call only; the same instance, holding the lists copied at
		// construction, is returned on every later call.
		if (filtro == null)
		{
			filtro = new FilterItens(originalList, itensList, this);
		}
		return filtro;
	}
}
