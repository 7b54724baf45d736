/*
 * Shows one status message per page in a ViewPager, with a banner ad, copy and share actions, and
 * an interstitial on leaving. onCreate sets up the ads, then initViewPager finds the pager before
 * registerPageListener and initContent use it. initContent fills the pager from the intent's
 * "messageList", starts at "position" and sets the title from "catTitle" or the default header.
 * Back, the toolbar arrow and the home item all go through onBackPressed, which finishes only
 * after the interstitial closes or fails to load.
 */
package com.dralavia.allstatus;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralavia.allstatus.adapter.StatusPagerAdapter;
import com.dralavia.allstatus.dialog.AppRater;
import com.dralavia.allstatus.dialog.DialogUtils;

import java.util.ArrayList;

public class StatusMainPage extends AppCompatActivity {

    /**
     * Static, pointing at the latest created instance; used for the rating prompt, the
     * interstitial ad unit id and the loader.
     */
    static Context appContext;
    ViewPager viewPager;
    StatusPagerAdapter pagerAdapter;
    AdView adView;
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    /**
     * Counts page selections modulo 5: after the fifth selection it drops back to 0, so it stays
     * between 0 and 4.
     */
    int pageChangeCount = 0;
    private FirebaseAnalytics firebaseAnalytics;
    ArrayList<String> messages = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dralavia.allstatus.R.layout.mainstatusview);
        appContext = StatusMainPage.this;
        AppRater.checkAndShow(appContext);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        MobileAds.initialize(this, getResources().getString(com.dralavia.allstatus.R.string.ad_app_id));
        adRequest = new AdRequest.Builder().build();

        adView = (AdView) findViewById(com.dralavia.allstatus.R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is hidden when no ad loads and shown once one arrives, so the layout keeps no
        // empty ad slot.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                adView.setVisibility(View.GONE);
                Log.e(logTag, "banner failed to load : " + error);
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                Log.e(logTag, "banner loaded ");
            }
        });
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(appContext.getResources().getString(com.dralavia.allstatus.R.string.interstitial_status_ad_unit_id));

        // initViewPager must run first because both following calls use viewPager.
        initViewPager();
        registerPageListener();
        initContent();
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            pageChangeCount++;
            if (pageChangeCount == 5) {
                pageChangeCount = 0;
            }
        }
    }

    public void initViewPager() {
        // Called during onCreate, this sets the slide animation for the transition that opened
        // this activity.
        overridePendingTransition(com.dralavia.allstatus.R.anim.slid_in_right,
                com.dralavia.allstatus.R.anim.slid_out_left);
        viewPager = (ViewPager) findViewById(com.dralavia.allstatus.R.id.viewpager);
    }

    public void initContent() {
        Intent i = getIntent();
        // The intent must carry "messageList"; without it messages is null and messages.size()
        // throws. A missing "position" reads as 0, the first page.
        messages = i.getStringArrayListExtra("messageList");
        Bundle b = i.getExtras();
        int position = b.getInt("position");
        int list_size = messages.size();
        String catTitle = i.getStringExtra("catTitle");
        Toolbar toolbar = (Toolbar) findViewById(com.dralavia.allstatus.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // call the onBackPressed() on this click
                onBackPressed();
            }
        });
        if (catTitle == null) {
            setTitle(getString(com.dralavia.allstatus.R.string.header));
        } else {
            setTitle(catTitle);
        }

        // The adapter gets the list and its size; copy and share later read the text back through
        // getStatus.
        pagerAdapter = new StatusPagerAdapter(this, list_size, messages);
        viewPager.setAdapter(pagerAdapter);
        // Set after the adapter so the pager has pages to select.
        viewPager.setCurrentItem(position);
    }

    public void registerPageListener() {
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.dralavia.allstatus.R.menu.status_main, menu);
        return true;
    }


    /**
     * Does not call super, so back never closes the activity directly; each press shows the
     * loader, loads a new ad and replaces the listener.
     */
    @Override
    public void onBackPressed() {
        // Shows an interstitial before leaving; leaves right away if it fails to load
        DialogUtils.showLoader(appContext);
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                Log.e(logTag, "interstitial_failed_to_load");
                dismissProgressDialog();
                overridePendingTransition(com.dralavia.allstatus.R.anim.slid_in_left,
                        com.dralavia.allstatus.R.anim.slid_out_right);
                // Leaves at once when the ad cannot load, so the user is not left on the loader.
                finish();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                dismissProgressDialog();
                // The activity stays open while the ad shows; onAdClosed finishes it.
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                overridePendingTransition(com.dralavia.allstatus.R.anim.slid_in_left,
                        com.dralavia.allstatus.R.anim.slid_out_right);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case com.dralavia.allstatus.R.id.action_copy: {
                copyMessage();
                return true;
            }
            case com.dralavia.allstatus.R.id.action_share: {
                shareMessage();
                return true;
            }case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void shareMessage() {
        DialogUtils.logSelectContent(StatusMainPage.this, firebaseAnalytics, "status_main_page", "share_message");
        String content = "";
        // Trace: with page 2 current, the shared text is a newline followed by getStatus(2), and
        // the subject is the header string.
        content += "\n" + pagerAdapter.getStatus(viewPager.getCurrentItem());

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources()
                .getString(com.dralavia.allstatus.R.string.header));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, content);

        startActivity(Intent.createChooser(sharingIntent, getResources().getString(
                com.dralavia.allstatus.R.string.app_name)));
    }

    private void copyMessage() {
        DialogUtils.logSelectContent(StatusMainPage.this, firebaseAnalytics, "status_main_page", "copy_message");

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the text of the page currently shown, then confirms with a short toast.
        clipboard.setText(pagerAdapter.getStatus(viewPager.getCurrentItem()));
        Toast.makeText(this, "Status Copied.",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the slide animations on every pause, so they apply to whichever transition is
        // pending at that moment.
        overridePendingTransition(com.dralavia.allstatus.R.anim.slid_in_left,
                com.dralavia.allstatus.R.anim.slid_out_right);
    }

    /**
     * Field initializers run at construction, so logTag is set before any ad callback uses it,
     * even though it is declared after them.
     */
    String logTag = "StatusMainPage";
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Dismisses only a showing loader; a missing or hidden dialog is left alone.
     */
    private void dismissProgressDialog() {
        if (DialogUtils.loaderDialog != null && DialogUtils.loaderDialog.isShowing()) {
            DialogUtils.loaderDialog.dismiss();
        }
    }
}
