/*
 * Shows a vehicle inspection checklist in an expandable list and turns the user's choices into a
 * list of CheckList results. carregaCheckList picks the source from the configured project. For
 * "SP" the checklist comes from the web service as a CheckListProdesp. Otherwise it comes from the
 * local database, or from a list handed in through SetCheckList. Tapping an item opens a dialog of
 * its conditions, and closing that dialog refreshes the list; getItens then checks the active
 * adapter's data and builds approved or rejected results. onCreateView must run first, since it
 * creates the view, alert, database and web service that later calls use, and getItens needs a
 * prior carregaCheckList.
 */
package br.com.cw.ecv.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.cw.ecv.R;
import br.com.cw.ecv.adapters.AdapterCheckListExpandable;
import br.com.cw.ecv.adapters.AdapterCheckListSPExpandable;
import br.com.cw.ecv.adapters.AdapterCheckListVistoria;
import br.com.cw.ecv.adapters.AdapterCondicaoItem;
import br.com.cw.ecv.adapters.AdapterCondicaoItemSP;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.callbacks.ICallBackWebService;
import br.com.cw.ecv.database.AdapterDataBase;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.banco.CheckList;
import br.com.cw.ecv.estruturas.banco.CondicaoItem;
import br.com.cw.ecv.estruturas.banco.GrupoItensVistoria;
import br.com.cw.ecv.estruturas.banco.ItemCheckList;
import br.com.cw.ecv.estruturas.prodesp.CheckListProdesp;
import br.com.cw.ecv.estruturas.prodesp.CondicoesItensVistoria;
import br.com.cw.ecv.estruturas.prodesp.ItensVistoria;
import br.com.cw.ecv.util.FuncoesStaticas;
import br.com.cw.ecv.webservice.WebService;

import java.util.ArrayList;

/**
 * The two adapter fields are the shared state of this fragment: the fill methods create them, the
 * click listeners and dialogs refresh them, and getItens and the result builders read their data
 * back. Only the one matching the configured project is filled.
 */
public class Vistoria_Tab_CheckList extends Fragment {

