/*
 * Builds the rows of a side menu list from an array of fixed option keys. In getView each key is
 * matched against a set of known labels. A match sets an icon, a title and a second line of text,
 * mostly from app resources, while an unmatched key is shown as its raw text. The array is held by
 * reference and indexed directly, so its order is the row order and a row's id is its position.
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

/**
 * Adapter para os itens do menu lateral
 * 
 *
 */

public class AdapterItemDrawer extends BaseAdapter {

	/**
	 * Read on every getView call to load the drawables and strings for the matched key.
	 */
	Context context;
	/**
	 * Menu keys, one per row; each must equal one of the switch labels in getView exactly, case
	 * and accents included, to get its icon and texts.
	 */
	String[] data;
	/**
	 * Per instance, so each adapter inflates its rows with its own context.
	 */
	private LayoutInflater inflater = null;

	public AdapterItemDrawer(Context context, String[] data)
	{
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() 
	{
		return data.length;
	}
	
	@Override
	public Object getItem(int position) 
	{
		return data[position];
	}
	
	@Override
	public long getItemId(int position) 
	{
		// Row ids are positions, so an id follows the array order and changes if the array is
		// reordered.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View vi = convertView;
		
		// A recycled row is reused as it is; its icon and second line keep the previous row's
		// values unless the switch below overwrites them.
		if(convertView == null)
			vi = inflater.inflate(R.layout.item_drawerlist, null);
		
		ImageView imgIcon = (ImageView)vi.findViewById(R.id.imgico);
		TextView txtDescricao = (TextView)vi.findViewById(R.id.lblDescricao);
		TextView txtContexto = (TextView)vi.findViewById(R.id.lblContexto);
		
		String descricao = "DESCRIÇÂO";
		// The raw key is set first so that a key with no matching case still shows its own text as
		// the title.
		txtDescricao.setText(data[position]);
		
		String op = data[position];
		// Switching on a String compares with equals, so a null entry in data throws
		// NullPointerException here. Each case sets all three views; for example "SAIR" gets the
		// log_out_new icon and the sair_name and sair_descricao strings.
		switch (op)
		{
			case "HOME":
				imgIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.home_new));
				descricao = context.getResources().getString(R.string.home_name);
				txtDescricao.setText(descricao);
				txtContexto.setText(context.getResources().getString(R.string.home_descricao));
				break;

			case "VISTORIAS":
				imgIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.car_new));
				descricao =  context.getResources().getString(R.string.vistorias_name);
				txtDescricao.setText(descricao);
				txtContexto.setText(context.getResources().getString(R.string.vistorias_descricao));
				break;

			case "SINCRONIZAÇÃO":		
				imgIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.refresh_new));
				descricao = context.getResources().getString(R.string.sync_name);
				txtDescricao.setText(descricao);
				txtContexto.setText(context.getResources().getString(R.string.sync_descricao));
				break;

			case "CONFIGURAÇÕES":
				imgIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.settings_new));
				descricao = context.getResources().getString(R.string.config_name);
				txtDescricao.setText(descricao);
				txtContexto.setText(context.getResources().getString(R.string.config_descricao));
				break;

			case "SAIR":
				imgIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.log_out_new));
				descricao = context.getResources().getString(R.string.sair_name);
				txtDescricao.setText(descricao);
				txtContexto.setText(context.getResources().getString(R.string.sair_descricao));
				break;

			case "SUPORTE":
				descricao = context.getResources().getString(R.string.suporte_text);
				txtDescricao.setText(descricao);
				imgIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.support_new));
				txtContexto.setText(context.getResources().getString(R.string.suporte_text_descricao));
				break;

			case "SOBRE":
				imgIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.info_new));
				descricao = context.getResources().getString(R.string.sobre_name);
				txtDescricao.setText(descricao);
				txtContexto.setText(context.getResources().getString(R.string.sobre_descricao));
				break;

			case "COLETAR ASSINATURA":
				descricao = context.getResources().getString(R.string.coletar_assinatura);
				txtDescricao.setText(descricao);
				imgIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.pen_new));
				txtContexto.setText(context.getResources().getString(R.string.coletar_assinatura_descricao));
				break;

			// Unlike the other cases, both texts here are literals rather than string resources.
			case "BACKUP DATABASE":
				descricao = "BACKUP DATABASE";
				txtDescricao.setText(descricao);
				imgIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.data_new));
				txtContexto.setText("PERMITE A REALIZAÇÃO DE BACKUP DA BASE DE DADOS DO DISPOSITIVO.");
				break;

			case "CONSULTA AVULSA":
				descricao = context.getResources().getString(R.string.CONSULTA_AVULSA);
				txtDescricao.setText(descricao);
				imgIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.search_new2));
				txtContexto.setText(context.getResources().getString(R.string.CONSULTA_AVULSA_INFO));
				break;

			case "BIOMETRIA FACIAL":
				descricao = context.getResources().getString(R.string.menu_facial);
				txtDescricao.setText(descricao);
				imgIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.face_new));
				txtContexto.setText(context.getResources().getString(R.string.menu_facial_descricao));
				break;
		}
		
		
		
		// Returned even when no case matched, with the title holding the raw key.
		return vi;
	}
}
