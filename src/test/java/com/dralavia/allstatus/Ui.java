/*
 * Two helpers for Robolectric tests: a poll loop that sleeps and advances the main looper until a
 * condition holds, and a depth-first walk that gathers, parent before children, the texts a view
 * tree shows.
 */
package com.dralavia.allstatus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: waits on the main looper for the backend's answers, reads what a screen shows. */
public class Ui {

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, and each turn sleeps at least 20 ms, so at most about
        // 750 turns fit.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The real sleep lets other threads progress; idleFor then moves the main looper's
            // clock 20 ms and runs the tasks due by then.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown needs this view and its ancestors to be visible and attached, so hidden views
        // and empty texts add nothing.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
