// Stand-in for the support library's AppCompatActivity: hands on to the framework Activity.
package android.support.v7.app;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends android.app.Activity {
    public void setSupportActionBar(Toolbar t) {
        setActionBar(t);
    }

    public android.app.ActionBar getSupportActionBar() {
        return getActionBar();
    }

    public FragmentManager getSupportFragmentManager() {
        // Returns a new wrapper on each call, unlike the support library.
        return new FragmentManager(getFragmentManager());
    }
}
