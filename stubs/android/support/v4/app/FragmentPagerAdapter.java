// Stand-in for the support library's FragmentPagerAdapter: pages are framework fragments added to the pager.
package android.support.v4.app;

import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final android.app.FragmentManager m;
    private FragmentTransaction t;

    public FragmentPagerAdapter(FragmentManager fm) {
        m = fm.m;
    }

    public abstract Fragment getItem(int position);

    private FragmentTransaction tx() {
        if (t == null) t = m.beginTransaction();
        return t;
    }

    @Override
    public Object instantiateItem(ViewGroup c, int p) {
        // The tag uses the position itself, whereas the support library's adapter uses
        // getItemId(position), which this stub does not offer.
        String tag = "android:switcher:" + c.getId() + ":" + p;
        android.app.Fragment f = m.findFragmentByTag(tag);
        if (f != null) tx().attach(f);
        else tx().add(c.getId(), f = getItem(p), tag);
        return f;
    }

    @Override
    public void destroyItem(ViewGroup c, int p, Object o) {
        tx().detach((android.app.Fragment) o);
    }

    @Override
    public void finishUpdate(ViewGroup c) {
        if (t != null) {
            t.commitNowAllowingStateLoss();
            t = null;
        }
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return ((android.app.Fragment) o).getView() == v;
    }
}
