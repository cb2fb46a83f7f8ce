/*
 * Builds the pages of an inspection pager from a changeable list of tab titles, where the title,
 * not the position, decides which fragment is shown. getItem(int) looks up the title at a
 * position, while getItem(String) takes the title directly. Both share the same cached fragment
 * fields, so each known title maps to a single instance created on first use. addItem and
 * removeItem rebuild Titles and adjust NumbOfTabs, which getCount reports, so the two must change
 * together. The NewVistoria_Frag passed to the constructor is handed to the vehicle tab whenever
 * that tab is fetched.
 */
package br.com.cw.ecv.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import br.com.cw.ecv.fragments.NewVistoria_Frag;
import br.com.cw.ecv.fragments.Videos_Frag;
import br.com.cw.ecv.fragments.Vistoria_Tab_Assinatura;
import br.com.cw.ecv.fragments.Vistoria_Tab_CheckList;
import br.com.cw.ecv.fragments.Vistoria_Tab_DadosColetados;
import br.com.cw.ecv.fragments.Vistoria_Tab_New_Imagens;
import br.com.cw.ecv.fragments.Vistoria_Tab_ODBII;
import br.com.cw.ecv.fragments.Vistoria_Tab_Seguradora;
import br.com.cw.ecv.fragments.Vistoria_Tab_Solicitacao;
import br.com.cw.ecv.fragments.Vistoria_Tab_Solicitante;
import br.com.cw.ecv.fragments.Vistoria_Tab_Veiculo;
import br.com.cw.ecv.util.FuncoesStaticas;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Current tab titles in display order. The array is replaced by a new one on every add or
     * remove.
     */
    CharSequence Titles[];
    /**
     * Count returned by getCount. It is stored apart from Titles, and addItem and removeItem each
     * move it by one.
     */
    int NumbOfTabs;

    private Vistoria_Tab_Solicitacao vistoria_tab_solicitacao = null;
    private Vistoria_Tab_Veiculo vistoria_tab_veiculo = null;
    private Vistoria_Tab_New_Imagens vistoria_tab_new_imagens = null;
    private Vistoria_Tab_Assinatura vistoria_tab_assinatura = null;
    private Vistoria_Tab_CheckList vistoria_tab_checkList = null;
    private Vistoria_Tab_Solicitante vistoria_tab_solicitante = null;
    private Vistoria_Tab_Seguradora vistoria_tab_seguradora = null;
    private Videos_Frag videos_frag;
    private Vistoria_Tab_DadosColetados vistoria_tab_dadosColetados = null;
    private Vistoria_Tab_ODBII vistoria_tab_odbii = null;

    /**
     * Passed to the vehicle tab through setParent each time that tab is looked up.
     */
    NewVistoria_Frag form;

    public ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabsumb, NewVistoria_Frag form) {
        super(fm);
        Titles = mTitles;
        NumbOfTabs = mNumbOfTabsumb;

        this.form = form;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = new Fragment();
        // A position past the end of Titles throws here, before the switch. Because the title
        // string chooses the fragment, reordering Titles reorders the pages.
        String nomeAba = Titles[position].toString();
        switch(nomeAba){
            case "CHECKLIST":
                if (vistoria_tab_checkList == null) { vistoria_tab_checkList = new Vistoria_Tab_CheckList(); } fragment = vistoria_tab_checkList; break;
            case "INICIAIS":
                if (vistoria_tab_solicitante == null) { vistoria_tab_solicitante = new Vistoria_Tab_Solicitante(); } fragment = vistoria_tab_solicitante; break;
            case "SEGURADORA":
                if (vistoria_tab_seguradora == null) { vistoria_tab_seguradora = new Vistoria_Tab_Seguradora(); } fragment = vistoria_tab_seguradora; break;
            // This title is "VEÍCULO" with an accented capital I, written as a Unicode escape. The
            // same word without the accent falls through to default.
            case "VE\u00cdCULO":
                if (vistoria_tab_veiculo == null) { vistoria_tab_veiculo = new Vistoria_Tab_Veiculo(); } vistoria_tab_veiculo.setParent(form); fragment = vistoria_tab_veiculo; break;
            case "FOTOS":
                if (vistoria_tab_new_imagens == null) { vistoria_tab_new_imagens = new Vistoria_Tab_New_Imagens(); } fragment = vistoria_tab_new_imagens; break;
            case "VIDEO":
                if (videos_frag == null) { videos_frag = new Videos_Frag(); } fragment = videos_frag; break;
            case "RESULTADO":
                if (vistoria_tab_assinatura == null) { vistoria_tab_assinatura = new Vistoria_Tab_Assinatura(); } fragment = vistoria_tab_assinatura; break;
            case "VISTORIA":
                if (vistoria_tab_dadosColetados == null) { vistoria_tab_dadosColetados = new Vistoria_Tab_DadosColetados(); } fragment = vistoria_tab_dadosColetados; break;
            case "ODBII":
                if (vistoria_tab_odbii == null) { vistoria_tab_odbii = new Vistoria_Tab_ODBII(); } fragment = vistoria_tab_odbii; break;

            // Unknown titles get a new, empty Fragment that is not cached.
            default: fragment = new Fragment();
        }

        return fragment;
    }

    /**
     * Performs the same title-to-fragment lookup as getItem(int) but bypasses Titles. It therefore
     * returns, and creates if needed, the cached fragment even for a title that is not currently
     * among the tabs.
     */
    public Fragment getItem(String str) {
        Fragment fragment = new Fragment();
        String nomeAba = str;
        switch(nomeAba){
            case "CHECKLIST":
                if (vistoria_tab_checkList == null) { vistoria_tab_checkList = new Vistoria_Tab_CheckList(); } fragment = vistoria_tab_checkList; break;
            case "INICIAIS":
                if (vistoria_tab_solicitante == null) { vistoria_tab_solicitante = new Vistoria_Tab_Solicitante(); } fragment = vistoria_tab_solicitante; break;
            case "SEGURADORA":
                if (vistoria_tab_seguradora == null) { vistoria_tab_seguradora = new Vistoria_Tab_Seguradora(); } fragment = vistoria_tab_seguradora; break;
            case "VE\u00cdCULO":
                if (vistoria_tab_veiculo == null) { vistoria_tab_veiculo = new Vistoria_Tab_Veiculo(); } vistoria_tab_veiculo.setParent(form); fragment = vistoria_tab_veiculo; break;
            case "FOTOS":
                if (vistoria_tab_new_imagens == null) { vistoria_tab_new_imagens = new Vistoria_Tab_New_Imagens(); } fragment = vistoria_tab_new_imagens; break;
            case "VIDEO":
                if (videos_frag == null) { videos_frag = new Videos_Frag(); } fragment = videos_frag; break;
            case "RESULTADO":
                if (vistoria_tab_assinatura == null) { vistoria_tab_assinatura = new Vistoria_Tab_Assinatura(); } fragment = vistoria_tab_assinatura; break;
            case "VISTORIA":
                if (vistoria_tab_dadosColetados == null) { vistoria_tab_dadosColetados = new Vistoria_Tab_DadosColetados(); } fragment = vistoria_tab_dadosColetados; break;
            case "ODBII":
                if (vistoria_tab_odbii == null) { vistoria_tab_odbii = new Vistoria_Tab_ODBII(); } fragment = vistoria_tab_odbii; break;

            default: fragment = new Fragment();
        }

        return fragment;
    }

    // This method return the titles for the Tabs in the Tab Strip
    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    // This method return the Number of tabs for the tabs Strip
    @Override
    public int getCount() {
        return NumbOfTabs;
    }

    /**
     * Inserts titulo so that it lands at index nome, shifting the old tab at that index and every
     * later tab one place right. A nome equal to Titles.length appends instead. For example,
     * Titles {"INICIAIS","FOTOS"} with addItem(1,"VIDEO") gives {"INICIAIS","VIDEO","FOTOS"}, and
     * NumbOfTabs goes from 2 to 3. A title that is already present leaves everything unchanged.
     */
    public void addItem(int nome, String titulo){
        ArrayList<String> novo = new ArrayList<>();
        try {
            if (verificaAbaExiste(titulo)) {
                for (int i = 0; i < Titles.length; i++) {
                    if (i == nome) {
                        //Novas guias
                        novo.add(titulo);
                        novo.add(Titles[i].toString());
                    } else {
                        //Guias antigas
                        novo.add(Titles[i].toString());
                    }
                }
                if (nome == Titles.length) {
                    novo.add(titulo);
                }
                // Sizing the array to the list lets toArray fill that array in place and return
                // it.
                Titles = new CharSequence[novo.size()];
                Titles = novo.toArray(Titles);
                // The count rises by one to match the single title added.
                NumbOfTabs++;

            }
        } catch (Exception e) {
            // The anonymous Object subclass is declared inside this method, so
            // getEnclosingMethod().getName() yields "addItem" as the log tag.
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
        }
    }

    // Returns true when no tab with the given title exists yet
    private boolean verificaAbaExiste(String titulo){
        try {
            // Any exception, whether the duplicate marker thrown below or one caused by a null
            // title element, ends in the catch and makes the method return false.
            for(int i = 0; i < Titles.length; i++){
                if(Titles[i].toString().equals(titulo)){
                    throw new Exception("ABA JA EXISTE");
                }
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Keeps every title not equal to titulo, in its original order. For example,
     * {"INICIAIS","VIDEO","FOTOS"} with "VIDEO" gives {"INICIAIS","FOTOS"}. A title that is not
     * present leaves the contents unchanged.
     */
    public void removeItem(String titulo){
        ArrayList<String> temp = new ArrayList<>();
        try {
            for(int i = 0; i < Titles.length; i++){
                if(!Titles[i].toString().equals(titulo)){
                    temp.add(Titles[i].toString());
                }
            }

            // NumbOfTabs drops by one only when the filtered list is shorter, meaning at least one
            // title was removed.
            if(temp.size() != Titles.length){
                NumbOfTabs--;
            }
            Titles = new CharSequence[temp.size()];
            Titles = temp.toArray(Titles);

        } catch (Exception e) {
            // Here the same anonymous-class lookup yields "removeItem" as the log tag.
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * Returns the title at position as a String. A position outside Titles throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getNameTab(int position){
        return Titles[position].toString();
    }
}
