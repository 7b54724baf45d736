/*
 * Builds the start menu screen: a banner ad, a horizontal strip of other apps fetched from a
 * backend and kept only when not installed on the device, and a next button that shows an
 * interstitial ad before opening CategoryPage. onCreate prepares the ads, starts the asynchronous
 * app-list request, wires the button and then registers for push messages. Registration subscribes
 * to the "news" topic. With a token already present, it reports token, device id and
 * notification-enabled flag to the backend two seconds later; without one, it starts
 * MyFirebaseInstanceIDService. The static appContext, set first in onCreate, is the context handed
 * to the loader, the rater and the layout manager.
 */
package com.dralavia.allstatus;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dralavia.allstatus.dialog.AppRater;
import com.dralavia.allstatus.dialog.DialogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuPage extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate and passed to DialogUtils.logSelectContent when the next button is clicked.
     */
    private FirebaseAnalytics analytics;

    Button nextButton = null;
    String logTag = "MenuPage";
    /**
     * Holds the messaging token read in registerForNotifications; the delayed runnable reads this
     * field, not a local copy.
     */
    String token = "";

    /**
     * Static, so it refers to the most recently created MenuPage; onCreate assigns it before any
     * other code uses it.
     */
    static Context appContext;
    RecyclerView recyclerView;
    MenuPage.AppRowAdapter adapter;
    /**
     * Filled only by the success callback of loadApps and handed to AppRowAdapter as the same list
     * object, not a copy.
     */
    ArrayList<com.dralavia.allstatus.config.AppItem> apps = new ArrayList<>();
    AdView adView;
    InterstitialAd interstitialAd;
    /**
     * Built in onCreate and reused for every interstitial load triggered by the next button.
     */
    AdRequest adRequest;

    /**
     * Sends a GET with tag "add", the token, the device id, this package name, an account value
     * and a status flag; callers pass "1" when notifications are enabled and "0" when not. The
     * response is only logged, and a missing "status" key is caught and logged.
     */
    private void registerUser(String token, String androidId, String state) {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();

        RequestParams params = new RequestParams();
        params.put("tag", "add");
        params.put("token", token);
        params.put("deviceID", androidId);
        params.put("package", getPackageName());
        params.put("account", "appmaker");
        params.put("status", state);

        String url = "https://apps-backend.example/android_app/ads/user.php";
        Log.e(logTag, "URL:" + url + "?" + params);
        client.get(MenuPage.this, url, params, new JsonHttpResponseHandler() {

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // getMessage() can be null, and Log.e throws on a null message, hence the "".
                Log.e(logTag, "" + throwable.getMessage());
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    Log.e(logTag, "onSuccess--====>" + response);

                    // Re-parses the response from its string form; getString throws JSONException
                    // when "status" is absent, which lands in the catch below.
                    JSONObject jsonObject = new JSONObject("" + response);

                    String status = jsonObject.getString("status");

                    if (status.equals("200")) {

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    Log.e(logTag, "Exception error : " + e.getMessage());

                }
            }
        });
    }

    /**
     * Asking PackageManager for the package's info succeeds only when it is installed;
     * NameNotFoundException is the sole not-installed signal, so any other exception would
     * propagate.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * On a "200" status, turns each entry of "data" into an AppItem unless its package is already
     * installed, then attaches the adapter with a horizontal layout. With another status the
     * adapter is still attached, showing an empty strip. A JSON error part-way (for example a
     * missing "link") jumps to the catch: entries added before it stay in apps, but no adapter is
     * attached, and on network failure none is attached either.
     */
    private void loadApps() {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();

        RequestParams params = new RequestParams();
        // The package id goes in the query string itself while params stays empty, so the current
        // package name selects the list.
        final String url = "http://apps-backend.example/android_app/all/app.php?tag=appmaker&pid=" + getPackageName();
        Log.e(logTag, "URL:" + url + "?" + params);
        client.get(MenuPage.this, url, params, new JsonHttpResponseHandler() {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(logTag, "" + throwable.getMessage());
            }

            @Override
            public void onStart() {
                super.onStart();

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

                            // Filters out installed apps: a response of five entries with two of
                            // them installed yields three tiles.
                            if(!isPackageInstalled(obj.getString("package_name"))) {
                                apps.add(new com.dralavia.allstatus.config.AppItem(obj.getString("id"),
                                        obj.getString("name"), obj.getString("package_name"), obj.getString("link"),
                                        obj.getString("image"), obj.getString("live")));
                            }
                        }

                    }

                    // Runs on the response callback, so the strip has no adapter until the backend
                    // answers.
                    MenuPage.this.adapter = new MenuPage.AppRowAdapter(MenuPage.this, apps);
                    LinearLayoutManager horizontalLayout = new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false);

                    recyclerView.setLayoutManager(horizontalLayout);
                    recyclerView.setAdapter(MenuPage.this.adapter);

                } catch (Exception e) {
                    e.printStackTrace();

                    Log.e(logTag, "Exception error : " + e.getMessage());

                }
            }
        });
    }

    /**
     * Subscription to the topic happens every time, independent of whether a token exists yet.
     */
    private void registerForNotifications() {
        FirebaseMessaging.getInstance().subscribeToTopic("news");

        Log.d("AndroidBash", "Subscribed");

        // getToken returns null while no token has been generated; that case, like an empty
        // string, takes the else branch.
        token = FirebaseInstanceId.getInstance().getToken();

        if (token != null && !token.equals("")) {

            Handler handler = new Handler();

            // The network check runs when the runnable fires two seconds later, not now; if
            // offline then, nothing is sent and nothing here retries.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (isNetworkAvailable()) {
                        Log.e("AndroidBash", "token : " + token);

                        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                        Log.e("AndroidBash", "android_id : " + android_id);

                        // Sends "1" or "0" so the backend records whether this device currently
                        // allows notifications.
                        if (NotificationManagerCompat.from(appContext).areNotificationsEnabled()) {
                            registerUser(token, android_id, "1");
                        } else {
                            registerUser(token, android_id, "0");
                        }
                    }
                }
            }, 2000);

        } else {

            // Starts the token service so a token can be obtained when none was available here.
            startService(new Intent(this, MyFirebaseInstanceIDService.class));

        }
    }

    /**
     * Treats any active network reported by getActiveNetworkInfo as available; null means no
     * active network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null;
    }

    /**
     * The loader dialog is a static field of DialogUtils shared by screens, so it is dismissed
     * only when present and still showing.
     */
    private void dismissProgress() {

        if (DialogUtils.loaderDialog != null && DialogUtils.loaderDialog.isShowing()) {

            DialogUtils.loaderDialog.dismiss();

        }

    }

    /**
     * Must run before setListeners, which dereferences nextButton.
     */
    public void setupViews() {

        overridePendingTransition(R.anim.slid_in_right, R.anim.slid_out_left);


        nextButton = (Button) findViewById(R.id.btnnext);

    }

    public void setListeners() {
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back press never closes the screen directly; leaving is left to
        // the rate dialog.
        DialogUtils.showRateDialog(MenuPage.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Logs the click, shows the loader and loads an interstitial. CategoryPage opens
            // either when loading fails or after a loaded ad is shown and closed. Each click
            // installs a new listener, replacing the previous one.
            case R.id.btnnext:
                DialogUtils.logSelectContent(MenuPage.this, analytics, "start", "splash");

                DialogUtils.showLoader(appContext);
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);

                        Log.e(logTag, "interstitial_failed_to_load");

                        dismissProgress();

                        Intent i = new Intent(MenuPage.this, CategoryPage.class);
                        startActivity(i);

                        // Follows startActivity so the slide animation applies to that transition.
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

                        Intent i = new Intent(MenuPage.this, CategoryPage.class);
                        startActivity(i);

                        overridePendingTransition(R.anim.slid_in_left, R.anim.slid_out_right);
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_page);

        // Assigned before AppRater and the later calls that take appContext.
        appContext = this;
        AppRater.checkAndShow(appContext);

        analytics = FirebaseAnalytics.getInstance(this);

        // Initialises the ads SDK before the banner and interstitial below request ads.
        MobileAds.initialize(this, getResources().getString(R.string.ad_app_id));

        adRequest = new AdRequest.Builder().build();
        adView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The banner is hidden when no ad arrives and shown again when one loads.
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

        // The ad unit id must be set before the first loadAd, which happens only on a button
        // click.
        interstitialAd.setAdUnitId(appContext.getResources().getString(R.string.interstitial_all_ad_unit_id));

        // Found before loadApps so the response callback has a RecyclerView to configure.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_frame);

        loadApps();

        setupViews();
        setListeners();

        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);
            }
        }

        // Runs last, after the screen and ads are set up.
        registerForNotifications();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Extends the raw Adapter type, so onBindViewHolder casts to AppViewHolder; the cast holds
     * because onCreateViewHolder returns only AppViewHolder instances. items is the activity's own
     * apps list.
     */
    private class AppRowAdapter extends RecyclerView.Adapter {
        Context context;
        ArrayList<com.dralavia.allstatus.config.AppItem> items;
        LayoutInflater inflater;

        public AppRowAdapter(Context ctx, ArrayList<com.dralavia.allstatus.config.AppItem> objects) {
            context = ctx;
            items = objects;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return inflateViewHolder(viewGroup, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((MenuPage.AppRowAdapter.AppViewHolder) holder, position);
        }

        /**
         * Sets the name, loads the icon with Glide using full disk caching and a cross-fade, and
         * makes the row open the app's link. setSelected(true) is what lets a TextView marquee
         * scroll when its layout asks for ellipsized marquee text.
         */
        public void bindItem(MenuPage.AppRowAdapter.AppViewHolder holder, final int position) {
            holder.nameView.setText(items.get(position).getName());
            holder.nameView.setSelected(true);

            com.bumptech.glide.Glide.with(this.context).load(items.get(position).getImage()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).crossFade().into(holder.iconView);

            holder.container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent webIntent = new Intent(Intent.ACTION_VIEW);
                    // position is captured when the row is bound, so the click opens the link of
                    // the item bound at that index.
                    webIntent.setData(Uri.parse(items.get(position).getLink()));
                    context.startActivity(webIntent);

                }
            });
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public MenuPage.AppRowAdapter.AppViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflating with the parent but attach set to false gives the row the parent's layout
            // params without adding it; RecyclerView adds it itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_apps_items_1, viewGroup, false);

            return new MenuPage.AppRowAdapter.AppViewHolder(view);
        }


        /**
         * Caches the name, icon and container views found once per inflated row.
         */
        public class AppViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView nameView;

            LinearLayout container;

            public AppViewHolder(View itemView) {
                super(itemView);

                nameView = (TextView) itemView.findViewById(R.id.txt_app_name);

                iconView = (ImageView) itemView.findViewById(R.id.img_app);

                container = (LinearLayout) itemView.findViewById(R.id.lay_main);
            }
        }
    }

}
