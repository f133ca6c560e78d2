/*
 * Runs the app's main screen: a toolbar, an optional banner ad and a five-tab ViewPager. onCreate
 * first runs a first-run block, only when online and once a Constants.adsModel has loaded. It then
 * picks a banner network from that shared model, asks for storage permission and builds the tabs.
 * The permission answer comes back through onRequestPermissionsResult under request code 10, where
 * a grant calls DatabaseHelper.copyDatabase. The lifecycle callbacks pause, resume and destroy the
 * banner views made by the load methods. The options menu handles sharing, store links, the
 * privacy policy and a refresh that recreates the activity.
 */
package com.jalnovo.whatsappstatus.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalnovo.whatsappstatus.R;
import com.jalnovo.whatsappstatus.fragment.AllCategoriesFragment;
import com.jalnovo.whatsappstatus.fragment.FavoritesFragment;
import com.jalnovo.whatsappstatus.fragment.LatestFragment;
import com.jalnovo.whatsappstatus.fragment.PopularFragment;
import com.jalnovo.whatsappstatus.fragment.StatusFragment;
import com.jalnovo.whatsappstatus.utils.Constants;
import com.jalnovo.whatsappstatus.utils.DatabaseHelper;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseAdActivity {
    AdView fbBanner;
    com.google.android.gms.ads.AdView adMobBanner;
    LinearLayout adsContainer;
    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;

    /**
     * Set only inside the first-run block of onCreate; it stays null on every other launch.
     */
    g.a.a.a.a updateManager;

    /**
     * Keeps the fragments and their tab titles in two parallel lists matched by index. addFragment
     * is the only place that fills them, so both lists always have the same size.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm) {
            // With this behavior only the visible page is moved to RESUMED. The other attached
            // pages stop at STARTED, so a page's onResume runs when it becomes the current tab.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same index as getItem, which is why addFragment must append to both lists
            // together.
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    /**
     * Converts the screen width from pixels to dp and asks for an anchored adaptive banner of that
     * width. For example, 1080 px at density 2.625 gives 411.43, which the int cast truncates to
     * 411 dp.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        SharedPreferences preferences = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        boolean isFirstRun = preferences.getBoolean("isFirstRun", true);
        // isFirstRun defaults to true and is cleared only inside this block. The first-run steps
        // therefore repeat on later launches until one starts with a network connection and a
        // loaded ads model.
        if(Constants.isNetworkConnected(this) && (isFirstRun && Constants.adsModel != null)) {
            g.a.a.a.c stateUpdatedListener = new g.a.a.a.c() {
                @Override
                public void b() {

                }

                @Override
                public void a(int state) {
                }
            };

            updateManager = g.a.a.a.a.a(this).a();
            updateManager.b(stateUpdatedListener);
            Constants.showPrivacyPolicy(this);

            // Writes to the same "PREFERENCE" file read above; apply saves in the background,
            // without blocking onCreate.
            SharedPreferences.Editor editor = getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit();
            editor.putBoolean("isFirstRun", false);
            editor.apply();
        }


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        adsContainer = findViewById(R.id.linearAds);

        // Constants.adsModel is the static model SplashActivity fills from the server, and it is
        // null when that request failed, so the null check must come before any getDataModel call.
        // add_status picks the network: "admob" or "facebook"; any other value shows no banner.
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

        // Runtime permissions exist from API 23 (M) on; below that the manifest grant is enough,
        // so no request is made. Request code 10 must match the check in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 10);
            }
        }

        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // The first child of a TabLayout is its tab strip. When it is a LinearLayout, a 2x1 px
        // divider in R.color.divider is drawn between tabs, inset by 25 px.
        View root = tabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout)root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.divider));
            drawable.setSize(2, 1);
            ((LinearLayout)root).setDividerPadding(25);
            ((LinearLayout)root).setDividerDrawable(drawable);
        }

    }

    /**
     * Tab order follows the addFragment order: 0 Latest DPs, 1 Trending DPs, 2 Categories, 3
     * Status, 4 Favorites. setCurrentItem(2) therefore opens on Categories.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new LatestFragment(), "Latest DPs");
        pagerAdapter.addFragment(new PopularFragment(), "Trending DPs");
        pagerAdapter.addFragment(new AllCategoriesFragment(), "Categories");
        pagerAdapter.addFragment(new StatusFragment(), "Status");
        pagerAdapter.addFragment(new FavoritesFragment(), "Favorites");
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(2);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Checks the network again on top of the caller's check. The size and ad unit id are set
     * before loadAd, as the Mobile Ads SDK requires, and the view is placed in adsContainer before
     * the request starts.
     */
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
            // This banner uses a fixed 50 dp height instead of createAdSize; only the placement id
            // comes from the ads model.
            fbBanner = new AdView(this, Constants.adsModel.getDataModel().getFb_add_banner(), AdSize.BANNER_HEIGHT_50);
            adsContainer.addView(fbBanner);
            fbBanner.loadAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent playIntent;
        switch (item.getItemId()) {
            case R.id.action_shareapp:
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // The shared text is the app name plus the store listing URL built from this
                // package name.
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)+" - Install from this link - https://play.google.com/store/apps/details?id=" + getPackageName());
                share.setType("text/plain");
                if (Constants.isIntentResolvable(share, this)) {
                    startActivity(share);
                } else {
                    Toast.makeText(this, "There is no app available for this task", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_rateus:
                String storeUrl = "";
                // The store URL prefix depends on Constants.isSamsungStoreInstalled; in either
                // case the package name is appended to it.
                if (Constants.isSamsungStoreInstalled(this)) {
                    storeUrl = "http://apps.samsung.com/appquery/appDetail.as?appId=";
                } else {
                    storeUrl = "https://play.google.com/store/apps/details?id=";
                }
                playIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl + getPackageName()));
                startActivity(playIntent);
                break;
            case R.id.action_moreapps:
                // The developer page link comes from the ads model, so without a network or a
                // model a toast is shown instead.
                if(Constants.isNetworkConnected(this) && Constants.adsModel != null) {
                    String link = Constants.isSamsungStoreInstalled(this) ? Constants.adsModel.getDataModel().getSamsung_developer_acc_link() :  Constants.adsModel.getDataModel().getDeveloper_acc_link();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    if (Constants.isIntentResolvable(intent, this)) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "There is no app available for this task", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_pp:
                if(Constants.isNetworkConnected(this) && Constants.adsModel != null) {
                    Constants.showPrivacyPolicy(this);
                } else {
                    Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_refresh:
                // recreate() rebuilds the activity and reruns onCreate: the banner choice, the
                // tabs and, while isFirstRun is still true, the first-run block.
                recreate();
                break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Destroys whichever banner exists before the superclass tears the activity down; both
        // fields stay null when no ad was loaded.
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
        // Only the AdMob banner is paused and resumed; the Facebook view is handled only in
        // onDestroy.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10) {
            // An empty grantResults array means the request was interrupted, and it counts as a
            // denial; copyDatabase runs only on a grant.
            boolean permission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (permission) {
                try {
                    DatabaseHelper databaseHelper = new DatabaseHelper(this);
                    databaseHelper.copyDatabase();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Results for any other request code go to the superclass unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
