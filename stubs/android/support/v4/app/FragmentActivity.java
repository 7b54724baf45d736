// Stand-in for the support library's FragmentActivity: only exists for Glide's instanceof checks.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
