/*
 * Lists query types with id, name, info text and price, formatting each price as currency in the
 * device's default locale.
 */
package br.com.cw.ecv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.cw.ecv.R;
import br.com.cw.ecv.estruturas.EstTipoConsulta;

import java.text.NumberFormat;
import java.util.ArrayList;

public class AdapterItemTipoConsulta extends BaseAdapter
{
	Context context;
	ArrayList<EstTipoConsulta> data;
	private LayoutInflater inflater = null;
	
	public AdapterItemTipoConsulta(Context pContext, ArrayList<EstTipoConsulta> pData)
	{
		context = pContext;
		data = pData;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public Object getItem(int pos)
	{
		return data.get(pos);
	}

	@Override
	public long getItemId(int pos)
	{
		// Ids come from each item, not from its position.
		return data.get(pos).getId();
	}

	@Override
	public View getView(int pos, View pView, ViewGroup parent)
	{
		View vi = pView;
		Holder holder;
		// A recycled row is reused; every field is overwritten below, so nothing from the previous
		// row remains.
		if(pView == null)
			vi = inflater.inflate(R.layout.item_row_tipoconsulta, null);
		holder = new Holder();
		holder.lblCodigo = (TextView) vi.findViewById(R.id.tipoconsulta_lbl_codigo);
		holder.lblDescricao = (TextView) vi.findViewById(R.id.tipoconsulta_lbl_nome);
		holder.lblinfo = (TextView) vi.findViewById(R.id.tipoconsulta_lbl_info);
		holder.lblvalor = (TextView) vi.findViewById(R.id.tipoconsulta_lbl_valor);
		NumberFormat formatter = NumberFormat.getCurrencyInstance();
		holder.lblCodigo.setText(String.valueOf(data.get(pos).getId()));
		holder.lblDescricao.setText(data.get(pos).getNome());
		holder.lblinfo.setText(data.get(pos).getInfo());
		// getValor must be a dot-decimal number string, because parseDouble ignores locale:
		// "12.50" parses, but "12,50" or null throws, and with no catch here the exception
		// propagates out of getView.
		double d = Double.parseDouble(data.get(pos).getValor());
		// Uses the default locale's currency format, e.g. 12.5 becomes R$ 12,50 under a Brazilian
		// Portuguese locale.
		holder.lblvalor.setText(formatter.format(d).toString());
		
		return vi;
	}
	
	class Holder
	{
		TextView lblCodigo;
		TextView lblDescricao;
		TextView lblinfo;
		TextView lblvalor;
	}
}
