/*
 * Lists nine status languages from a fixed in-memory list and lets the user pick one to browse its
 * favorite statuses. onCreate sets up the toolbar and may add one AdMob or Facebook banner
 * according to the shared ad settings. It then builds the list with languages() and binds it to a
 * RecyclerView. A tap passes the chosen entry's id, name, category table and status table to
 * SFavoriteCategoriesActivity, so the tables to query are chosen here. Banner views are paused,
 * resumed and destroyed along with the activity.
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
import com.jalnovo.whatsappstatus.adapter.StatusCategoryAdapter;
import com.jalnovo.whatsappstatus.data.StatusCategory;
import com.jalnovo.whatsappstatus.utils.Constants;
import com.jalnovo.whatsappstatus.utils.DividerItemDecoration;
import com.jalnovo.whatsappstatus.utils.RecyclerItemClickListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class StatusFavoritesActivity extends AppCompatActivity {
    /**
     * Built in onCreate and shared by the adapter and the click handler, so a tapped position
     * indexes this list directly.
     */
    ArrayList<StatusCategory> favorites;
    RecyclerView recyclerView;
    /**
     * At most one of the two banners is created; the other stays null, hence the null checks in
     * the lifecycle methods.
     */
    com.google.android.gms.ads.AdView adMobBannerView;
    AdView facebookBannerView;
    LinearLayout adContainer;

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the toolbar acts as Back.
        onBackPressed();
        return true;
    }

    /**
     * Banner width is the screen width in dp, e.g. 720 px at density 2.0 gives 360 dp.
     */
    private com.google.android.gms.ads.AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    void loadAdMobBanner() {
        // Rechecked so nothing is added when offline, even if this is called directly.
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
            // Fixed 50 dp tall Facebook banner using the banner id from the ad settings.
            facebookBannerView = new AdView(this, Constants.adsModel.getDataModel().getFb_add_banner(), AdSize.BANNER_HEIGHT_50);
            adContainer.addView(facebookBannerView);
            facebookBannerView.loadAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_favorite);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Fixed title, unlike the category screen, which takes its title from the intent.
        getSupportActionBar().setTitle("Favorite Status");

        adContainer = this.findViewById(R.id.linearAds);
        // A banner appears only when online, the ad settings exist and are enabled, and the
        // provider is "admob" or "facebook"; otherwise the container stays empty.
        if (Constants.isNetworkConnected(this)) {
            if (Constants.adsModel != null) {
                if (Constants.adsModel.isStatus()) {
                    if ("admob".equals(Constants.adsModel.getDataModel().getAdd_status())) {
                        // Ad errors are printed and swallowed so the list still loads.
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

        // A new list is built on every onCreate; this screen reads no database itself.
        favorites = languages();

        recyclerView = findViewById(R.id.recyclerStatus);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new StatusCategoryAdapter(this, favorites));
        // Long presses are ignored; only a tap opens the next screen.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(StatusFavoritesActivity.this, SFavoriteCategoriesActivity.class);
                intent.putExtra("catId", favorites.get(position).getId());
                intent.putExtra("catName", favorites.get(position).getName());
                // Each entry carries its own table names, e.g. tapping position 2 passes tamil_cat
                // and tamil_status.
                intent.putExtra("tableName", favorites.get(position).getTableName());
                intent.putExtra("statusTableName", favorites.get(position).getStatusTableName());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    /**
     * The status languages, also listed by the Status tab.
     */
    public static ArrayList<StatusCategory> languages() {
        // Arguments are, in order, id, display name, a further string value, then the category
        // table and status table names. The ids run 1 to 9 in list order, so a position equals its
        // id minus one. The table names are handed on to the next screen as they stand.
        ArrayList<StatusCategory> favorites = new ArrayList<>();
        favorites.add(new StatusCategory("1", "English Status", "10", "english_cat", "english_status"));
        favorites.add(new StatusCategory("2", "Hindi Status ", "15", "hindi_cat", "hindi_status"));
        favorites.add(new StatusCategory("3", "Tamil Status", "12", "tamil_cat", "tamil_status"));
        favorites.add(new StatusCategory("4", "Bangla Status", "20", "bangla_cat", "bangla_status"));
        favorites.add(new StatusCategory("5", "Kannada Status", "12", "kannad_cat", "kannad_status"));
        favorites.add(new StatusCategory("6", "Marathi Status", "12", "marathi_cat", "marathi_status"));
        favorites.add(new StatusCategory("7", "Punjabi Status", "5", "punjabi_cat", "punjabi_status"));
        favorites.add(new StatusCategory("8", "Gujarati Status", "10", "gujarati_cat", "gujarati_status"));
        favorites.add(new StatusCategory("9", "Telugu Status", "12", "telugu_cat", "telugu_status"));
        return favorites;
    }

    @Override
    public void onDestroy() {
        // Destroys whichever banner exists before the activity is torn down.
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
        // Only the AdMob banner is paused here and resumed in onResume.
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
