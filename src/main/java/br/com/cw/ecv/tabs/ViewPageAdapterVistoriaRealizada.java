/*
 * Supplies the pages of a pager with three fixed positions. Position 0 returns
 * Vistoria_Realizada_Tab_Realizada, 1 returns Vistoria_Realizada_Tab_Pendente_Analise and 2
 * returns Vistoria_Realizada_Tab_Sincronizadas. Each fragment is created on first use and kept in
 * its field, so repeated calls for a position return the same object. Titles and page count come
 * straight from the constructor arguments and never change afterwards.
 */
package br.com.cw.ecv.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import br.com.cw.ecv.fragments.Vistoria_Realizada_Tab_Pendente_Analise;
import br.com.cw.ecv.fragments.Vistoria_Realizada_Tab_Realizada;
import br.com.cw.ecv.fragments.Vistoria_Realizada_Tab_Sincronizadas;

public class ViewPageAdapterVistoriaRealizada extends FragmentStatePagerAdapter {

    CharSequence Titles[];
    /**
     * Page count reported to the pager, kept separate from Titles. If it is larger than
     * Titles.length, getPageTitle throws ArrayIndexOutOfBoundsException for the extra positions.
     */
    int NumbOfTabs;

    private Vistoria_Realizada_Tab_Realizada vistoria_realizada_tab_realizada = null;
    private Vistoria_Realizada_Tab_Pendente_Analise vistoria_realizada_tab_pendente_analise = null;
    private Vistoria_Realizada_Tab_Sincronizadas vistoria_realizada_tab_sincronizadas = null;


    public ViewPageAdapterVistoriaRealizada(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabsumb) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabsumb;

    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                // Lazy creation keeps one instance per tab for the lifetime of this adapter.
                if (vistoria_realizada_tab_realizada == null) {
                    vistoria_realizada_tab_realizada = new Vistoria_Realizada_Tab_Realizada();

                }
                return vistoria_realizada_tab_realizada;

            case 1:
                if (vistoria_realizada_tab_pendente_analise == null) {
                    vistoria_realizada_tab_pendente_analise = new Vistoria_Realizada_Tab_Pendente_Analise();
                }
                return vistoria_realizada_tab_pendente_analise;

            case 2:
                if (vistoria_realizada_tab_sincronizadas == null) {
                    vistoria_realizada_tab_sincronizadas = new Vistoria_Realizada_Tab_Sincronizadas();
                }
                return vistoria_realizada_tab_sincronizadas;

            default:
                // Any position other than 0 to 2 yields a new, empty Fragment instead of a cached
                // one.
                return new Fragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
