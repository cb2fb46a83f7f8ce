/*
 * Shows a list of CondicoesItensVistoria as checkbox rows labelled by description, with each
 * condition's code as row id and TextView tag. Tapping a checkbox stores the new state in that
 * condition's checked flag, so the shared list records the user's choices.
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
import br.com.cw.ecv.estruturas.prodesp.CondicoesItensVistoria;
import br.com.cw.ecv.util.FuncoesStaticas;

import java.util.ArrayList;

public class AdapterCondicaoItemSP extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<CondicoesItensVistoria> data;
	
	public AdapterCondicaoItemSP(Context context, ArrayList<CondicoesItensVistoria> data)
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
	public CondicoesItensVistoria getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the condition codes.
		return data.get(position).getCodigo();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		try{
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.condicaoitem_row, null);
		}
		
		final Holder holder = new Holder();
		holder.txtDescricao = (TextView) convertView.findViewById(R.id.lbl_condicaoitem_descricao);
		holder.chk 			= (CheckBox) convertView.findViewById(R.id.chk_condicaoooooitem);
		
		holder.txtDescricao.setText(data.get(position).getDescricao());
		holder.txtDescricao.setTag(data.get(position).getCodigo());
		
		// Rendering only sets the checkbox from the data; setChecked does not fire the click
		// listener, so drawing leaves the flags as they are.
		if(data.get(position).isChecked())
			holder.chk.setChecked(true);
		else
			holder.chk.setChecked(false);
		
		// The listener is replaced on each bind and captures the current position, so a recycled
		// row updates the condition it is now showing.
		holder.chk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(holder.chk.isChecked())
					data.get(position).setChecked(true);
				else
					data.get(position).setChecked(false);
			}
		});
		}catch(Exception ex){
			FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
		}
		// If binding throws, the error is logged and the view is returned as it stands.
		return convertView;
	}
	
 class Holder 
 {
	TextView txtDescricao;
	CheckBox chk;
 }

}
