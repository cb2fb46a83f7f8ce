/*
 * Binds a list of photo types to grid cells, each showing a thumbnail or a video placeholder above
 * an upper-cased caption. getView picks the picture from the item's attached image: a non-video
 * image is decoded from its thumbnail path, while a video or a missing image shows a fixed
 * placeholder. Callers attach images through setImage, which redraws the grid, and read the live
 * list through getData. Binding errors are logged and, inside a Home activity that is not
 * finishing, also shown as a toast.
 */
package br.com.cw.ecv.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cw.ecv.R;
import br.com.cw.ecv.activitys.Home;
import br.com.cw.ecv.estruturas.EstTipoFoto;
import br.com.cw.ecv.util.FuncoesStaticas;

import java.util.ArrayList;

/**
 * Classe que controla o adapter grid
 * do Layout item galeria
 * 
 *
 */

public class AdapterItemGridFoto extends BaseAdapter {

	Context context;
	/**
	 * A single holder kept on the adapter and replaced on every getView call, so it only describes
	 * the row currently being bound.
	 */
	private Holder holder;
	private ArrayList<EstTipoFoto> data;
	private LayoutInflater inflater = null;
	
	public AdapterItemGridFoto(Context context, ArrayList<EstTipoFoto> data) 
	{
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() 
	{
		return data.size();
	}
	
	@Override
	public Object getItem(int position) 
	{
		return data.get(position);
	}
	
	@Override
	public long getItemId(int position) 
	{
		// Ids come from each item rather than from its position.
		return data.get(position).getId();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View vi = convertView;
		try 
		{
			if(convertView == null)
				vi = inflater.inflate(R.layout.item_new_imagem_grid, parent, false);
			
			holder = new Holder();
			holder.imgVeiculo = (ImageView)vi.findViewById(R.id.new_item_imagem);
			holder.txtnome = (TextView)vi.findViewById(R.id.new_image_lblTipoFoto);
			
			// getImage() is checked for null before its description is read. Any exception in this
			// block goes to the catch, which logs, may show a toast and returns a row view that
			// is never null.
			if(data.get(position).getImage() == null || !data.get(position).getImage().getDescricao().equals("VIDEO"))
			{
				if(data.get(position).getImage()!= null)
				{
					holder.imgVeiculo.setScaleType(ImageView.ScaleType.FIT_XY);
					// decodeFile returns null when the path cannot be decoded, which leaves the
					// cell with no image.
					Bitmap thumb = BitmapFactory.decodeFile(data.get(position).getImage().getPathThumbNail());
					holder.imgVeiculo.setImageBitmap(thumb);
				}
				else
				{
					holder.imgVeiculo.setScaleType(ImageView.ScaleType.CENTER);
					holder.imgVeiculo.setImageDrawable(context.getResources().getDrawable(R.drawable.videosample));
                    holder.imgVeiculo.invalidate();
				}
			}
			else
			{
				if(data.get(position).getImage()!= null)
				{
					holder.imgVeiculo.setScaleType(ImageView.ScaleType.CENTER);
					holder.imgVeiculo.setImageDrawable(context.getResources().getDrawable(R.drawable.videosample));
					holder.imgVeiculo.invalidate();
				}
				else
				{
					holder.imgVeiculo.setScaleType(ImageView.ScaleType.CENTER);
					holder.imgVeiculo.setImageDrawable(context.getResources().getDrawable(R.drawable.videosample));
                    holder.imgVeiculo.invalidate();
				}
			}
			holder.txtnome.setTextColor(context.getResources().getColor(R.color.colorAccent2));
			// An item with no image gets an empty caption; otherwise the image's description is
			// upper-cased, e.g. "frente" is shown as "FRENTE".
			holder.txtnome.setText(data.get(position).getImage() != null ? data.get(position).getImage().getDescricao().toUpperCase() : "");
			holder.txtnome.setTag(data.get(position).getId());
		} 
		catch (Exception ex) 
		{
			if(vi == null) vi = new View(context);
			ShowMessage(ex);
		}
		return vi;
	}
	
	public ArrayList<EstTipoFoto> getData()
	{
		return data;
	}
	
	public class Holder
	{
		public ImageView imgVeiculo;
		public TextView txtnome;
	}
	
	/**
	 * Copies only the image from the given object into the item at position, ignoring its other
	 * fields; notifyDataSetChanged then makes the grid rebind its rows.
	 */
	public void setImage(int position, EstTipoFoto TipoFoto)
	{
		data.get(position).setImage(TipoFoto.getImage());
		notifyDataSetChanged();
	}

	private void ShowMessage(Exception ex)
	{
		// The anonymous class's enclosing method is ShowMessage, so that name is logged together
		// with the message.
		FuncoesStaticas.createLog(ex.getMessage(), new Object() { }.getClass().getEnclosingMethod().getName());
		// The toast is shown only when the context's class name contains "Home", and the cast then
		// treats it as that activity; an activity that is finishing gets no toast.
		if(context.getClass().getName().indexOf("Home") != -1)
		{
			if(!((Home)context).isFinishing())
			{
				Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();	
			}
		}
	}
	
}
