/*
 * Supplies the three pages of an auction inspection pager. Position 0 is the vehicle tab flagged
 * for auction use, position 1 is the images tab and position 2 is the auction result tab. Each
 * page fragment is created on its first request and kept in a field, so later requests for the
 * same position return the same instance.
 */
package br.com.cw.ecv.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import br.com.cw.ecv.fragments.Vistoria_Tab_Imagens;
import br.com.cw.ecv.fragments.Vistoria_Tab_Resultado_Leilao;
import br.com.cw.ecv.fragments.Vistoria_Tab_Veiculo;

public class ViewPageAdapterLeilao extends FragmentStatePagerAdapter {

    /**
     * Tab titles indexed by position. getPageTitle reads them directly, so the array must hold at
     * least getCount() entries.
     */
    CharSequence Titles[];
    int NumbOfTabs;

    private Vistoria_Tab_Veiculo vistoria_tab_veiculo = null;
    private Vistoria_Tab_Imagens vistoria_tab_imagens = null;
    private Vistoria_Tab_Resultado_Leilao vistoria_tab_resultado_leilao = null;

    public ViewPageAdapterLeilao(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabsumb) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabsumb;

    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                if (vistoria_tab_veiculo == null) {
                    vistoria_tab_veiculo = new Vistoria_Tab_Veiculo();

                }
                // The auction flag is set on every request, not only when the fragment is first
                // created.
                vistoria_tab_veiculo.setLeilao(true);
                return vistoria_tab_veiculo;

            case 1:
                if (vistoria_tab_imagens == null) {
                    vistoria_tab_imagens = new Vistoria_Tab_Imagens();
                }
                return vistoria_tab_imagens;

            case 2:
                if (vistoria_tab_resultado_leilao == null) {
                    vistoria_tab_resultado_leilao = new Vistoria_Tab_Resultado_Leilao();
                }
                return vistoria_tab_resultado_leilao;

            default:
                // Any position past 2 gets a new, empty Fragment each time, and it is not cached.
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
