/*
 * Counts calls in private preferences and shows the rate dialog when the count reaches five on a
 * call made from an Activity. The counter then resets.
 */
package com.dralavia.allstatus.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class AppRater {
    private static final int LAUNCHES_UNTIL_PROMPT = 5;

    public static void checkAndShow(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        int count = prefs.getInt("launch_count", 0) + 1;
        // For example, a stored 4 becomes 5, the dialog shows and 0 is saved. From a non-Activity
        // context the count keeps growing past 5, so the next call from an Activity prompts at
        // once.
        if (count >= LAUNCHES_UNTIL_PROMPT && context instanceof Activity) {
            DialogUtils.showRateDialog((Activity) context);
            count = 0;
        }
        prefs.edit().putInt("launch_count", count).apply();
    }
}
