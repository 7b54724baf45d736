/*
 * Shows plain text rows in a RecyclerView, either the labels of CategoryItems or a list of message
 * strings. Rows get a tap handler only if prepare() ran before those rows were created. Such a tap
 * calls openStatusPage on the hosting MessagePage with the row's position.
 */
package com.dralavia.allstatus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralavia.allstatus.MessagePage;
import com.dralavia.allstatus.config.CategoryItem;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<String> items;
    private boolean openOnTap;

    /**
     * Only the labels are copied, in the given order; the codes are dropped.
     */
    public CategoryAdapter(Context context, ArrayList<CategoryItem> categories) {
        this.context = context;
        items = new ArrayList<>();
        for (CategoryItem item : categories) items.add(item.getLabel());
    }

    /**
     * The message list itself is kept, not a copy.
     */
    public CategoryAdapter(Context context, ArrayList<String> messages, String catTitle) {
        this.context = context;
        items = messages;
    }

    // Message rows open the status page when tapped; category taps are handled by the fragment
    public void prepare() {
        // This must run before the first onCreateViewHolder, because the flag is read only when
        // holders are made; holders built earlier stay without a listener.
        openOnTap = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // When this flag is set the context must be a MessagePage, or the cast in the listener
        // fails on tap.
        if (openOnTap) {
            // The position is read from the holder at tap time, so it follows the row's current
            // adapter position rather than the one it had when the holder was built.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MessagePage) context).openStatusPage(holder.getAdapterPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
