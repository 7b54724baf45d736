/*
 * Lists categories in a RecyclerView and, on a tap, opens MessagePage for that category after an
 * interstitial ad. onCreateView reads the categories from the "list" argument, prepares the ad
 * objects and attaches a touch listener. CategoryClickListener then saves the tapped position,
 * builds the MessagePage intent, logs the selection and shows a loader while the ad loads. The
 * intent is started only from the ad listener, either when the ad fails to load or when the shown
 * ad is closed. The host activity must be a CategoryPage, whose current page picks the table name.
 */
package com.dralavia.allstatus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralavia.allstatus.adapter.CategoryAdapter;
import com.dralavia.allstatus.config.CategoryItem;
import com.dralavia.allstatus.dialog.DialogUtils;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {
    ArrayList<CategoryItem> categories;
    Context hostContext;
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    /**
     * Static, so every instance shares it; each onCreateView points it at the latest host
     * activity, which the loader and the ad unit lookup use.
     */
    static Context context;
    int selectedPosition;
    private FirebaseAnalytics analytics;
    /**
     * Indexed by the host's current page: page 0 gives "english_status", page 1 "hindi_status",
     * and so on; a page index outside 0 to 8 throws ArrayIndexOutOfBoundsException.
     */
    private String[] tableNames = {"english_status",
            "hindi_status",
            "marathi_status",
            "punjabi_status",
            "gujarati_status",
            "tamil_status",
            "telugu_status",
            "kannad_status",
            "bangla_status"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final RecyclerView recyclerView;

        hostContext = getActivity();
        context = getActivity();
        analytics = FirebaseAnalytics.getInstance(hostContext);
        MobileAds.initialize(getActivity(), getResources().getString(R.string.ad_app_id));
        adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_category_ad_unit_id));
        // getArguments() must hold a parcelable list under "list"; the adapter and the click
        // handler both read this same list by position.
        Bundle b = getArguments();
        categories = b.getParcelableArrayList("list");
        View view = inflater.inflate(R.layout.recycler_view, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerviewTab);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setAdapter(new CategoryAdapter(hostContext, categories));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(hostContext, new CategoryClickListener()));

        return view;
    }

    class CategoryClickListener implements RecyclerItemClickListener.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            selectedPosition = position;
            savePosition(selectedPosition);
            final Intent intent = new Intent(hostContext, MessagePage.class);
            intent.putExtra("catId", categories.get(position).getCode());
            // Casting getActivity() requires the fragment to be hosted by CategoryPage, otherwise
            // this throws ClassCastException.
            intent.putExtra("tableName", tableNames[((CategoryPage) getActivity()).getCurrentPage()]);
            intent.putExtra("catTitle", categories.get(position).getLabel());

            DialogUtils.logSelectContent(hostContext, analytics, "category",
                    tableNames[((CategoryPage) getActivity()).getCurrentPage()]);

            // The category opens once the interstitial is closed or has failed to load
            DialogUtils.showLoader(context);
            // Each tap loads a new ad and installs a fresh listener that captures this tap's
            // intent, replacing any listener from an earlier tap.
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int error) {
                    super.onAdFailedToLoad(error);
                    Log.e("CustomFragment", "interstitial_failed_to_load");
                    dismissProgressDialog();
                    CategoryFragment.this.startActivity(intent);
                    CategoryFragment.this.getActivity().overridePendingTransition(R.anim.slid_in_left,
                            R.anim.slid_out_right);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    dismissProgressDialog();
                    // Navigation waits for onAdClosed, so MessagePage opens only after the user
                    // dismisses the ad.
                    interstitialAd.show();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    CategoryFragment.this.startActivity(intent);
                    CategoryFragment.this.getActivity().overridePendingTransition(R.anim.slid_in_left,
                            R.anim.slid_out_right);
                }
            });
        }
    }

    /**
     * Writes to the preferences file named by the app_name string; apply() saves in the
     * background, and each call overwrites the previous value.
     */
    public void savePosition(int pos) {
        SharedPreferences settings =
                getActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("position", pos);
        editor.apply();
    }

    /**
     * Does nothing when no loader exists or it is already hidden, so both ad callbacks can call
     * it.
     */
    private void dismissProgressDialog() {
        if (DialogUtils.loaderDialog != null && DialogUtils.loaderDialog.isShowing()) {
            DialogUtils.loaderDialog.dismiss();
        }
    }

}
