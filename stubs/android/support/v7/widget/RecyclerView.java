// Stand-in for the support library's RecyclerView: hands on to the framework's internal one.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RecyclerView extends com.android.internal.widget.RecyclerView {
    public RecyclerView(Context c) {
        super(c);
    }

    public RecyclerView(Context c, AttributeSet a) {
        super(c, a);
    }

    // The support library's listener takes this class, so it is adapted to the internal one.
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallow);
    }

    public void addOnItemTouchListener(OnItemTouchListener l) {
        super.addOnItemTouchListener(new com.android.internal.widget.RecyclerView.OnItemTouchListener() {
            public boolean onInterceptTouchEvent(com.android.internal.widget.RecyclerView rv, MotionEvent e) {
                return l.onInterceptTouchEvent(RecyclerView.this, e);
            }

            public void onTouchEvent(com.android.internal.widget.RecyclerView rv, MotionEvent e) {
                l.onTouchEvent(RecyclerView.this, e);
            }

            public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
                l.onRequestDisallowInterceptTouchEvent(disallow);
            }
        });
    }
}
