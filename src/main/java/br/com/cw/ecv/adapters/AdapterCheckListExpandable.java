/*
 * Feeds a list of CheckList entries to an ExpandableListView. Each entry's getGrupo() supplies the
 * group header text and id, and its getItens() supply the children. A child's text turns
 * colorPrimaryDark when any of its conditions is checked. Views are inflated only when no recycled
 * view is passed, and binding errors are logged through FuncoesStaticas.createLog under the
 * failing method's name. getData returns the same list the adapter renders.
 */
package br.com.cw.ecv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import br.com.cw.ecv.R;
import br.com.cw.ecv.estruturas.banco.CheckList;
import br.com.cw.ecv.estruturas.banco.CondicaoItem;
import br.com.cw.ecv.estruturas.banco.ItemCheckList;
import br.com.cw.ecv.util.FuncoesStaticas;

import java.util.ArrayList;

public class AdapterCheckListExpandable extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<CheckList> data;
	
	public AdapterCheckListExpandable(Context context, ArrayList<CheckList> data)
	{
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		return data.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Positions must lie inside data and getItens() must be non-null; nothing here guards
		// them.
		return data.get(groupPosition).getItens().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the getGrupo() object, not the CheckList entry itself.
		return data.get(groupPosition).getGrupo();
	}

	@Override
	public ItemCheckList getChild(int groupPosition, int childPosition) {
		return data.get(groupPosition).getItens().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the stored codes; with hasStableIds true, each code must keep naming the same
		// group or item while the data changes.
		return data.get(groupPosition).getGrupo().getGrupoItensVistoria_codigo();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		 return data.get(groupPosition).getItens().get(childPosition).getItem().getItensVistoria_codigo();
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
		
		// A fresh Holder is built on each call and never kept on the view; the TextView's tag
		// carries the group code.
		Holder holder 		= new Holder();
		holder.tvGrupo 		= (TextView) convertView.findViewById(R.id.tvGrupo);
		holder.tvGrupo.setText(data.get(groupPosition).getGrupo().getGrupoItensVistoria_descricao());
		holder.tvGrupo.setTag(data.get(groupPosition).getGrupo().getGrupoItensVistoria_codigo());
		}catch(Exception ex){
			FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
		}
		// If inflation or binding throws, the error is logged and the view is returned as it
		// stands.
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
		holder.tvItem.setText(data.get(groupPosition).getItens().get(childPosition).getItem().getItensVistoria_descricao());
		holder.tvItem.setTag(data.get(groupPosition).getItens().get(childPosition).getItem().getItensVistoria_codigo());
		
		// Both branches set a colour, so a recycled row never keeps the colour of the item it
		// showed before.
		if(verificaCondicoesSelecionadas(data.get(groupPosition).getItens().get(childPosition).getCondicoes())){
			holder.tvItem.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		}else{
			holder.tvItem.setTextColor(context.getResources().getColor(R.color.black_titulo));
		}
		}catch(Exception ex){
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
	 * Stops at the first checked condition, so checks false, true, false return true at index 1.
	 * An empty list gives false, and a null list throws inside the try, is logged and also gives
	 * false.
	 */
	private boolean verificaCondicoesSelecionadas(ArrayList<CondicaoItem>condicoes){
		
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
	
	public ArrayList<CheckList> getData(){
		return data;
	}
}
