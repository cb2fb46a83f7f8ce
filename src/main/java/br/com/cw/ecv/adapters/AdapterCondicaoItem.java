/*
 * Shows a list of CondicaoItem as rows with a description and a checkbox, and writes each tap on a
 * checkbox back into that item's checked flag, so the list itself holds the user's choices.
 */
package br.com.cw.ecv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.cw.ecv.R;
import br.com.cw.ecv.estruturas.banco.CondicaoItem;
import br.com.cw.ecv.util.FuncoesStaticas;

import java.util.ArrayList;

public class AdapterCondicaoItem extends BaseAdapter {


	private LayoutInflater inflater;
	private Context context;
	private ArrayList<CondicaoItem> data;

	public AdapterCondicaoItem (Context context, ArrayList<CondicaoItem> data)
	{
		this.context = context;
		this.data = data;
		
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CondicaoItem getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The condition's code serves as the row id.
		return data.get(position).getCondicaoItem_codigo();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		try {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.condicaoitem_row, null);
			}

			final Holder holder = new Holder();
			holder.txtDescricao = (TextView) convertView.findViewById(R.id.lbl_condicaoitem_descricao);
			holder.chk 			= (CheckBox) convertView.findViewById(R.id.chk_condicaoooooitem);

			holder.txtDescricao.setText(data.get(position).getCondicaoItem_descricao());
			holder.txtDescricao.setTag(data.get(position).getCondicaoItem_codigo());

			// setChecked does not fire the click listener set below, so drawing a row never
			// changes the data.
			if(data.get(position).isChecked()){
				holder.chk.setChecked(true);
			}else
				holder.chk.setChecked(false);

			// A new listener is attached on each bind and captures this call's position, so a
			// recycled row writes to the item it now shows, not the earlier one.
			holder.chk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(holder.chk.isChecked())
						data.get(position).setChecked(true);
					else
						data.get(position).setChecked(false);
				}
			});
		} catch (Exception ex) {
			FuncoesStaticas.createLog(ex.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());
		}
			// On a binding error, the exception is logged and the view is returned as it stands.
			return convertView;
	}
	
 class Holder 
 {
	TextView txtDescricao;
	CheckBox chk;
 }

}
