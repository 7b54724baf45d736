/*
 * Static helpers for a blocking progress loader, the rate-or-exit prompt, and an analytics
 * select_content event.
 */
package com.dralavia.allstatus.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dralavia.allstatus.R;
import com.dralavia.allstatus.config.RateActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public class DialogUtils {
    /**
     * Holds the most recent loader so other code can dismiss it; each showLoader call overwrites
     * it.
     */
    public static ProgressDialog loaderDialog;

    public static void showLoader(Context context) {
        loaderDialog = new ProgressDialog(context);
        loaderDialog.setMessage("Loading...");
        // It cannot be cancelled by back or by outside taps, so it stays until code dismisses it.
        loaderDialog.setCancelable(false);
        loaderDialog.show();
    }

    public static void showRateDialog(final Activity activity) {
        // The positive button starts RateActivity, which hands off to the store, and the negative
        // button finishes the calling activity. Closing the dialog by back or an outside touch
        // does neither, so the activity stays open.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_app, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, RateActivity.class));
                    }
                })
                .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    public static void logSelectContent(Context context, FirebaseAnalytics analytics,
                                        String contentType, String itemId) {
        // The event carries the content type and item id. For a tab tap, BrowseTest expects the
        // logged text to contain select_content and the tab's name.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
