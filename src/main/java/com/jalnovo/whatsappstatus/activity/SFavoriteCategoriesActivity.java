/*
 * Shows the categories for the table names passed in the launching intent, and opens
 * SFavoriteListActivity for the one tapped. onCreate reads three extras and loads an optional
 * banner from the shared Constants.adsModel. It then queries DatabaseHelper.getCategories once and
 * binds the result to a StatusLanguageAdapter. A tap forwards the category id and name with both
 * table names, so the next screen queries the same tables. The lifecycle callbacks pause, resume
 * and destroy the banner views.
 */
package com.jalnovo.whatsappstatus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class SFavoriteCategoriesActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    TextView emptyText;

    com.google.android.gms.ads.AdView adMobBanner;
    AdView fbBanner;
    LinearLayout adsContainer;

    /**
     * These three come from the catName, tableName and statusTableName extras in onCreate and stay
     * null if an extra is missing. categoryName becomes the toolbar title.
     */
    String categoryName;
    String statusTableName;
    String tableName;
    ArrayList<Category> categories;
    DatabaseHelper database;

    /**
     * Gives the screen width in dp for the adaptive banner; for example, 720 px at density 2.0
     * gives 360 dp.
     */
    private com.google.android.gms.ads.AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like back, returning to whatever screen is underneath;
        // returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    void loadAdMobBanner() {
        if (Constants.isNetworkConnected(this)) {
            adMobBanner = new com.google.android.gms.ads.AdView(this);
            adMobBanner.setAdSize(createAdSize());
            adMobBanner.setAdUnitId(Constants.adsModel.getDataModel().getAdmob_add_banner());
            AdRequest adRequest = new AdRequest.Builder().build();
            adsContainer.addView(adMobBanner);
            adMobBanner.loadAd(adRequest);
        }
    }

    void loadFacebookBanner() {
        if (Constants.isNetworkConnected(this)) {
            // Uses a fixed 50 dp height; only the placement id is read from the ads model.
            fbBanner = new AdView(this, Constants.adsModel.getDataModel().getFb_add_banner(), AdSize.BANNER_HEIGHT_50);
            adsContainer.addView(fbBanner);
            fbBanner.loadAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfavorite_category);

        Intent intent = getIntent();
        if (intent != null) {
            categoryName = intent.getStringExtra("catName");
            tableName = intent.getStringExtra("tableName");
            statusTableName = intent.getStringExtra("statusTableName");
        }

        adsContainer = findViewById(R.id.linearAds);

        // adsModel is null when SplashActivity's request failed, and this check keeps getDataModel
        // from being called on it.
        if (Constants.isNetworkConnected(this) && Constants.adsModel != null && Constants.adsModel.isStatus()) {
            if ("admob".equals(Constants.adsModel.getDataModel().getAdd_status())) {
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

        database = new DatabaseHelper(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(categoryName);

        // Loaded once per creation, so the list is not re-read when the user comes back from
        // SFavoriteListActivity.
        categories = database.getCategories(tableName, statusTableName);

        emptyText = findViewById(R.id.textNotFound);

        recyclerView = findViewById(R.id.recyclerStatusCategory);
        recyclerView.addItemDecoration(new DividerItemDecoration(SFavoriteCategoriesActivity.this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The empty message shows when the query returns null or no rows, and is hidden otherwise.
        emptyText.setVisibility((categories != null && categories.size() > 0) ? View.GONE : View.VISIBLE);
        recyclerView.setAdapter(new StatusLanguageAdapter(SFavoriteCategoriesActivity.this, categories));
        // Taps are reported by adapter position, which indexes into the same categories list the
        // adapter received.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(SFavoriteCategoriesActivity.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SFavoriteCategoriesActivity.this, SFavoriteListActivity.class);
                // These extra keys must match the ones SFavoriteListActivity reads in its
                // onCreate.
                intent.putExtra("catId", categories.get(position).getId());
                intent.putExtra("catName", categories.get(position).getName());
                intent.putExtra("tableName", tableName);
                intent.putExtra("statusTableName", statusTableName);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onDestroy() {
        // Destroys whichever banner exists before the superclass tears the activity down.
        if (adMobBanner != null) {
            adMobBanner.destroy();
        }
        if (fbBanner != null) {
            fbBanner.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adMobBanner != null) {
            adMobBanner.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adMobBanner != null) {
            adMobBanner.resume();
        }
    }
}
