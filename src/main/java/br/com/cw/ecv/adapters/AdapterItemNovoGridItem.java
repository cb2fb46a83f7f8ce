/*
 * Binds photo types to grid cells that show the attached image's thumbnail, or a placeholder icon
 * when none is attached, above the item's upper-cased description. setImage attaches an image to
 * one item and asks the grid to redraw, and getData exposes the live list. Errors during binding
 * are logged and the row comes back as null.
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

import br.com.cw.ecv.R;
import br.com.cw.ecv.estruturas.EstImagem;
import br.com.cw.ecv.estruturas.EstTipoFoto;
import br.com.cw.ecv.util.FuncoesStaticas;

import java.util.ArrayList;

public class AdapterItemNovoGridItem extends BaseAdapter
{
    Context context;
    private Holder holder;
    private ArrayList<EstTipoFoto> data;
    private LayoutInflater inflater = null;

    public AdapterItemNovoGridItem(Context context, ArrayList<EstTipoFoto> data)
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
        return data.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    View vi = convertView;
    try
    {
        // Only the inflate depends on convertView; the holder lookups below run on every call, for
        // new and recycled rows alike.
        if (convertView == null)
            vi = inflater.inflate(R.layout.item_new_imagem_grid, null);
            holder = new Holder();
            holder.imgVeiculo = (ImageView) vi.findViewById(R.id.new_item_imagem);
            holder.txtnome = (TextView) vi.findViewById(R.id.new_image_lblTipoFoto);

        if (data.get(position).getImage() != null)
        {
            holder.imgVeiculo.setScaleType(ImageView.ScaleType.FIT_XY);
            // decodeFile yields null for a file it cannot decode, which leaves the cell empty
            // instead of showing the placeholder.
            Bitmap bitmap = BitmapFactory.decodeFile(data.get(position).getImage().getPathThumbNail());
            holder.imgVeiculo.setImageBitmap(bitmap);
        } else
        {
            holder.imgVeiculo.setScaleType(ImageView.ScaleType.CENTER);
            holder.imgVeiculo.setImageDrawable(context.getResources().getDrawable(R.drawable.iconimgtemp));
        }
        // The caption is the item's own description, not the attached image's, so it is shown even
        // before an image is attached.
        holder.txtnome.setText(data.get(position).getDescricao().toUpperCase());
        holder.txtnome.setTag(data.get(position).getId());
    } catch (Exception ex)
    {
        FuncoesStaticas.createLog(ex.getMessage(), new Object() { }.getClass().getEnclosingMethod().getName());
        vi = null;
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
     * Stores the given image object itself on the item; notifyDataSetChanged then triggers a
     * rebind that shows its thumbnail.
     */
    public void setImage(int position, EstImagem TipoFoto)
    {
        data.get(position).setImage(TipoFoto);
        notifyDataSetChanged();
    }

}
