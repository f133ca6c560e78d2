/*
 * Lists the status records of one category and opens StatusFullscreenActivity at the one tapped.
 * onCreate reads the category id, name and table names from the intent, loads an optional banner
 * and prepares the RecyclerView; the query and the adapter are left to onResume. Each resume
 * re-reads DatabaseHelper.getStatusList and rebuilds the StatusListAdapter and its click listener,
 * so the list matches the database each time the screen returns. A tap passes on the whole current
 * list, the position and the table names.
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
import com.jalnovo.whatsappstatus.adapter.StatusListAdapter;
import com.jalnovo.whatsappstatus.data.CategoryRecord;
import com.jalnovo.whatsappstatus.utils.Constants;
import com.jalnovo.whatsappstatus.utils.DatabaseHelper;
import com.jalnovo.whatsappstatus.utils.DividerItemDecoration;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class SFavoriteListActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    StatusListAdapter adapter;
    /**
     * Replaced on every onResume. The click listener reads this field, so it always sends the
     * latest list.
     */
    ArrayList<CategoryRecord> statusList;
    int categoryId;
    String categoryName;
    DatabaseHelper database;

    com.google.android.gms.ads.AdView adMobBanner;
    AdView fbBanner;
    LinearLayout adsContainer;
    TextView emptyText;

    String statusTableName;
    String tableName;

    /**
     * Gives the screen width in dp for the adaptive banner; for example, 1440 px at density 3.5
     * gives 411.43, truncated to 411 dp.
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
        // The up arrow behaves like back; returning true marks the event as handled.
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
            fbBanner = new AdView(this, Constants.adsModel.getDataModel().getFb_add_banner(), AdSize.BANNER_HEIGHT_50);
            adsContainer.addView(fbBanner);
            fbBanner.loadAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfavorite_list);

        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra falls back to 0 when catId is absent, and the onResume query then runs
            // with category 0.
            categoryId = intent.getIntExtra("catId", 0);
            categoryName = intent.getStringExtra("catName");
            tableName = intent.getStringExtra("tableName");
            statusTableName = intent.getStringExtra("statusTableName");
        }

        adsContainer = findViewById(R.id.linearAds);

        // adsModel is null when SplashActivity's request failed, so it is checked before
        // getDataModel is called.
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
        // Safe to call only because setSupportActionBar just set the toolbar as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(categoryName);

        emptyText = findViewById(R.id.textNotFound);

        recyclerView = findViewById(R.id.recyclerStatusList);
        recyclerView.addItemDecoration(new DividerItemDecoration(SFavoriteListActivity.this));
        recyclerView.setHasFixedSize(true);
        // No adapter is set here. onResume attaches one, and it runs right after the first
        // onCreate.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onDestroy() {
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
    protected void onResume() {
        super.onResume();
        if (adMobBanner != null) {
            adMobBanner.resume();
        }

        // Querying here instead of in onCreate means database changes made while another screen
        // was in front are shown on return.
        statusList = database.getStatusList(categoryId, statusTableName);
        emptyText.setVisibility((statusList != null && statusList.size() > 0) ? View.GONE : View.VISIBLE);
        // Each resume builds a new adapter, which replaces the old one; statusTableName is passed
        // along with the list.
        adapter = new StatusListAdapter(SFavoriteListActivity.this, statusList, statusTableName);
        recyclerView.setAdapter(adapter);

        // The listener must be set on the new adapter each time, because the previous adapter and
        // its listener are discarded.
        adapter.setOnItemClickListener(new StatusListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(SFavoriteListActivity.this, StatusFullscreenActivity.class);
                // The ArrayList goes through putExtra's Serializable overload, so every
                // CategoryRecord in it must be serializable for the intent to be delivered.
                // position picks the record to open first.
                intent.putExtra("statusList", statusList);
                intent.putExtra("position", position);
                intent.putExtra("catName", categoryName);
                intent.putExtra("tableName", tableName);
                intent.putExtra("statusTableName", statusTableName);
                startActivity(intent);
            }
        });
    }
}
