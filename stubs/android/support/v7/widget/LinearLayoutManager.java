// Stand-in for the support library's LinearLayoutManager: hands on to the framework's internal one.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends com.android.internal.widget.LinearLayoutManager {
    public LinearLayoutManager(Context c) {
        super(c);
    }

    public LinearLayoutManager(Context c, int orientation, boolean reverse) {
        super(c, orientation, reverse);
    }
}
