/*
 * Under Robolectric, starts the local backend, opens the activity the manifest names as launcher,
 * waits until the recyclerView_frame list holds at least one row, then prints the screen's class
 * name and each shown, non-empty text in its view tree.
 */
package com.dralavia.allstatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start: launches the manifest's launcher activity and prints its visible texts. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Opens HTTP on this port and HTTPS on 443; a repeat call in the same JVM returns at once,
        // so several tests can call it.
        backend.Backend.start(80);
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is looked up in the manifest rather than named, so the test follows
        // whichever activity holds that role.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start, post-create, resume and visible, so the views exist and are
        // attached before the wait.
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        RecyclerView row = screen.findViewById(R.id.recyclerView_frame);
        // Polls for up to 15 seconds, running the main looper between checks, and throws
        // AssertionError if no row appears.
        Ui.waitFor(() -> row.getChildCount() > 0);
        System.out.println("== " + screen.getClass().getSimpleName() + " shows:");
        for (String text : Ui.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
