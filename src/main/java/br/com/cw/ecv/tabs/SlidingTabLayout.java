/*
 * The strip has to be wired up in this order: set distributeEvenly and the colorizer first, then
 * call setViewPager once the pager has its adapter. setViewPager builds one tab per page from that
 * adapter. After that, the pager's scroll callbacks move the indicator and the scroll position.
 * The indicator's position and offset live in TabStrip, and onDraw reads them. onDraw calls the
 * colorizer every time it finds a tab, so a colorizer must be set before the first draw.
 */
package br.com.cw.ecv.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrollable strip of tabs for a ViewPager: one tab per page title, a tap selects the page, and
 * a line under the selected tab (in the colorizer's colour) follows the pager's scrolling.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Asked for the current tab's colour and, during a scroll, the next tab's colour, so it must
     * answer for every index in the adapter's range.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * The only child of the scroll view; it holds the tab views and draws the indicator under
     * them.
     */
    private final TabStrip tabStrip;
    private boolean distributeEvenly;
    private TabColorizer tabColorizer;
    private ViewPager viewPager;
    private int scrollState;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the view's full width when the tabs are narrower, which is what
        // lets the weight-1 tabs spread out.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** True gives every tab the same width, filling the strip; false sizes each tab to its title. */
    public void setDistributeEvenly(boolean distributeEvenly) {
        // Read only when tabs are created, so it must be set before setViewPager to have any
        // effect.
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
        // Redraws so the indicator picks up the new colours at once.
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Clears the old tabs so a repeated call rebuilds them from the new adapter.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 on the way to page position+1. For example,
                // halfway from page 1 to page 2 with tab 1 200 px wide gives mover(1, 0.5) and a
                // scroll offset of 100 px.
                tabStrip.mover(position, positionOffset);
                View tab = tabStrip.getChildAt(position);
                scrollToTab(position, tab == null ? 0 : (int) (positionOffset * tab.getWidth()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Remembered so onPageSelected can tell a jump from the end of a drag.
                scrollState = state;
            }

            @Override
            public void onPageSelected(int position) {
                // Covers a page set without scrolling (setCurrentItem without smooth scroll).
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    tabStrip.mover(position, 0f);
                    scrollToTab(position, 0);
                }
            }
        });
        // Tabs must exist before mover, otherwise onDraw would find no child at the current item.
        criarTabs();
        tabStrip.mover(viewPager.getCurrentItem(), 0f);
    }

    private void criarTabs() {
        PagerAdapter adapter = viewPager.getAdapter();
        // 16dp becomes pixels by screen density; at density 2 that is 32 px of padding on each
        // side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // getAdapter must not be null here; the count and titles are read once, so later adapter
        // changes do not add or remove tabs.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setAllCaps(true);
            tab.setPadding(padding, padding, padding, padding);
            tab.setText(adapter.getPageTitle(i));
            // A final copy of i for the listener; each tab jumps to its own page.
            final int posicao = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(posicao);
                }
            });
            // A width of 0 with weight 1 splits the strip equally, for example three tabs over 900
            // px get 300 px each. Otherwise each tab is as wide as its title plus padding.
            LinearLayout.LayoutParams lp = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabStrip.addView(tab, lp);
        }
    }

    /** Scrolls the strip so the tab at position (plus offset pixels) stays in view, 24dp from the left. */
    private void scrollToTab(int position, int offset) {
        // Null when position is past the last tab, and in that case nothing scrolls.
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // The 24dp margin keeps a bit of the previous tab visible. At density 2, with the
            // tab's left at 400 and an offset of 100, the scroll goes to 452; HorizontalScrollView
            // clamps values outside its range.
            int margem = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            scrollTo(tab.getLeft() + offset - margem, 0);
        }
    }

    /**
     * Inner class, so it reads the outer tabColorizer directly; posicao and deslocamento are the
     * only state it draws from.
     */
    private class TabStrip extends LinearLayout {

        private final Paint paint = new Paint();
        private final int espessura;
        private int posicao;
        private float deslocamento;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw unless this is cleared, and then the indicator would
            // never appear.
            setWillNotDraw(false);
            espessura = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        }

        /**
         * Called from the pager callbacks and setViewPager; each call schedules a redraw with the
         * new position.
         */
        void mover(int posicao, float deslocamento) {
            this.posicao = posicao;
            this.deslocamento = deslocamento;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View tab = getChildAt(posicao);
            // Covers the case where no tabs exist yet or the position is out of range; nothing is
            // drawn.
            if (tab == null) {
                return;
            }
            float esquerda = tab.getLeft();
            float direita = tab.getRight();
            int cor = tabColorizer.getIndicatorColor(posicao);
            View proxima = getChildAt(posicao + 1);
            // While the pager scrolls, the line slides (and its colour blends) towards the next tab.
            if (deslocamento > 0f && proxima != null) {
                // Linear interpolation between the two tabs' edges: with the left edge at 0, the
                // next tab's left edge at 200 and an offset of 0.25, the line starts at 50.
                esquerda += deslocamento * (proxima.getLeft() - esquerda);
                direita += deslocamento * (proxima.getRight() - direita);
                cor = misturar(cor, tabColorizer.getIndicatorColor(posicao + 1), deslocamento);
            }
            paint.setColor(cor);
            // A band espessura pixels tall along the strip's bottom edge.
            canvas.drawRect(esquerda, getHeight() - espessura, direita, getHeight(), paint);
        }

        /**
         * Blends each ARGB channel on its own and rounds it. For example, red going from 255 to 0
         * at a fraction of 0.25 gives 191.25, which rounds to 191; a fraction of 0 returns de and
         * 1 returns para.
         */
        private int misturar(int de, int para, float fracao) {
            return Color.argb(
                    Math.round(Color.alpha(de) + (Color.alpha(para) - Color.alpha(de)) * fracao),
                    Math.round(Color.red(de) + (Color.red(para) - Color.red(de)) * fracao),
                    Math.round(Color.green(de) + (Color.green(para) - Color.green(de)) * fracao),
                    Math.round(Color.blue(de) + (Color.blue(para) - Color.blue(de)) * fracao));
        }
    }
}
