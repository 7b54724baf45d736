/*
 * Backs a list or grid of AppItem rows, each showing the item's name and an icon loaded from its
 * image URL. A tap on a row opens the item's link through an ACTION_VIEW intent started from the
 * adapter's context. The adapter keeps the list it is given rather than a copy.
 */
package com.dralavia.allstatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dralavia.allstatus.R;
import com.dralavia.allstatus.config.AppItem;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<AppItem> apps;

    public AppListAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when offered, and every field and the click listener are set
        // again below, so a reused row never keeps the previous item's data.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.all_apps_items_1, parent, false);
        final AppItem app = apps.get(position);
        TextView name = view.findViewById(R.id.txt_app_name);
        name.setText(app.getName());
        // The selected state lets a TextView with marquee ellipsizing scroll a long name;
        // otherwise it has no visible effect.
        name.setSelected(true);
        // Glide caches both the fetched original and resized copies on disk and fades the icon in
        // once it is ready.
        Glide.with(context).load(app.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade()
                .into((ImageView) view.findViewById(R.id.img_app));
        // Each bind replaces the listener with one that captures this position's item, so a
        // recycled row opens the link of the item it now shows.
        view.findViewById(R.id.lay_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
            }
        });
        return view;
    }
}
