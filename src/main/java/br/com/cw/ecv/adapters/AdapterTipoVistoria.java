/*
 * Binds inspection types to rows showing the type id as a code and its description, colouring the
 * row by the type's denatran flag. getItemId and the code label both come from the same id. The
 * info label is always cleared and hidden. Rows are inflated once and reused when Android passes a
 * view back.
 */
package br.com.cw.ecv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.cw.ecv.R;
import br.com.cw.ecv.estruturas.banco.TipoVistoriaTO;

import java.util.ArrayList;

public class AdapterTipoVistoria extends BaseAdapter {
    private LayoutInflater inflater;
    ArrayList<TipoVistoriaTO> data;
    Context context;

    public AdapterTipoVistoria(Context context, ArrayList<TipoVistoriaTO> data) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }
    /**
     * Reports whether no list was given, since getCount, getItem, getItemId and getView all call
     * methods on data.
     */
    public boolean isNull(){
        return data == null;
    }

    @Override
    public TipoVistoriaTO getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The same id is shown as text in the code label, so id 7 gives row id 7 and code "7".
        return data.get(position).getTipoVistoriaTO_id();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.template_item_row_vistoria, null);
        Holder holder = new Holder();

        holder.lblCodigo = (TextView) convertView.findViewById(R.id.tipoVistoria_codigo);
        holder.lblDescricao = (TextView) convertView.findViewById(R.id.tipoVistoria_descricao);
        holder.lblInfo = (TextView) convertView.findViewById(R.id.tipoVistoria_info);

        holder.lblCodigo.setText(String.valueOf(data.get(position).getTipoVistoriaTO_id()));
        holder.lblDescricao.setText(data.get(position).getTipoVistoriaTO_descricao());
        // The info label is emptied and then hidden on every bind, so it never shows in these
        // rows.
        holder.lblInfo.setText("");

        holder.lblInfo.setVisibility(View.GONE);
        // Both branches set all three colours, so a recycled view never keeps the colour of the
        // item it showed before: flagged types get azulduvida and all others get black_titulo.
        if (data.get(position).isTipoVistoriaTO_denatran()){
            holder.lblCodigo.setTextColor(context.getResources().getColor(R.color.azulduvida));
            holder.lblDescricao.setTextColor(context.getResources().getColor(R.color.azulduvida));
            holder.lblInfo.setTextColor(context.getResources().getColor(R.color.azulduvida));
        }else{
            holder.lblCodigo.setTextColor(context.getResources().getColor(R.color.black_titulo));
            holder.lblDescricao.setTextColor(context.getResources().getColor(R.color.black_titulo));
            holder.lblInfo.setTextColor(context.getResources().getColor(R.color.black_titulo));
        }


        return convertView;
    }

    class Holder {
        TextView lblCodigo, lblDescricao, lblInfo;
    }
}
