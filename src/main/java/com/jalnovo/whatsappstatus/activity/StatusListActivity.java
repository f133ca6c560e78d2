/*
 * Shows the statuses of one category, read from the local database, as a list, and opens the
 * full-screen viewer for a tapped item. The category id, name and table names arrive as intent
 * extras and are passed on to the viewer as they are. onCreate loads a banner and an interstitial
 * from the network named in Constants.adsModel. Pressing back shows that interstitial if it has
 * loaded and finishes once it closes, otherwise finishes at once. The list is rebuilt in onResume,
 * so it reflects the database each time the activity returns to the foreground.
 */
package com.jalnovo.whatsappstatus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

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
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

public class StatusListActivity extends AppCompatActivity {
    DatabaseHelper statusDbHelper;
    RecyclerView statusRecycler;
    Toolbar toolbar;
    StatusListAdapter adapter;
    ArrayList<CategoryRecord> statusList;
    String catName, tableName, statusTableName;
    int catId;
    com.google.android.gms.ads.AdView adMobBanner;
    AdView fbBanner;
    LinearLayout adsContainer;
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    InterstitialAd fbInterstitial;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;

    }

    /**
     * Computes the adaptive anchored banner size for the full screen width in dp, which is the
     * pixel width divided by density. Example: 1080 px at density 2.75 gives 392.7, truncated to
     * 392 dp.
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

    /**
     * Adds an adaptive AdMob banner to adsContainer and loads it; offline, nothing is created and
     * adMobBanner stays null, which the lifecycle methods check for.
     */
    void loadAdMobBanner() {
        if (Constants.isNetworkConnected(this)) {
            adMobBanner = new com.google.android.gms.ads.AdView(this);
            adMobBanner.setAdSize(createAdSize());
            adMobBanner.setAdUnitId(Constants.adsModel.getDataModel().getAdmob_add_banner());
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adsContainer.addView(adMobBanner);
            adMobBanner.loadAd(adRequest);
        }
    }

    /**
     * Adds a 50 dp tall Audience Network banner for the configured banner id; offline, fbBanner
     * stays null.
     */
    void loadFbBanner() {
        if (Constants.isNetworkConnected(this)) {
            fbBanner = new com.facebook.ads.AdView(this, Constants.adsModel.getDataModel().getFb_add_banner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adsContainer.addView(fbBanner);
            fbBanner.loadAd();
        }
    }

    /**
     * Loads an Audience Network interstitial for onBackPressed. Its only active callback is
     * onInterstitialDismissed, which finishes the activity, so closing the ad completes the back
     * navigation. Load errors are ignored; back then finishes directly when the ad is not loaded.
     */
    void loadFbInterstitial() {
        try {
            fbInterstitial = new InterstitialAd(this, Constants.adsModel.getDataModel().getFb_full_screen());
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    finish();
                    // Interstitial dismissed callback
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            fbInterstitial.loadAd(
                    fbInterstitial.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts loading the AdMob interstitial with no listener; onBackPressed attaches one when it
     * shows the ad. No network check is made here, unlike the banner loaders.
     */
    void loadAdMobInterstitial() {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(Constants.adsModel.getDataModel().getAdmob_full_screen());
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adMobInterstitial.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // The null check on adsModel must come before isStatus(). getDataModel() is assumed
        // non-null once isStatus() is true; a missing add_status matches neither network.
        if (Constants.isNetworkConnected(this) && Constants.adsModel != null && Constants.adsModel.isStatus()) {
            if ("admob".equals(Constants.adsModel.getDataModel().getAdd_status())) {
                // Showing waits for the asynchronous load to complete; until then, back finishes
                // directly.
                if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                    // Finishing is handed to this listener through onAdClosed(); onAdFailedToLoad only
                    // calls super.
                    adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);

                        }

                        @Override
                        public void onAdClosed() {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            } else if ("facebook".equals(Constants.adsModel.getDataModel().getAdd_status())) {
                // After show(), the dismissal listener set in loadFbInterstitial finishes the
                // activity.
                if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                    fbInterstitial.show();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_list);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is absent; the string extras below are null in that
            // case, so the title may be null.
            catId = intent.getIntExtra("catId", 0);
            catName = intent.getStringExtra("catName");
            tableName = intent.getStringExtra("tableName");
            statusTableName = intent.getStringExtra("statusTableName");
        }

        adsContainer = findViewById(R.id.linearAds);
        // Ads load only when online, the configuration exists and ads are enabled; exceptions
        // while building them are logged so the rest of onCreate still sets up the list.
        if (Constants.isNetworkConnected(StatusListActivity.this) && Constants.adsModel != null && Constants.adsModel.isStatus()) {
            if ("admob".equals(Constants.adsModel.getDataModel().getAdd_status())) {
                try {
                    loadAdMobBanner();
                    loadAdMobInterstitial();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("facebook".equals(Constants.adsModel.getDataModel().getAdd_status())) {
                try {
                    loadFbBanner();
                    loadFbInterstitial();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        statusDbHelper = new DatabaseHelper(this);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); //back button
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(catName);
        }

        statusRecycler = findViewById(R.id.recyclerStatusList);
        statusRecycler.addItemDecoration(new DividerItemDecoration(this));
        // Tells RecyclerView that adapter changes don't alter its own size, so it can skip
        // relayout on those changes.
        statusRecycler.setHasFixedSize(true);
        statusRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onDestroy() {
        // Banners are destroyed before super.onDestroy; either may be null when offline or when
        // the other network was chosen.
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
        // Only the AdMob banner gets pause and resume calls; none are made for the Audience
        // Network banner.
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
        // Reloads this category's statuses from the status table on every resume and replaces the
        // adapter, so the click listener must be set again on the new one.
        statusList = statusDbHelper.getStatusList(catId, statusTableName);
        adapter = new StatusListAdapter(this, statusList, statusTableName);
        statusRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new StatusListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intentStatusFullScreen = new Intent(StatusListActivity.this, StatusFullscreenActivity.class);
                // putExtra takes the list as a Serializable, so every CategoryRecord in it must
                // serialize; position identifies the tapped item within it.
                intentStatusFullScreen.putExtra("statusList", statusList);
                intentStatusFullScreen.putExtra("position", position);
                intentStatusFullScreen.putExtra("catName", catName);
                intentStatusFullScreen.putExtra("tableName", tableName);
                intentStatusFullScreen.putExtra("statusTableName", statusTableName);
                startActivity(intentStatusFullScreen);
            }
        });
    }
}
