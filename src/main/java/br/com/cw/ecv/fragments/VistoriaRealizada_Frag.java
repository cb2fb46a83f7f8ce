/*
 * Hosts three inspection tabs in a ViewPager under a sliding tab strip: done, under analysis and
 * service orders. onCreateView sets the titles before calling createTabs, which hands them and the
 * tab count to the pager adapter, so that order must be kept. The adapter builds the tab fragments
 * through the child fragment manager, and the offscreen limit keeps all three alive once created.
 * carregaVistoriasRealizadas asks the first tab to load its list after a 300 ms delay.
 */
package br.com.cw.ecv.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import br.com.cw.ecv.R;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.tabs.SlidingTabLayout;
import br.com.cw.ecv.tabs.ViewPageAdapterVistoriaRealizada;
import br.com.cw.ecv.util.FuncoesStaticas;

public class VistoriaRealizada_Frag extends Fragment {

    private View v;
    /**
     * Must equal the length of Titles. It is used both as the adapter's page count and as the
     * pager's offscreen limit.
     */
    private int Numboftabs = 3;
    private CharSequence[] Titles;
    private ViewPager pagers;
    private SlidingTabLayout tabss;
    private ViewPageAdapterVistoriaRealizada adapterVistoriaRealizada;
    private Alert alert;

    public VistoriaRealizada_Frag() {
        super();
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // createTabs inflates the layout again without a parent and stores it in v. The view
            // returned at the end is that second one, which carries the pager and tabs.
            v = inflater.inflate(R.layout.vistoria_new_realizadas_layout, container, false);
            alert = new Alert();

            // The order of the titles sets the adapter positions: 0 done, 1 under analysis, 2
            // service orders.
            Titles = new CharSequence[]{"REALIZADAS", "EM ANÁLISE", "ORDENS DE SERVIÇOS"};

            createTabs();


        } catch (Exception e) {
            alert.message(getActivity(), e.getMessage());
        }
        return v;
    }


    private void carregaVistoriasRealizadas() {
        try {
            // Handler() binds to the calling thread's Looper. Called from the UI thread, the
            // delayed load runs on the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The cast assumes adapter position 0 returns
                    // Vistoria_Realizada_Tab_Realizada. Type 0 is the same load that tab's reload
                    // button requests.
                    Vistoria_Realizada_Tab_Realizada vTabRealizada = (Vistoria_Realizada_Tab_Realizada) adapterVistoriaRealizada.getItem(0);
                    vTabRealizada.buscarVistorias(0);
                }
            }, 300);
        } catch (Exception erro) {
            if (alert == null) return;
            alert.message(getActivity(), erro.getMessage());
        }
    }

    private void createTabs() {

        try {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.vistoria_new_realizadas_layout, null);

            // Creating the ViewPageAdapterVistoriaRealizada and passing the Fragment Manager, the Titles for the Tabs and the Number Of Tabs.

            adapterVistoriaRealizada = new ViewPageAdapterVistoriaRealizada(getChildFragmentManager(), Titles, Numboftabs);


            pagers = (ViewPager) v.findViewById(R.id.contente_pager_realizadas);
            // Assigning ViewPager View and setting the adapter

            pagers.setPageMargin(24);


            // All three callbacks are empty, so changing pages does not load anything by itself.
            pagers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            pagers.setAdapter(adapterVistoriaRealizada);
            // With a limit of 3 and only three pages, no tab is destroyed while its neighbours are
            // shown, so switching tabs keeps lists already loaded.
            pagers.setOffscreenPageLimit(Numboftabs);

            // Assiging the Sliding Tab Layout View
            tabss = (SlidingTabLayout) v.findViewById(R.id.tabs_realizadas);

            // False lets each tab size to its title instead of splitting the width evenly.
            tabss.setDistributeEvenly(false); // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width

            // Setting Custom Color for the Scroll bar indicator of the Tab View
            tabss.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                @Override
                public int getIndicatorColor(int position) {

                    try {
                        // getResources throws IllegalStateException when the fragment is not
                        // attached. The error is then logged and 0 is returned, a fully
                        // transparent colour, so the indicator disappears instead of crashing the
                        // tab strip.
                        return getResources().getColor(R.color.color_white);
                    } catch (IllegalStateException ex) {
                        // The logged name is that of the enclosing method, getIndicatorColor.
                        String sMethod = new Object() {
                        }.getClass().getEnclosingMethod().getName().toString();
                        FuncoesStaticas.createLog(ex.getMessage(), sMethod);

                        return 0;
                    } catch (Exception ex) {
                        // Any other failure is handled the same way: it is logged and the
                        // indicator is made transparent.
                        String sMethod = new Object() {
                        }.getClass().getEnclosingMethod().getName().toString();
                        FuncoesStaticas.createLog(ex.getMessage(), sMethod);

                        return 0;
                    }

                }
            });

            // Setting the ViewPager For the SlidingTabsLayout
            tabss.setViewPager(pagers);

        } catch (Exception erro) {
            // If alert has not been created yet, the error is dropped without a message.
            if (alert == null) return;
            alert.message(getActivity(), erro.getMessage());
        }


    }


}
