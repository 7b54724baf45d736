/*
 * Feeds a ViewPager with one centred TextView per message, built in code and added to the
 * container on demand. The pager removes the page again in destroyItem. The page view itself is
 * the key handed back to the pager, and getStatus lets the host read the message at any position.
 */
package com.dralavia.allstatus.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class StatusPagerAdapter extends PagerAdapter {
    private final Context context;
    private final int count;
    private final ArrayList<String> messages;

    public StatusPagerAdapter(Context context, int count, ArrayList<String> messages) {
        this.context = context;
        this.count = count;
        this.messages = messages;
    }

    public String getStatus(int position) {
        return messages.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the constructor and must not exceed messages.size(), because each
        // page reads its text from the list by index.
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        // This is 24 dp in pixels: at density 2.0 it gives 48 px on each side, and the cast drops
        // any fraction.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        page.setPadding(pad, pad, pad, pad);
        page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        page.setGravity(Gravity.CENTER);
        page.setText(messages.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is its own key, so the pager matches a child to its page by identity.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
