/*
 * Lists Bluetooth devices as numbered rows in template_item_row, each showing the device name
 * followed by its address.
 */
package br.com.cw.ecv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.cw.ecv.R;
import br.com.cw.ecv.estruturas.DeviceBlueThooth;

import java.util.ArrayList;

public class AdapterODBII extends BaseAdapter {

	private Context context;
	private ArrayList<DeviceBlueThooth> deviceBlueThooths;
	private LayoutInflater layoutInflater;

	public AdapterODBII(Context context, ArrayList<DeviceBlueThooth> deviceBlueThooths) {
		this.context = context;
		this.deviceBlueThooths = deviceBlueThooths;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.deviceBlueThooths.size();
	}

	@Override
	public Object getItem(int position) {
		return this.deviceBlueThooths.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (convertView == null) {
			rowView = layoutInflater.inflate(R.layout.template_item_row, null);
		}

		Holder myHolder = new Holder();

		myHolder.lblCodigo = (TextView) rowView.findViewById(R.id.txtCodigo);
		myHolder.lblName = (TextView) rowView.findViewById(R.id.txtDescricao);

		// Numbers rows from one; for example, position 0 shows "1".
		myHolder.lblCodigo.setText(String.valueOf(position + 1));
		myHolder.lblName.setText(this.deviceBlueThooths.get(position).getName() + " " + this.deviceBlueThooths.get(position).getAdress());

		// View.setMinimumHeight takes pixels, so both labels are at least 54 pixels tall whatever
		// the screen density.
		myHolder.lblCodigo.setMinimumHeight(54);
		myHolder.lblName.setMinimumHeight(54);

		return rowView;
	}

	class Holder {
		TextView lblCodigo;
		TextView lblName;
	}
}
