/*
 * Lists the messages of one category, read from the bundled database through DatabaseHelper, and
 * opens StatusMainPage at a tapped message. The category id, table name and title come from the
 * launching intent. Opening a message, going back and choosing more apps each show a loader and
 * load an interstitial, continuing only after the ad fails to load or is closed. onCreate sets up
 * the ads, then setupToolbar (opens the database, reads the extras), then setupRecycler, which
 * needs those extras for its query.
 */
package com.dralavia.allstatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralavia.allstatus.adapter.CategoryAdapter;
import com.dralavia.allstatus.config.RateActivity;
import com.dralavia.allstatus.config.ShareActivity;
import com.dralavia.allstatus.dialog.AppRater;
import com.dralavia.allstatus.dialog.DatabaseHelper;
import com.dralavia.allstatus.dialog.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;

public class MessagePage extends AppCompatActivity {

    /**
     * Static, so it refers to the latest MessagePage; set in onCreate before the loader and rater
     * use it.
     */
    static Context appContext;

    private FirebaseAnalytics analytics;

    Toolbar toolbar;
    RecyclerView recyclerView;
    /**
     * Filled by loadMessages and sent whole to StatusMainPage, so the next screen gets every
     * message, not just the tapped one.
     */
    ArrayList<String> messages = new ArrayList<>();
    CategoryAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Created at construction and replaced by a fresh helper in setupToolbar before any query
     * runs.
     */
    DatabaseHelper databaseHelper = new DatabaseHelper(this);
    String logTag = "MessagePage";
    /**
     * Falls back to 1 when the intent carries no "catId".
     */
    int catId;
    String tableName;
    String catTitle;

    AdView adView;
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    /**
     * Records the index last passed to openStatusPage.
     */
    int position;

    private void dismissProgress() {

        if (DialogUtils.loaderDialog != null && DialogUtils.loaderDialog.isShowing()) {

            DialogUtils.loaderDialog.dismiss();

        }

    }

    /**
     * Builds the StatusMainPage intent from the full list, the tapped index and the title; tapping
     * the third row passes position 2. The intent is final so the ad callbacks below launch that
     * same intent once the ad fails or is closed.
     */
    public void openStatusPage(int pos) {

        position = pos;

        final Intent intent = new Intent(MessagePage.this, StatusMainPage.class);

        intent.putExtra("messageList", messages);
        intent.putExtra("position", pos);
        intent.putExtra("catTitle", catTitle);

        DialogUtils.logSelectContent(MessagePage.this, analytics, "message_page", catTitle);

        DialogUtils.showLoader(appContext);
        interstitialAd.loadAd(adRequest);
        // The listener is set after loadAd; results arrive asynchronously, and each call replaces
        // the earlier listener.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                Log.e(logTag, "interstitial_failed_to_load");

                dismissProgress();

                startActivity(intent);

                overridePendingTransition(R.anim.slid_in_left, R.anim.slid_out_right);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                dismissProgress();

                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                startActivity(intent);

                overridePendingTransition(R.anim.slid_in_left, R.anim.slid_out_right);
            }
        });
    }

    public void setupToolbar() {

        overridePendingTransition(R.anim.slid_in_right, R.anim.slid_out_left);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerviewTab);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // Shows the up arrow; its clicks are routed to onBackPressed, which runs the ad flow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        databaseHelper = new DatabaseHelper(this);

        try {
            // If copying the database fails, the error is only logged, and openDatabase still runs
            // afterwards.
            databaseHelper.createDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs even when createDatabase threw, so queries then go to whatever database file
        // exists.
        databaseHelper.openDatabase();

        Intent intent = getIntent();

        catId = intent.getIntExtra("catId", 1);
        // tableName may be null when the extra is absent; it is passed unchanged to the query.
        tableName = intent.getStringExtra("tableName");
        catTitle = intent.getStringExtra("catTitle");


        // Uses the category title as screen title, or the header string when no title was passed.
        if (catTitle != null) {
            setTitle(catTitle);
        } else {
            setTitle(getString(R.string.header));
        }

        layoutManager = new LinearLayoutManager(this);

    }

    /**
     * loadMessages runs before the adapter is created, and prepare before setAdapter, so the
     * adapter sees the filled list.
     */
    public void setupRecycler() {

        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        loadMessages();

        adapter = new CategoryAdapter(this, messages, catTitle);

        adapter.prepare();

        recyclerView.setAdapter(adapter);
    }

    public void loadMessages() {
        // Converts catId to a string for the query and appends rather than replaces, so a second
        // call would list every message twice.
        messages.addAll(databaseHelper.getMessagesByCategory("" + catId, tableName));
    }

    /**
     * Does not call super; the screen finishes only after the interstitial fails to load or is
     * closed, with the slide animation set just before finish.
     */
    @Override
    public void onBackPressed() {

        DialogUtils.showLoader(appContext);
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                Log.e(logTag, "interstitial_failed_to_load");

                dismissProgress();

                overridePendingTransition(R.anim.slid_in_left, R.anim.slid_out_right);
                finish();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                dismissProgress();

                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                overridePendingTransition(R.anim.slid_in_left, R.anim.slid_out_right);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_page);

        appContext = this;
        AppRater.checkAndShow(appContext);

        analytics = FirebaseAnalytics.getInstance(this);

        MobileAds.initialize(this, getResources().getString(R.string.ad_app_id));

        adRequest = new AdRequest.Builder().build();
        adView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
                Log.e(logTag, "banner failed to load : " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                Log.e(logTag, "banner loaded ");
            }
        });

        interstitialAd = new InterstitialAd(this);

        // Uses the message-screen interstitial unit id, set before the first loadAd.
        interstitialAd.setAdUnitId(appContext.getResources().getString(R.string.interstitial_message_ad_unit_id));

        setupToolbar();
        setupRecycler();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Rate and share open their screens directly; only more apps waits on an interstitial.
        switch (id) {
            case R.id.rate_app:
                DialogUtils.logSelectContent(MessagePage.this, analytics, "message_page", "rate_app");

                Intent iSub = new Intent(MessagePage.this, RateActivity.class);
                startActivity(iSub);

                return true;
            // Same ad-gated flow as opening a message, ending in MoreApplicationListActivity,
            // without an animation override.
            case R.id.more_apps:
                DialogUtils.logSelectContent(MessagePage.this, analytics, "message_page", "more_app");

                DialogUtils.showLoader(appContext);
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);

                        Log.e(logTag, "interstitial_failed_to_load");

                        dismissProgress();

                        Intent i = new Intent(MessagePage.this, MoreApplicationListActivity.class);
                        startActivity(i);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        dismissProgress();

                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        Intent i = new Intent(MessagePage.this, MoreApplicationListActivity.class);
                        startActivity(i);
                    }
                });

                return true;
            case R.id.share_app:
                DialogUtils.logSelectContent(MessagePage.this, analytics, "message_page", "share_app");

                Intent iShr = new Intent(MessagePage.this, ShareActivity.class);
                startActivity(iShr);

                return true;
            default:
                // Other items, such as the home button, go to the default handling.
                return super.onOptionsItemSelected(item);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();

        // Applies the slide animation whenever the screen pauses, including when another screen
        // opens over it.
        overridePendingTransition(R.anim.slid_in_left, R.anim.slid_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
