/*
 * Opens the system chooser to share a plain-text store link for this package, then finishes at
 * once so no screen of its own stays behind.
 */
package com.dralavia.allstatus.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dralavia.allstatus.R;

public class ShareActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(share, getString(R.string.share_app)));
        finish();
    }
}
