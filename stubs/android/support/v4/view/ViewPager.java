// Stand-in for the support library's ViewPager: the framework's internal one, plus several page listeners.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import java.util.ArrayList;
import java.util.List;

public class ViewPager extends com.android.internal.widget.ViewPager {
    private final List<OnPageChangeListener> ls = new ArrayList<>();

    public ViewPager(Context c) {
        this(c, null);
    }

    public ViewPager(Context c, AttributeSet a) {
        super(c, a);
        // A later setOnPageChangeListener call replaces this dispatcher and silences the added
        // listeners; the support ViewPager keeps both.
        super.setOnPageChangeListener(new OnPageChangeListener() {
            public void onPageScrolled(int p, float o, int px) {
                for (OnPageChangeListener l : new ArrayList<>(ls)) l.onPageScrolled(p, o, px);
            }

            public void onPageSelected(int p) {
                for (OnPageChangeListener l : new ArrayList<>(ls)) l.onPageSelected(p);
            }

            public void onPageScrollStateChanged(int s) {
                for (OnPageChangeListener l : new ArrayList<>(ls)) l.onPageScrollStateChanged(s);
            }
        });
    }

    public void addOnPageChangeListener(OnPageChangeListener l) {
        ls.add(l);
    }
}
