/*
 * Shows the categories of one status language. The screen reads a category name and two table
 * names from its launching intent. It loads the category list from those tables through
 * DatabaseHelper and shows it in a RecyclerView. Tapping a row opens StatusListActivity with that
 * row's id and name plus the same two table names, so the next screen works on the same tables.
 * One AdMob or Facebook banner is added when the network is up and the shared ad settings allow
 * it, and the AdMob banner follows the activity's pause, resume and destroy calls.
 */
package com.jalnovo.whatsappstatus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnovo.whatsappstatus.R;
import com.jalnovo.whatsappstatus.adapter.StatusLanguageAdapter;
import com.jalnovo.whatsappstatus.data.Category;
import com.jalnovo.whatsappstatus.utils.Constants;
import com.jalnovo.whatsappstatus.utils.DatabaseHelper;
import com.jalnovo.whatsappstatus.utils.DividerItemDecoration;
import com.jalnovo.whatsappstatus.utils.RecyclerItemClickListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class StatusCategoriesActivity extends AppCompatActivity {
    Toolbar toolbar;
    ArrayList<Category> categories;
    DatabaseHelper dbHelper;
    RecyclerView recyclerView;

    String categoryName;
    /**
     * Table names received from the caller; they are passed unchanged to getCategories and again
     * to StatusListActivity on each tap.
     */
    String tableName, statusTableName;

    /**
     * At most one of the two banner views is created per onCreate and the other stays null, which
     * is why the lifecycle methods below null-check both.
     */
    com.google.android.gms.ads.AdView adMobBannerView;
    AdView facebookBannerView;
    LinearLayout adContainer;

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the toolbar behaves like Back and returns to the screen that started this one.
        onBackPressed();
        return true;
    }

    /**
     * Converts the screen width from pixels to dp for an anchored adaptive banner, e.g. 1080 px at
     * density 3.0 gives a 360 dp wide banner.
     */
    private com.google.android.gms.ads.AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // The cast truncates, so a width of 411.4 dp becomes 411.
        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    void loadAdMobBanner() {
        // Checked again here so the method adds nothing when offline even if called on its own.
        if (Constants.isNetworkConnected(this)) {
            adMobBannerView = new com.google.android.gms.ads.AdView(this);
            adMobBannerView.setAdSize(createAdSize());
            adMobBannerView.setAdUnitId(Constants.adsModel.getDataModel().getAdmob_add_banner());
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            adContainer.addView(adMobBannerView);
            adMobBannerView.loadAd(adRequest);

        }
    }

    void loadFacebookBanner() {
        if (Constants.isNetworkConnected(this)) {
            // Fixed 50 dp tall banner using the Facebook banner id from the shared ad settings.
            facebookBannerView = new AdView(this, Constants.adsModel.getDataModel().getFb_add_banner(), AdSize.BANNER_HEIGHT_50);
            adContainer.addView(facebookBannerView);
            facebookBannerView.loadAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_category);

        Intent intent = getIntent();

        if (intent != null) {
            // getStringExtra yields null for a missing key, so the title and both table names are
            // null when a caller omits them.
            categoryName = intent.getStringExtra("catName");
            tableName = intent.getStringExtra("tableName");
            statusTableName = intent.getStringExtra("statusTableName");
        }

        adContainer = this.findViewById(R.id.linearAds);
        // A banner is shown only when online, the ad settings are loaded and enabled, and the
        // provider is "admob" or "facebook"; any other provider value leaves the container empty.
        if (Constants.isNetworkConnected(this)) {
            if (Constants.adsModel != null) {
                if (Constants.adsModel.isStatus()) {
                    if ("admob".equals(Constants.adsModel.getDataModel().getAdd_status())) {
                        // Ad failures are printed and swallowed so the category list below is
                        // still built.
                        try {
                            loadAdMobBanner();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("facebook".equals(Constants.adsModel.getDataModel().getAdd_status())) {
                        try {
                            loadFacebookBanner();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


            }
        }

        dbHelper = new DatabaseHelper(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(categoryName);

        // Loaded once here; the adapter and the click handler share this list, so a tapped
        // position indexes straight into it.
        categories  =dbHelper.getCategories(tableName,statusTableName);

        recyclerView = findViewById(R.id.recyclerStatusCategory);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new StatusLanguageAdapter(this, categories));
        // Taps are reported by adapter position; long presses do nothing.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                Intent intent = new Intent(StatusCategoriesActivity.this,StatusListActivity.class);
                intent.putExtra("catId",categories.get(position).getId());
                intent.putExtra("catName",categories.get(position).getName());
                intent.putExtra("tableName",tableName);
                intent.putExtra("statusTableName",statusTableName);
                startActivity(intent);
            }
            @Override public void onItemLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Tears down whichever banner was created before the activity itself is destroyed.
        if (adMobBannerView != null) {
            adMobBannerView.destroy();
        }
        if (facebookBannerView != null) {
            facebookBannerView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only the AdMob banner is paused and resumed; the Facebook banner is only destroyed.
        if (adMobBannerView != null) {
            adMobBannerView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adMobBannerView != null) {
            adMobBannerView.resume();
        }
    }
}
