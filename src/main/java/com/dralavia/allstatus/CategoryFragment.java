package com.dralavia.allstatus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.i;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.h;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralavia.allstatus.adapter.CategoryAdapter;
import com.dralavia.allstatus.config.ParcelData;
import com.dralavia.allstatus.dialog.DialogUtils;

import java.util.ArrayList;

public class CategoryFragment extends i {
    ArrayList<ParcelData> categories;
    Context hostContext;
    g interstitialAd;
    c_2 adRequest;
    static Context context;
    int selectedPosition;
    private FirebaseAnalytics analytics;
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
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final RecyclerView recyclerView;

        hostContext = l();
        context = l();
        analytics = FirebaseAnalytics.getInstance(hostContext);
        h.a(l(), m().getString(R.string.ad_app_id));
        adRequest = new c_2.a_2().a();
        interstitialAd = new g(l());
        interstitialAd.a(context.getResources().getString(R.string.interstitial_category_ad_unit_id));
        Bundle b = h();
        categories = b.getParcelableArrayList("list");
        View view = inflater.inflate(R.layout.recycler_view, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerviewTab);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setAdapter(new CategoryAdapter(hostContext, categories));
        recyclerView.a(new RecyclerItemClickListener(hostContext, new CategoryClickListener()));

        return view;
    }

    class CategoryClickListener implements RecyclerItemClickListener.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            selectedPosition = position;
            savePosition(selectedPosition);
            final Intent intent = new Intent(hostContext, MessagePage.class);
            intent.putExtra("catId", categories.get(position).getCode());
            intent.putExtra("tableName", tableNames[((CategoryPage) l()).getCurrentPage()]);
            intent.putExtra("catTitle", categories.get(position).getLabel());

            DialogUtils.logSelectContent(hostContext, analytics, "category",
                    tableNames[((CategoryPage) l()).getCurrentPage()]);

            // The category opens once the interstitial is closed or has failed to load
            DialogUtils.showLoader(context);
            interstitialAd.a(adRequest);
            interstitialAd.a(new com.google.android.gms.ads.a_2() {
                @Override
                public void a(int error) {
                    super.a(error);
                    Log.e("CustomFragment", "interstitial_failed_to_load");
                    dismissProgressDialog();
                    CategoryFragment.this.a(intent);
                    CategoryFragment.this.l().overridePendingTransition(R.anim.slid_in_left,
                            R.anim.slid_out_right);
                }

                @Override
                public void b() {
                    super.b();
                    dismissProgressDialog();
                    interstitialAd.a();
                }

                @Override
                public void c() {
                    super.c();
                    CategoryFragment.this.a(intent);
                    CategoryFragment.this.l().overridePendingTransition(R.anim.slid_in_left,
                            R.anim.slid_out_right);
                }
            });
        }
    }

    public void savePosition(int pos) {
        SharedPreferences settings =
                l().getSharedPreferences(a(R.string.app_name), 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("position", pos);
        editor.apply();
    }

    private void dismissProgressDialog() {
        if (DialogUtils.loaderDialog != null && DialogUtils.loaderDialog.isShowing()) {
            DialogUtils.loaderDialog.dismiss();
        }
    }

}