    /**
     * Root view from onCreateView; both fill methods look up the list inside it, so they cannot
     * run before onCreateView.
     */
    private View v;
    private WebService ws;
    /**
     * Assigned only by the fill methods, so it stays null until carregaCheckList runs; getItens
     * treats a null list as having no checklist.
     */
    private ExpandableListView checkList;
    private ArrayList<CheckList> data;
    private AdapterCheckListExpandable adapterCheckListExpandable;
    private AdapterCheckListSPExpandable adapterCheckListSPExpandable;
    /**
     * When non-null this list replaces the database lookup in the non-SP fill; it is set only
     * through SetCheckList and read only when carregaCheckList runs.
     */
    private ArrayList<CheckList> checkListAnalise = null;
    /**
     * Database helper created in iniciarComponentes; its error callback shows the message through
     * alert.
     */
    private AdapterDataBase banco;
    /**
     * Created in onCreateView before iniciarComponentes, because the callbacks and the catch
     * blocks of every method use it to show errors.
     */
    private Alert alert;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            v = inflater.inflate(R.layout.vistoria_tab_cheklist, container, false);
            alert = new Alert();
            // Must follow the creation of alert, since its own catch block and the callbacks it
            // registers call alert.message.
            iniciarComponentes();
        } catch (Exception ex) {

        }
        // Any exception during inflation or setup is ignored, and whatever v holds at that point
        // is returned.
        return v;
    }

    /**
     * Creates the database and web service helpers and routes their error messages to alert; both
     * success hooks do nothing.
     */
    private void iniciarComponentes() {
        try {

            banco = new AdapterDataBase(getActivity());
            banco.setCallback(new ICallBackGeral() {
                @Override
                public void onError(String message) {
                    alert.message(getActivity(), message);
                }

                @Override
                public void onSucess(long codigo) {

                }
            });

            ws = new WebService(getActivity());
            ws.setCallBack(new ICallBackWebService() {
                @Override
                public void onError(String message) {
                    // Guards alert because this callback may fire from a web service call made
                    // after setup.
                    if (alert != null)
                        alert.message(getActivity(), message);
                }

                @Override
                public void onLoginSucess() {

                }
            });
        } catch (Exception ex) {
            alert.message(getActivity(), ex.getMessage());
        }
    }

    /**
     * Fills the list for non-SP projects and installs a child-click handler that opens the
     * conditions dialog for the tapped item.
     */
    private void preenchetCheckList() {
        try {
            checkList = (ExpandableListView) v.findViewById(R.id.exvCheckList);
            // Detaches any previous adapter first, so a reload that finds no data leaves the list
            // empty instead of showing stale rows.
            if (checkList.getAdapter() != null)
                checkList.setAdapter((ExpandableListAdapter) null);

            // A list given through SetCheckList takes precedence; otherwise the database returns
            // the checklist for the current vehicle classification code from EstGlobal.
            ArrayList<CheckList> checks =
                    checkListAnalise == null ?
                            banco.getCheckListSISCSVByClassificacaoCodigo((int) EstGlobal.Globais.CODIGO_CLASSIFICACAO_VEICULO) : checkListAnalise;

            // Returning here leaves the list without an adapter, so a later getItens reports that
            // no checklist items were found.
            if (checks == null)
                return;

            adapterCheckListExpandable = new AdapterCheckListExpandable(getActivity(), checks);
            checkList.setAdapter(adapterCheckListExpandable);
            // runOnUiThread runs the block at once when already on the UI thread and posts it
            // otherwise; the block forces the list to rebuild its rows from the new adapter.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapterCheckListExpandable.notifyDataSetInvalidated();
                    adapterCheckListExpandable.notifyDataSetChanged();
                    checkList.invalidateViews();
                }
            });

            checkList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    try {
                        ItemCheckList item = adapterCheckListExpandable.getChild(groupPosition, childPosition);
                        if (item == null)
                            return false;

                        // Conditions are fetched from the web service only the first time an item
                        // is tapped, keyed by its group and item codes, and stored on the item so
                        // later taps and getCheckListReprovado read that same list.
                        if (item.getCondicoes() == null)
                            item.setCondicoes(ws.getCondicaoItemByGrupoItem(item.getItem().getGrupoItensVistoria_codigo(), item.getItem().getItensVistoria_codigo()));

                        showListCondicoesItem(item.getCondicoes(), item.getItem().getItensVistoria_descricao());
                        // Refreshes the checklist right after opening the dialog; the dialog's OK
                        // and cancel handlers refresh it again when it closes.
                        adapterCheckListExpandable.notifyDataSetChanged();
                    } catch (Exception ex) {
                        // The log tag is the name of the method enclosing this anonymous Object
                        // subclass, here onChildClick.
                        FuncoesStaticas.createLog(ex.getMessage(), new Object() {
                        }.getClass().getEnclosingMethod().getName());
                        if (alert != null)
                            alert.message(getActivity(), ex.getMessage());
                    }
                    // Returning false leaves the click unconsumed, so the list's default
                    // child-click handling still runs.
                    return false;
                }
            });
        } catch (Exception ex) {
            alert.message(getActivity(), ex.getMessage());
        }
    }

    /**
     * Fills the list for the SP project from the web service response and installs a child-click
     * handler that shows the tapped item's conditions.
     */
    private void PreencherCheckListSP() {
        try {
            checkList = (ExpandableListView) v.findViewById(R.id.exvCheckList);
            if (checkList.getAdapter() != null)
                checkList.setAdapter((ExpandableListAdapter) null);

            // A zero modality stops before any request; the outer catch shows the message through
            // alert and the list is left without an adapter.
            if (EstGlobal.Globais.MODALIDADE_VISTORIA == 0)
                throw new Exception("Nenhum serviço selecionado.");

            // The request is keyed by the vehicle type code and the inspection modality held in
            // EstGlobal.
            CheckListProdesp checkLists = ws.GetCheckListSP(((int) EstGlobal.Globais.TIPO_VEICULO_CODIGO), EstGlobal.Globais.MODALIDADE_VISTORIA);

            // A null response is turned into an exception so the outer catch shows this message
            // instead of building an adapter over nothing.
            if (checkLists == null)
                throw new Exception("OCORREU UM PROBLEMA AO BUSCAR CHECKLIST NO SERVIDOR.");

            adapterCheckListSPExpandable = new AdapterCheckListSPExpandable(getActivity(), checkLists);
            checkList.setAdapter(adapterCheckListSPExpandable);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapterCheckListSPExpandable.notifyDataSetInvalidated();
                    adapterCheckListSPExpandable.notifyDataSetChanged();
                    checkList.invalidateViews();
                }
            });

            checkList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    try {
                        ItensVistoria item = adapterCheckListSPExpandable.getChild(groupPosition, childPosition);
                        if(item == null)
                            return false;

                        // Unlike the non-SP handler there is no lazy load here: the conditions
                        // arrive with each item in the web service response.
                        showListCondicoesSPItem(item.getCondicoesItensVistoria(), item.getDescricao());
                        adapterCheckListSPExpandable.notifyDataSetChanged();
                    } catch (Exception ex) {
                        FuncoesStaticas.createLog(ex.getMessage(), new Object() {
                        }.getClass().getEnclosingMethod().getName());
                        if (alert != null)
                            alert.message(getActivity(), ex.getMessage());
                    }
                    return false;
                }
            });
        } catch (Exception ex) {
            alert.message(getActivity(), ex.getMessage());
        }
    }

    /**
     * Opens a centred, full-width, cancelable dialog listing the conditions of one non-SP item
     * under its description; the title label is filled from the second argument.
     */
    private void showListCondicoesItem(ArrayList<CondicaoItem> data, String descriacao) {
        try {

            final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.select_condicao_item);
            mBottomSheetDialog.setCancelable(true);
            // Window layout is set after setContentView so the dialog spans the screen width and
            // wraps its content height.
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            // The list passed in is the tapped item's own condition list, which
            // getCheckListReprovado and verificarItemMarcado later scan for checked entries.
            final AdapterCondicaoItem cond = new AdapterCondicaoItem(getActivity(), data);

            ListView lstCondicao = (ListView) mBottomSheetDialog.findViewById(R.id.lst_condicaoItem);
            TextView lblTitulo = (TextView) mBottomSheetDialog.findViewById(R.id.lblTitulo_condicaoItem);
            Button btnOk = (Button) mBottomSheetDialog.findViewById(R.id.btn_ok_condicaoItem);

            lblTitulo.setText(descriacao);

            lstCondicao.setTextFilterEnabled(true);
            lstCondicao.setAdapter(cond);
            lstCondicao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });

            mBottomSheetDialog.show();
            // Registering after show is enough, because a cancel (back key or outside touch,
            // allowed by setCancelable) can only happen later.
            mBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    adapterCheckListExpandable.notifyDataSetChanged();
                }
            });

            // dismiss does not trigger the cancel listener, so the OK path refreshes the checklist
            // itself.
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBottomSheetDialog.dismiss();
                    adapterCheckListExpandable.notifyDataSetChanged();
                }
            });
        } catch (Exception ex) {
            alert.message(getActivity(), ex.getMessage());
        }
    }

    /**
     * Same dialog as showListCondicoesItem, but for SP condition objects, and both close paths
     * refresh the SP adapter instead.
     */
    private void showListCondicoesSPItem(ArrayList<CondicoesItensVistoria> data, String descriacao) {
        try {
            final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(R.layout.select_condicao_item);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            final AdapterCondicaoItemSP cond = new AdapterCondicaoItemSP(getActivity(), data);

            ListView lstCondicao = (ListView) mBottomSheetDialog.findViewById(R.id.lst_condicaoItem);
            TextView lblTitulo = (TextView) mBottomSheetDialog.findViewById(R.id.lblTitulo_condicaoItem);
            Button btnOk = (Button) mBottomSheetDialog.findViewById(R.id.btn_ok_condicaoItem);

            lblTitulo.setText(descriacao);

            lstCondicao.setTextFilterEnabled(true);
            lstCondicao.setAdapter(cond);
            lstCondicao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });

            mBottomSheetDialog.show();
            mBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    adapterCheckListSPExpandable.notifyDataSetChanged();
                }
            });

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBottomSheetDialog.dismiss();
                    adapterCheckListSPExpandable.notifyDataSetChanged();
                }
            });
        } catch (Exception ex) {
            alert.message(getActivity(), ex.getMessage());
        }
    }

    /**
     * Entry point for loading; the project name from the logged-in user's general configuration
     * chooses the SP web service path or the database path.
     */
    public void carregaCheckList() {
        if (EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP"))
            PreencherCheckListSP();
        else
            preenchetCheckList();
    }

    /**
     * Checks the loaded checklist and builds the result list; with aprove true every item is
     * approved, otherwise marked conditions are collected. Any failure shows a message through
     * alert and returns null.
     */
    public ArrayList<CheckList> getItens(boolean aprove) {
        ArrayList<CheckList> itens = null;
        try {

            // checkList is assigned only by the fill methods, so null means carregaCheckList never
            // ran.
            if (checkList == null)
                throw new Exception("OPS! NENHUM ITEM DE CHECKLIST ENCONTRADO.");

            if (checkList.getAdapter() == null)
                throw new Exception(("OPS! NENHUM ITEM DE CHECKLIST ENCONTRADO."));

            // Only the adapter of the configured project was filled, so only that one is checked
            // for presence and for having at least one group.
            if (EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP")) {
                if (adapterCheckListSPExpandable == null)
                    throw new Exception(("OPS! NENHUM ITEM DE CHECKLIST ENCONTRADO."));

                if (adapterCheckListSPExpandable.getData().getGruposItensVistorias().size() == 0)
                    throw new Exception(("OPS! NENHUM ITEM DE CHECKLIST ENCONTRADO."));
            } else {
                if (adapterCheckListExpandable == null)
                    throw new Exception(("OPS! NENHUM ITEM DE CHECKLIST ENCONTRADO."));

                if (adapterCheckListExpandable.getData().size() == 0)
                    throw new Exception(("OPS! NENHUM ITEM DE CHECKLIST ENCONTRADO."));
            }

            // A rejection needs at least one checked condition somewhere. verificarItemMarcado
            // answers false when it throws, so a failure while scanning blocks a rejection.
            if (!aprove) {
                if (!verificarItemMarcado())
                    throw new Exception("OPS! VISTORIA REPROVADA PORÉM SEM ITENS DE NÃO CONFORMIDADE INFORMADOS.");
            }

            // The builders are chosen by the same project test used when the list was filled, so
            // each reads the adapter that actually holds data.
            if (aprove) {
                itens = EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP") ? getCheckListSPAproved() : getCheckListAproved();
            } else {
                itens = EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP") ? getCheckListSPReprovado() : getCheckListReprovado();
            }

        } catch (Exception ex) {
            alert.message(getActivity(), ex.getMessage());
        }

        return itens;
    }

    /**
     * Replaces each item's conditions with a single checked entry, code 0 and description
     * APROVADO, tagged with its group and item codes; for example, groups with 3 and 1 items yield
     * 4 items, each with one condition.
     */
    private ArrayList<CheckList> getCheckListAproved() {

        ArrayList<CheckList> itens = null;

        try {
            // Works on the objects returned by the adapter's getData and returns that same list,
            // so the conditions picked in the dialogs are overwritten on those objects.
            itens = adapterCheckListExpandable.getData();

            for (int x = 0; x < itens.size(); x++) {
                for (int y = 0; y < itens.get(x).getItens().size(); y++) {
                    ArrayList<CondicaoItem> cond = new ArrayList<CondicaoItem>();
                    CondicaoItem c1 = new CondicaoItem();
                    c1.setChecked(true);
                    c1.setCondicaoItem_codigo(0);
                    c1.setCondicaoItem_descricao("APROVADO");
                    c1.setGrupoItensVistoria_codigo(itens.get(x).getGrupo().getGrupoItensVistoria_codigo());
                    c1.setItensVistoria_codigo(itens.get(x).getItens().get(y).getItem().getItensVistoria_codigo());
                    cond.add(c1);

                    itens.get(x).getItens().get(y).setCondicoes(cond);

                }
            }

        } catch (Exception ex) {
            // Any exception is logged under this method's name and turns the result into null,
            // which getItens returns to its caller.
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            itens = null;
        }

        return itens;
    }

    /**
     * Keeps only the checked conditions of each item, or gives an item with none checked the
     * single APROVADO entry with code 0. For example, conditions A checked, B unchecked and C
     * checked become two entries, A and C.
     */
    private ArrayList<CheckList> getCheckListReprovado() {

        ArrayList<CheckList> itens = null;

        try {
            itens = adapterCheckListExpandable.getData();
            for (int x = 0; x < itens.size(); x++) {
                for (int y = 0; y < itens.get(x).getItens().size(); y++) {
                    ArrayList<CondicaoItem> cond = new ArrayList<CondicaoItem>();

                    // An item never tapped still has null conditions; the check then falls into
                    // its catch and returns false, so the item gets the APROVADO entry.
                    if (!VerificaCondicaoMarcadaItem(itens.get(x).getItens().get(y).getCondicoes())) {
                        CondicaoItem c1 = new CondicaoItem();
                        c1.setChecked(true);
                        c1.setCondicaoItem_codigo(0);
                        c1.setCondicaoItem_descricao("APROVADO");
                        c1.setGrupoItensVistoria_codigo(itens.get(x).getGrupo().getGrupoItensVistoria_codigo());
                        c1.setItensVistoria_codigo(itens.get(x).getItens().get(y).getItem().getItensVistoria_codigo());
                        cond.add(c1);
                    } else {
                        // Each checked condition is copied into a new CondicaoItem carrying its
                        // code and description plus the group and item codes of its position.
                        for (int z = 0; z < itens.get(x).getItens().get(y).getCondicoes().size(); z++) {
                            if (itens.get(x).getItens().get(y).getCondicoes().get(z).isChecked()) {
                                CondicaoItem c1 = new CondicaoItem();
                                c1.setChecked(true);
                                c1.setCondicaoItem_codigo(itens.get(x).getItens().get(y).getCondicoes().get(z).getCondicaoItem_codigo());
                                c1.setCondicaoItem_descricao(itens.get(x).getItens().get(y).getCondicoes().get(z).getCondicaoItem_descricao());
                                c1.setGrupoItensVistoria_codigo(itens.get(x).getGrupo().getGrupoItensVistoria_codigo());
                                c1.setItensVistoria_codigo(itens.get(x).getItens().get(y).getItem().getItensVistoria_codigo());
                                cond.add(c1);
                            }
                        }
                    }

                    // The new list replaces the item's conditions, so unchecked conditions no
                    // longer appear in the result.
                    itens.get(x).getItens().get(y).setCondicoes(cond);

                }
            }
        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            itens = null;
        }

        return itens;
    }

    /**
     * Builds new CheckList objects from the SP adapter data, one per group, with every item
     * approved; only the codes are set on each group and item.
     */
    private ArrayList<CheckList> getCheckListSPAproved() {
        ArrayList<CheckList> itens = new ArrayList<>();

        try {
            CheckListProdesp prodespItens = adapterCheckListSPExpandable.getData();

            for (int i = 0; i < prodespItens.getGruposItensVistorias().size(); i++) {
                GrupoItensVistoria grupo = new GrupoItensVistoria();
                grupo.setGrupoItensVistoria_codigo(prodespItens.getGruposItensVistorias().get(i).getCodigo());

                ArrayList<ItemCheckList> itensCheck = new ArrayList<>();
                for (int x = 0; x < prodespItens.getGruposItensVistorias().get(i).getItensVistoria().size(); x++) {
                    ItemCheckList checkList = new ItemCheckList();

                    br.com.cw.ecv.estruturas.banco.ItensVistoria item = new br.com.cw.ecv.estruturas.banco.ItensVistoria();
                    item.setItensVistoria_codigo(prodespItens.getGruposItensVistorias().get(i).getItensVistoria().get(x).getCodigo());

                    ArrayList<CondicaoItem> listaCondicao = new ArrayList<>();
                    CondicaoItem condicaoItem = new CondicaoItem();

                    condicaoItem.setChecked(true);
                    // Code choice, traced: group 6 with item 1 gets condition code 7; group 6 with
                    // item 2 gets 1; any other group, for example group 3 with item 1, gets 1. The
                    // description is APROVADO in every case.
                    if (prodespItens.getGruposItensVistorias().get(i).getCodigo() == 6L) {
                        // The item code tested here was just copied from the SP item, so it equals
                        // that item's getCodigo.
                        if (item.getItensVistoria_codigo() == 1L) {
                            condicaoItem.setCondicaoItem_codigo(7);
                            condicaoItem.setCondicaoItem_descricao("APROVADO");
                        } else {
                            condicaoItem.setCondicaoItem_codigo(1);
                            condicaoItem.setCondicaoItem_descricao("APROVADO");
                        }
                    } else {
                        condicaoItem.setCondicaoItem_codigo(1);
                        condicaoItem.setCondicaoItem_descricao("APROVADO");
                    }

                    condicaoItem.setGrupoItensVistoria_codigo(prodespItens.getGruposItensVistorias().get(i).getCodigo());
                    condicaoItem.setItensVistoria_codigo(prodespItens.getGruposItensVistorias().get(i).getItensVistoria().get(x).getCodigo());

                    listaCondicao.add(condicaoItem);

                    checkList.setItem(item);
                    checkList.setCondicoes(listaCondicao);

                    itensCheck.add(checkList);
                }

                CheckList check = new CheckList();
                check.setGrupo(grupo);
                check.setItens(itensCheck);

                itens.add(check);
            }
        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            // Any exception discards the partly built list and returns null.
            itens = null;
        }

        return itens;
    }

    /**
     * Builds new CheckList objects from the SP adapter data, keeping each item's checked
     * conditions, or a single APROVADO entry for items with none checked.
     */
    private ArrayList<CheckList> getCheckListSPReprovado() {
        ArrayList<CheckList> itens = new ArrayList<>();

        try {
            CheckListProdesp prodespItens = adapterCheckListSPExpandable.getData();

            for (int i = 0; i < prodespItens.getGruposItensVistorias().size(); i++) {
                GrupoItensVistoria grupo = new GrupoItensVistoria();
                grupo.setGrupoItensVistoria_codigo(prodespItens.getGruposItensVistorias().get(i).getCodigo());

                ArrayList<ItemCheckList> itensCheck = new ArrayList<>();
                for (int x = 0; x < prodespItens.getGruposItensVistorias().get(i).getItensVistoria().size(); x++) {
                    ItemCheckList checkList = new ItemCheckList();

                    br.com.cw.ecv.estruturas.banco.ItensVistoria item = new br.com.cw.ecv.estruturas.banco.ItensVistoria();
                    item.setItensVistoria_codigo(prodespItens.getGruposItensVistorias().get(i).getItensVistoria().get(x).getCodigo());

                    ArrayList<CondicaoItem> listaCondicao = new ArrayList<>();

                    // The check tells whether any condition of this SP item is checked; with none
                    // checked the item gets one approved entry.
                    if (!VerificaCondicaoMarcadaItemSp(prodespItens.getGruposItensVistorias().get(i).getItensVistoria().get(x).getCondicoesItensVistoria())) {
                        CondicaoItem c1 = new CondicaoItem();
                        c1.setChecked(true);
                        // Unlike getCheckListSPAproved there is no group-6 case here: every
                        // unmarked item gets condition code 1.
                        c1.setCondicaoItem_codigo(1);
                        c1.setCondicaoItem_descricao("APROVADO");
                        c1.setGrupoItensVistoria_codigo(prodespItens.getGruposItensVistorias().get(i).getCodigo());
                        c1.setItensVistoria_codigo(prodespItens.getGruposItensVistorias().get(i).getItensVistoria().get(x).getCodigo());
                        listaCondicao.add(c1);
                    } else {
                        // Copies each checked SP condition, using its code and description as the
                        // condition code and description, with the group and item codes of its
                        // position.
                        for (int z = 0; z < prodespItens.getGruposItensVistorias().get(i).getItensVistoria().get(x).getCondicoesItensVistoria().size(); z++) {
                            if (prodespItens.getGruposItensVistorias().get(i).getItensVistoria().get(x).getCondicoesItensVistoria().get(z).isChecked()) {
                                CondicaoItem condicaoItem = new CondicaoItem();
                                condicaoItem.setChecked(true);
                                condicaoItem.setCondicaoItem_codigo(prodespItens.getGruposItensVistorias().get(i).getItensVistoria().get(x).getCondicoesItensVistoria().get(z).getCodigo());
                                condicaoItem.setCondicaoItem_descricao(prodespItens.getGruposItensVistorias().get(i).getItensVistoria().get(x).getCondicoesItensVistoria().get(z).getDescricao());
                                condicaoItem.setGrupoItensVistoria_codigo(prodespItens.getGruposItensVistorias().get(i).getCodigo());
                                condicaoItem.setItensVistoria_codigo(prodespItens.getGruposItensVistorias().get(i).getItensVistoria().get(x).getCodigo());

                                listaCondicao.add(condicaoItem);
                            }
                        }
                    }

                    checkList.setItem(item);
                    checkList.setCondicoes(listaCondicao);

                    itensCheck.add(checkList);
                }

                CheckList check = new CheckList();
                check.setGrupo(grupo);
                check.setItens(itensCheck);

                itens.add(check);
            }
        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            // Any exception discards the partly built list and returns null.
            itens = null;
        }
        return itens;
    }

    /**
     * True as soon as any condition of any item in the adapter for the current project is checked.
     */
    private boolean verificarItemMarcado() {
        try {
            if (EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP")) {
                CheckListProdesp prodesp = adapterCheckListSPExpandable.getData();
                for (int x = 0; x < prodesp.getGruposItensVistorias().size(); x++) {
                    for (int y = 0; y < prodesp.getGruposItensVistorias().get(x).getItensVistoria().size(); y++) {
                        ArrayList<CondicoesItensVistoria> condicoes = prodesp.getGruposItensVistorias().get(x).getItensVistoria().get(y).getCondicoesItensVistoria();
                        for (int z = 0; z < condicoes.size(); z++) {
                            if (condicoes.get(z).isChecked())
                                return true;
                        }
                    }
                }
                return false;
            }
            ArrayList<CheckList> itens = adapterCheckListExpandable.getData();
            for (int x = 0; x < itens.size(); x++) {
                for (int y = 0; y < itens.get(x).getItens().size(); y++) {
                    if (itens.get(x).getItens().get(y).getCondicoes() == null)
                        continue;
                    for (int z = 0; z < itens.get(x).getItens().get(y).getCondicoes().size(); z++) {
                        if (itens.get(x).getItens().get(y).getCondicoes().get(z).isChecked())
                            return true;
                    }
                }
            }
        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            // Returns false on any exception, so an unreadable checklist counts as having no
            // marked item.
            return false;
        }

        return false;

    }

    /**
     * Scans the whole list without stopping early and returns true when at least one entry is
     * checked; an empty list gives false.
     */
    private boolean VerificaCondicaoMarcadaItem(ArrayList<CondicaoItem> lista) {
        try {
            boolean encontraMarcado = false;

            for (int i = 0; i < lista.size(); i++) {
                if (lista.get(i).isChecked()) {
                    encontraMarcado = true;
                }
            }

            return encontraMarcado;

        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            // A null or failing list counts as unmarked, so the caller sends the approved
            // entry.
            return false;
        }
    }

    /**
     * Same scan for SP condition objects, but its fallback on an exception is the opposite of
     * VerificaCondicaoMarcadaItem.
     */
    private boolean VerificaCondicaoMarcadaItemSp(ArrayList<CondicoesItensVistoria> lista) {
        try {
            boolean encontraMarcado = false;

            for (int i = 0; i < lista.size(); i++) {
                if (lista.get(i).isChecked()) {
                    encontraMarcado = true;
                }
            }

            return encontraMarcado;

        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            // A null or failing list counts as marked.
            return true;
        }
    }

    /**
     * Casts the list's current adapter to AdapterCheckListVistoria and asks it to mark captured
     * images; any exception, including a failed cast or a list not yet filled, is shown through
     * alert.
     */
    public void setImagenItemCapturado() {
        try {
            AdapterCheckListVistoria adapter = (AdapterCheckListVistoria) checkList.getAdapter();
            adapter.setImagensCapruradas();
        } catch (Exception ex) {
            alert.message(getActivity(), ex.getMessage());
        }
    }

    /**
     * Only the non-SP fill reads this list, and only when carregaCheckList runs, so it must be set
     * before that call; passing null returns to the database lookup.
     */
    public void SetCheckList(ArrayList<CheckList> data) {
        checkListAnalise = data;
    }
}
