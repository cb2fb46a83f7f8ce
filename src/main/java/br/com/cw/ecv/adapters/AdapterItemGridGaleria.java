/*
 * Shows gallery files as small, selectable thumbnails in a grid. Each row loads its file with
 * Picasso when the file exists and mirrors the item's checked flag in a checkbox. Ticking the box
 * writes the flag back to the item, so the list returned by getData carries the selection.
 */
package br.com.cw.ecv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.cw.ecv.R;
import br.com.cw.ecv.estruturas.EstImgGallery;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Classe que controla o adapter grid
 * do Layout item galeria
 * 
 *
 */

public class AdapterItemGridGaleria extends BaseAdapter
{

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<EstImgGallery> data;
	
	public AdapterItemGridGaleria(Context pContext, ArrayList<EstImgGallery> pData)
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
	public EstImgGallery getItem(int position)
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Holder holder;
		View view = convertView;
		try
		{
			if(convertView == null)
				view = inflater.inflate(R.layout.item_grid_galeria, null);
	
			holder = new Holder();
			holder.chkSel = (CheckBox)view.findViewById(R.id.itemgdv_sel);
			holder.imgFoto = (ImageView)view.findViewById(R.id.itemgdv_img);
			
			File f = new File(data.get(position).getPathFile());
			// If the file is missing, no load starts, any pending load for a recycled view is
			// cancelled and its image is cleared.
			if(f.exists())
			{
				// Picasso loads asynchronously and scales the file to 50 by 50 pixels for the
				// small cell.
				Picasso.get()
		        .load(f)
		        .resize(50, 50)
		        .into(holder.imgFoto);
			}
			else
			{
				Picasso.get().cancelRequest(holder.imgFoto);
				holder.imgFoto.setImageDrawable(null);
			}
			
			// The listener is replaced before the checkbox is synced below, so a recycled view's
			// old listener cannot write this row's state into its previous item. The sync may then
			// fire this listener with the value the item already holds.
			holder.chkSel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if(isChecked)
						data.get(position).setChecked(true);
					else
						data.get(position).setChecked(false);
				}
			});
			
			if(data.get(position).isChecked())
				holder.chkSel.setChecked(true);
			else 
				holder.chkSel.setChecked(false);
			
		}
		catch(Exception ex)
		{
			// Any binding error is shown as a toast, and the view is returned with whatever was
			// bound before the error.
			Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
		}
		
		return view;
	}
	
	public ArrayList<EstImgGallery> getData()
	{
		return data;
	}

	public class Holder
	{
		ImageView imgFoto;
		CheckBox chkSel;
	}

}
