// Stand-in for the MultiDex installer (shortened name): does nothing, as all classes are in one dex here.
package android.support.e;

import android.content.Context;

public class a_2 {
    public static void a(Context c) {
    }
}
