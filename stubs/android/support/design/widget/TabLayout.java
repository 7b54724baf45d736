// Stand-in for the design library's TabLayout: a row of TextView tabs kept in step with a ViewPager.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> ls = new ArrayList<>();
    private int sel = -1;

    public TabLayout(Context c) {
        this(c, null);
    }

    public TabLayout(Context c, AttributeSet a) {
        super(c, a);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(ViewPager vp) {
        removeAllViews();
        tabs.clear();
        sel = -1;
        int n = vp.getAdapter() == null ? 0 : vp.getAdapter().getCount();
        for (int i = 0; i < n; i++) {
            Tab t = new Tab(i, new TextView(getContext()));
            t.v.setText(vp.getAdapter().getPageTitle(i));
            t.v.setGravity(Gravity.CENTER);
            t.v.setPadding(16, 24, 16, 24);
            t.v.setOnClickListener(v -> {
                select(t.p);
                vp.setCurrentItem(t.p);
            });
            tabs.add(t);
            addView(t.v, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Each call adds one more page listener and keeps any added before; the design library's
        // setupWithViewPager removes the listener it put on an earlier pager.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int p, float o, int px) {
            }

            public void onPageSelected(int p) {
                if (p != sel) select(p);
            }

            public void onPageScrollStateChanged(int s) {
            }
        });
        if (n > 0) select(vp.getCurrentItem());
    }

    private void select(int p) {
        Tab old = sel < 0 ? null : tabs.get(sel), t = tabs.get(p);
        if (old == t) {
            for (OnTabSelectedListener l : ls) l.onTabReselected(t);
            return;
        }
        sel = p;
        if (old != null) style(old, false);
        style(t, true);
        for (OnTabSelectedListener l : ls) {
            if (old != null) l.onTabUnselected(old);
            l.onTabSelected(t);
        }
    }

    /**
     * Marks the selected tab with bold text and a tinted background; the design library's
     * TabLayout draws a sliding indicator line instead.
     */
    private static void style(Tab t, boolean on) {
        t.v.setSelected(on);
        t.v.setTypeface(null, on ? Typeface.BOLD : Typeface.NORMAL);
        t.v.setBackgroundColor(on ? 0x33000000 : Color.TRANSPARENT);
    }

    public int getSelectedTabPosition() {
        return sel;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener l) {
        ls.add(l);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        final int p;
        final TextView v;

        Tab(int p, TextView v) {
            this.p = p;
            this.v = v;
        }

        public int getPosition() {
            return p;
        }
    }
}
