/*
 * Shows a grid of apps fetched from the backend, a banner ad, and an empty-state text when no app
 * is listed. onCreate sets up the toolbar and banner, finds the views and then calls loadApps. The
 * request's callbacks show the loader when it starts and dismiss it when it ends, and every
 * outcome sets the grid and empty text so exactly one of them is visible. Unlike MenuPage, entries
 * are not filtered by installed state, and the list is selected by a fixed package id in the URL
 * rather than by the running package.
 */
package com.dralavia.allstatus;

import cz.msebera.android.httpclient.Header;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dralavia.allstatus.dialog.DialogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApplicationListActivity extends AppCompatActivity {

    Toolbar toolbar;
    GridView gridView;
    AdView adView;
    AdRequest adRequest;
    TextView emptyView;
    com.dralavia.allstatus.adapter.AppListAdapter adapter;
    /**
     * Filled only by the success callback and shared with AppListAdapter.
     */
    ArrayList<com.dralavia.allstatus.config.AppItem> apps = new ArrayList<>();
    String logTag = "AllAppsActivity";
    /**
     * Carries the list key and a fixed package id as query parameters, so params below stays
     * empty.
     */
    String appsUrl = "http://apps-backend.example/android_app/all/app.php?tag=appmaker&pid=com.appmaker.allstatus";

    /**
     * A "200" status adds one AppItem per entry of "data", with no filtering. Whatever the
     * outcome, the grid is visible only when apps is non-empty, otherwise the empty text; a
     * non-"200" status on first load therefore shows the empty text. The adapter is attached after
     * success or a parse error, never after a network failure.
     */
    private void loadApps() {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();

        RequestParams params = new RequestParams();
        Log.e(logTag, "URL:" + appsUrl + "?" + params);
        client.get(MoreApplicationListActivity.this, appsUrl, params, new JsonHttpResponseHandler() {

            @Override
            public void onFinish() {
                super.onFinish();

                // onFinish runs after both success and failure, so the loader is dismissed either
                // way.
                if (DialogUtils.loaderDialog != null && DialogUtils.loaderDialog.isShowing()) {

                    DialogUtils.loaderDialog.dismiss();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(logTag, "" + throwable.getMessage());

                if (DialogUtils.loaderDialog != null && DialogUtils.loaderDialog.isShowing()) {

                    DialogUtils.loaderDialog.dismiss();

                }

                // On first load apps is empty, so a failed request shows the empty text.
                if (apps.size() > 0) {

                    emptyView.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);

                } else {

                    emptyView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);

                }
            }

            @Override
            public void onStart() {
                super.onStart();

                // The loader appears when the request starts and stays until onFinish or onFailure
                // dismisses it.
                DialogUtils.showLoader(MoreApplicationListActivity.this);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Log.e(logTag, "onSuccess--====>" + response);

                    JSONObject jsonObject = new JSONObject("" + response);

                    String status = jsonObject.getString("status");

                    if (status.equals("200")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            apps.add(new com.dralavia.allstatus.config.AppItem(obj.getString("id"),
                                    obj.getString("name"), obj.getString("package_name"), obj.getString("link"),
                                    obj.getString("image"), obj.getString("live")));
                        }
                    }

                    // Example: a "200" response with an empty "data" array leaves apps empty and
                    // shows the empty text.
                    if (apps.size() > 0) {

                        emptyView.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);

                    } else {

                        emptyView.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    Log.e(logTag, "Exception error : " + e.getMessage());

                    // Entries parsed before the error remain, so a partial list still shows the
                    // grid.
                    if (apps.size() > 0) {

                        emptyView.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);

                    } else {

                        emptyView.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);

                    }
                }

                // Attached after a parse error too, so the apps added before it still show.
                MoreApplicationListActivity.this.adapter = new com.dralavia.allstatus.adapter.AppListAdapter(MoreApplicationListActivity.this, apps);
                gridView.setAdapter(MoreApplicationListActivity.this.adapter);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes immediately, without the interstitial the other screens show.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.all_apps_activity);

        // StrictMode is available from API 9; this policy permits every operation on the main
        // thread.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();

            StrictMode.setThreadPolicy(policy);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Routes toolbar navigation through onBackPressed, which finishes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        MobileAds.initialize(this, getResources().getString(R.string.ad_app_id));

        // Found before loadApps because every callback outcome sets these views' visibility.
        emptyView = (TextView) findViewById(R.id.txt_no_items);

        gridView = (GridView) findViewById(R.id.list_all_apps);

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

        // Called last, once the views its callbacks touch are in place.
        loadApps();
    }

}
