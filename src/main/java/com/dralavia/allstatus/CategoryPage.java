/*
 * Shows a tabbed screen with one tab per language. Each tab is a CategoryFragment holding the
 * category list that DatabaseHelper reads for that language's id, and the screen also has a banner
 * ad and an interstitial ad. onCreate sets the static appContext and prepares both ads, then calls
 * setupViews, which finds the ViewPager and opens the database, before setupTabs, which needs
 * both. Leaving by back or the toolbar arrow, or opening the more-apps list from the menu, first
 * shows a loading dialog and loads the interstitial; its listener then closes the dialog and
 * either shows the ad or carries on at once. Tab switches and menu picks are logged to Firebase
 * Analytics.
 */
package com.dralavia.allstatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralavia.allstatus.config.CategoryItem;
import com.dralavia.allstatus.config.RateActivity;
import com.dralavia.allstatus.config.ShareActivity;
import com.dralavia.allstatus.dialog.AppRater;
import com.dralavia.allstatus.dialog.DatabaseHelper;
import com.dralavia.allstatus.dialog.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CategoryPage extends AppCompatActivity {
    AdView adView;
    AdRequest adRequest;
    InterstitialAd interstitialAd;

    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Static, set to this activity in onCreate; the loading dialog and AppRater are given this
     * context.
     */
    static Context appContext;
    Toolbar toolbar;

    private FirebaseAnalytics analytics;

    /**
     * Tab titles, matched by index to categoryIds: both arrays have nine entries, and setupTabs
     * loops over languages.length, so categoryIds must never be shorter.
     */
    private String[] languages =
            {"ENGLISH", "HINDI", "MARATHI", "PUNJABI", "GUJARATI", "TAMIL", "TELUGU", "KANNADA",
                    "BANGALI"};

    /**
     * Built when the activity object is created, before onCreate; setupViews replaces it with a
     * new helper, and that new helper is the one whose database is created and opened.
     */
    DatabaseHelper loader = new DatabaseHelper(this);

    private String[] categoryIds =
            {"english_cat", "hindi_cat", "marathi_cat", "punjabi_cat", "gujarati_cat",
                    "tamil_cat", "telugu_cat", "kannad_cat", "bangla_cat"};

    String TAG = "CategoryPage";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_page);
        // Must be set before AppRater and the ad setup below, which read it.
        appContext = this;
        AppRater.checkAndShow(appContext);
        analytics = FirebaseAnalytics.getInstance(CategoryPage.this);

        MobileAds.initialize(CategoryPage.this,
                getResources().getString(R.string.ad_app_id));

        adRequest = new AdRequest.Builder().build();
        adView = findViewById(R.id.adView);
        // This request object is also reused for every interstitial load in onBackPressed and the
        // more-apps menu item.
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is hidden when loading fails and shown when it succeeds, so no empty ad space
        // stays on screen.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
                Log.e(TAG, "banner failed to load : " + i);
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                Log.e(TAG, "banner loaded ");
            }
        });

        // Only the ad unit is set here; the interstitial is loaded on demand when the user leaves
        // or opens the more-apps list.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(appContext.getResources().getString(R.string.interstitial_category_ad_unit_id));

        setupViews();
        setupTabs();
    }

    public void setupViews() {
        overridePendingTransition(R.anim.slid_in_right,
                R.anim.slid_out_left);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the arrow through the overridden onBackPressed, so this exit also goes
                // through the interstitial flow.
                onBackPressed();
            }
        });
        viewPager = findViewById(R.id.viewpager);
        loader = new DatabaseHelper(this);
        // An IOException is only printed, and openDatabase still runs afterwards.
        try {
            loader.createDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        loader.openDatabase();
    }

    public void setupTabs() {
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager());


        // Builds one tab per index; for example, i = 1 reads the list for "hindi_cat" and adds it
        // under the title "HINDI".
        for (int i = 0; i < languages.length; i++) {
            ArrayList<CategoryItem> list = loader.getCategoryList(categoryIds[i]);

            Bundle data = new Bundle();
            data.putParcelableArrayList("list", list);
            CategoryFragment listFrag = new CategoryFragment();
            listFrag.setArguments(data);
            adapter.addFragment(listFrag, languages[i]);
        }
        // Set only after all nine fragments are added, so the pager sees the full count from the
        // start.
        viewPager.setAdapter(adapter);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Logs the tab selected right after setup, because the listener added below reports only
        // later selections.
        DialogUtils.logSelectContent(this, analytics, "category",
                languages[tabLayout.getSelectedTabPosition()]);
        // Only new selections are logged; unselecting or reselecting a tab logs nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                DialogUtils.logSelectContent(CategoryPage.this,
                        analytics, "category", languages[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Returns the pager position, which is also the index into languages and categoryIds.
     */
    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }


    /**
     * super is not called, so the activity ends only through finish in the listener: after the ad
     * is closed, or at once if it fails to load.
     */
    @Override
    public void onBackPressed() {
        DialogUtils.showLoader(appContext);
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e(TAG, "interstitial_failed_to_load");
                dismissLoadingDialog();
                finish();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                dismissLoadingDialog();
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });

    }


    /**
     * Keeps fragments and titles as two parallel lists; addFragment appends to both, so every
     * position below getCount has a title.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public CategoryPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Checks for a null dialog and one that is no longer showing, so calling this when no loader
     * is up does nothing.
     */
    private void dismissLoadingDialog() {
        if (DialogUtils.loaderDialog != null)
            if (DialogUtils.loaderDialog.isShowing())
                DialogUtils.loaderDialog.dismiss();


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Same flow as onBackPressed, except that after the ad closes, or fails to load, it
            // opens MoreApplicationListActivity instead of finishing, so this screen stays in the
            // back stack.
            case R.id.more_apps:
                DialogUtils.logSelectContent(this, analytics, "category", "more_app");

                DialogUtils.showLoader(appContext);
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.e(TAG, "interstitial_failed_to_load");
                        dismissLoadingDialog();
                        Intent intent = new Intent(CategoryPage.this, MoreApplicationListActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        dismissLoadingDialog();
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent i = new Intent(CategoryPage.this, MoreApplicationListActivity.class);
                        startActivity(i);
                    }
                });
                return true;
            // Rate and share are each logged and then started directly, with no interstitial.
            case R.id.rate_app:
                DialogUtils.logSelectContent(this, analytics, "category", "rate_app");
                Intent intent = new Intent(this, RateActivity.class);
                startActivity(intent);
                return true;
            case R.id.share_app:
                DialogUtils.logSelectContent(this, analytics, "category", "share_app");
                Intent intent1 = new Intent(this, ShareActivity.class);
                startActivity(intent1);
                return true;
            // Other items, such as the home button, are left to the default handling.
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
