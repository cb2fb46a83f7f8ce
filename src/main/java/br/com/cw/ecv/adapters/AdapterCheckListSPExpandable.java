/*
 * Feeds one CheckListProdesp object to an ExpandableListView. Its getGruposItensVistorias()
 * entries are the groups, and each group's getItensVistoria() are the children, shown by
 * description with their codes as ids. An item's text is colorPrimaryDark when any of its
 * getCondicoesItensVistoria() is checked and black_titulo otherwise. Rows are inflated only when
 * no recycled view is given. Any exception while binding is logged through
 * FuncoesStaticas.createLog with the name of the method where it happened.
 */
package br.com.cw.ecv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import br.com.cw.ecv.R;
import br.com.cw.ecv.estruturas.prodesp.CheckListProdesp;
import br.com.cw.ecv.estruturas.prodesp.CondicoesItensVistoria;
import br.com.cw.ecv.estruturas.prodesp.GruposItensVistoria;
import br.com.cw.ecv.estruturas.prodesp.ItensVistoria;
import br.com.cw.ecv.util.FuncoesStaticas;

import java.util.ArrayList;

public class AdapterCheckListSPExpandable extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private Context context;
	private CheckListProdesp data;
	
	public AdapterCheckListSPExpandable(Context context, CheckListProdesp data)
	{
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		// A null group list counts as zero groups, so nothing is drawn. The other accessors assume
		// a non-null list once a count above zero is reported.
		return data.getGruposItensVistorias() == null ? 0 : data.getGruposItensVistorias().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return data.getGruposItensVistorias().get(groupPosition).getItensVistoria().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the whole group object at that position, which callers can cast back to
		// GruposItensVistoria.
		return data.getGruposItensVistorias().get(groupPosition);
	}

	@Override
	public ItensVistoria getChild(int groupPosition, int childPosition) {
		return data.getGruposItensVistorias().get(groupPosition).getItensVistoria().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Codes are the ids; because hasStableIds returns true, a code must keep naming the same
		// group or item across data changes.
		return data.getGruposItensVistorias().get(groupPosition).getCodigo();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return data.getGruposItensVistorias().get(groupPosition).getItensVistoria().get(childPosition).getCodigo();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		try{
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.header_grupo_expandable, null);
		}
		
		// The holder is rebuilt on every call and not stored as the view's tag; the group code is
		// stored as the TextView's tag.
		Holder holder 		= new Holder();
		holder.tvGrupo 		= (TextView) convertView.findViewById(R.id.tvGrupo);
		holder.tvGrupo.setText(data.getGruposItensVistorias().get(groupPosition).getDescricao());
		holder.tvGrupo.setTag(data.getGruposItensVistorias().get(groupPosition).getCodigo());
		}catch(Exception ex){
			FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		try{

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_expandable_list, null);
		}
		
		Holder holder 		= new Holder();
		holder.tvItem 		= (TextView) convertView.findViewById(R.id.tvItemList);
		holder.tvItem.setText(data.getGruposItensVistorias().get(groupPosition).getItensVistoria().get(childPosition).getDescricao());
		holder.tvItem.setTag(data.getGruposItensVistorias().get(groupPosition).getItensVistoria().get(childPosition).getCodigo());
		
		// Both colours are set explicitly, so a recycled row never keeps the previous item's
		// colour.
		if(verificaCondicoesSelecionadas(data.getGruposItensVistorias().get(groupPosition).getItensVistoria().get(childPosition).getCondicoesItensVistoria())){
			holder.tvItem.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		}else{
			holder.tvItem.setTextColor(context.getResources().getColor(R.color.black_titulo));
		}
		}catch(Exception ex){
			// A failure leaves the row partly bound; it is logged, and the view is still returned.
			FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	class Holder{
		TextView tvGrupo;
		TextView tvItem;
	}
	
	/**
	 * Returns true at the first checked condition, so checks false, true, false stop at index 1.
	 * An empty list returns false, and a null list throws, is logged and returns false.
	 */
	private boolean verificaCondicoesSelecionadas(ArrayList<CondicoesItensVistoria>condicoes){
		
		boolean retorno = false;
		
		try{
			for(int i=0;i<condicoes.size();i++){
				if(condicoes.get(i).isChecked()){
					retorno = true;
					break;
				}
			}
		}catch(Exception ex){
				FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
		}
		
		return retorno;
	}
	
	/**
	 * Returns the adapter's own object, so changes callers make to it are what the adapter reads
	 * when it next binds rows.
	 */
	public CheckListProdesp getData(){
		return data;
	}
}
