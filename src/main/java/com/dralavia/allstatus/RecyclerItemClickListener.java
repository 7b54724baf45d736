/*
 * Turns single taps on RecyclerView rows into onItemClick calls that carry the tapped child view
 * and its adapter position. Every touch goes to a GestureDetector whose listener reports only a
 * completed single tap, and the callback fires only when the touch lands on a child.
 */
package com.dralavia.allstatus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener
        implements RecyclerView.OnItemTouchListener{
    private OnItemClickListener listener;
    GestureDetector gestureDetector;

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener lis) {
        this.listener = lis;
        gestureDetector = new GestureDetector(context, new TapGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
        }
        // Returning false never takes over the gesture, so the RecyclerView still scrolls and its
        // children still receive touches.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }
}
