/*
 * Lists service locations with name, CNPJ, address, municipality and distance, and gives selected
 * items a different background. Item ids come from each location's id. Any exception while binding
 * is ignored, and the view is returned with whatever was filled in before it.
 */
package br.com.cw.ecv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.cw.ecv.R;
import br.com.cw.ecv.estruturas.EstPostoPatio;
import br.com.cw.ecv.util.FuncoesStaticas;

import java.text.NumberFormat;
import java.util.ArrayList;

public class AdapterItemPosto extends BaseAdapter
{
	Context context;
	ArrayList<EstPostoPatio> data;
	private LayoutInflater inflater = null;
	
	public AdapterItemPosto(Context pContext, ArrayList<EstPostoPatio> pData)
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
		return data.get(pos).getPostoPatio_id();
	}

	@Override
	public View getView(int pos, View pView, ViewGroup parent)
	{
		View vi = pView;
		Holder holder;
		try
		{
			if(pView == null)
				vi = inflater.inflate(R.layout.item_lista_posto, null);
			holder = new Holder();
			holder.lblNomePosto = (TextView) vi.findViewById(R.id.item_lbl_nome_posto);
			holder.lblCNPJPosto = (TextView) vi.findViewById(R.id.item_lbl_cnpj_posto);
			holder.lblEndereco = (TextView) vi.findViewById(R.id.item_lbl_endereco_posto);
			holder.lblMunicipio = (TextView) vi.findViewById(R.id.item_lbl_municipio_posto);
			holder.lblDistance = (TextView) vi.findViewById(R.id.item_lbl_distance_posto);	
			holder.layBack = (LinearLayout) vi.findViewById(R.id.item_lay_back);
			NumberFormat formatter = NumberFormat.getCurrencyInstance();
			
			holder.lblNomePosto.setText(data.get(pos).getPostoPatio_razaoSocial());
			// The document number passes through FuncoesStaticas.mascaraCNPJ before the "CNPJ: "
			// prefix is added.
			String cnpj =  FuncoesStaticas.mascaraCNPJ(data.get(pos).getPostoPatio_doc());
			holder.lblCNPJPosto.setText("CNPJ: " + cnpj);
			// The address reads as street, number, a comma and the district, e.g. "Rua A 10,
			// Centro".
			holder.lblEndereco.setText(data.get(pos).getPostoPatio_endereco() + " " + data.get(pos).getPostoPatio_numero() +", " + data.get(pos).getPostoPatio_bairro());
			holder.lblMunicipio.setText(data.get(pos).getMunicipio_Nome()+ "/" + data.get(pos).getMunicipio_UF());
			// The stored distance is divided by 1000 and printed with two decimals in the default
			// locale; e.g. 2345 gives 2.345, shown as 2.35, or as 2,35 under a Brazilian locale.
			float float1 = data.get(pos).getDistanceToECV() / 1000.0F;
			holder.lblDistance.setText("Distância(Km): " + String.format("%.2f", float1));

			// Selection changes only the row background, which is chosen from two drawables on
			// every bind so that a recycled row does not keep the previous row's highlight.
			if(data.get(pos).isSelected())
				holder.layBack.setBackground(context.getDrawable(R.drawable.back_item_posto_on));
			else
				holder.layBack.setBackground(context.getDrawable(R.drawable.back_item_posto_off));

		}catch(Exception exception) {
		}	
		return vi;
	}
	
	class Holder
	{
		TextView lblNomePosto;
		TextView lblCNPJPosto;
		TextView lblEndereco;
		TextView lblMunicipio;
		TextView lblDistance;
		LinearLayout layBack;
	}
}
