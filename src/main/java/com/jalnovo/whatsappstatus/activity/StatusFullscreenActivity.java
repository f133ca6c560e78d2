/*
 * Shows a list of status texts one per page in a swipeable pager with numbered tabs, starting at
 * the page the caller chose. The list, start index, title and status table name arrive through the
 * intent. The pager adapter inflates a page per status with zoom buttons and a favorite toggle;
 * the toggle updates the in-memory record and writes to the status table through DatabaseHelper.
 * Bottom buttons step back and forward, share the current text through a send intent or copy it to
 * the clipboard, and a menu item jumps to a 1-based status number. The text size is shared by all
 * pages, read from preferences when the adapter is created and saved in onDestroy.
 */
package com.jalnovo.whatsappstatus.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalnovo.whatsappstatus.R;
import com.jalnovo.whatsappstatus.data.CategoryRecord;
import com.jalnovo.whatsappstatus.utils.Constants;
import com.jalnovo.whatsappstatus.utils.DatabaseHelper;
import com.jalnovo.whatsappstatus.utils.JazzyPageContainer;
import com.jalnovo.whatsappstatus.utils.JazzyViewPager;
import com.jalnovo.whatsappstatus.utils.PreferenceHelper;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class StatusFullscreenActivity extends AppCompatActivity {

    JazzyViewPager viewPager;
    /**
     * Records for every page in page order; the adapter, the navigation buttons and the go-to
     * dialog all index this list by pager position.
     */
    ArrayList<CategoryRecord> statuses;
    DatabaseHelper dbHelper;
    SharedPreferences preferences;
    TabLayout tabLayout;
    ImageView nextButton, copyButton, shareButton, backButton;
    /**
     * Text size in sp shared by every page; replaced by the stored "fontsize" value when the
     * adapter is created and saved back in onDestroy.
     */
    int fontSize = 20;
    /**
     * Zero-based page to open first, taken from the intent; 0 when the extra is absent.
     */
    int position;
    /**
     * statusTableName is the table that favorite changes are written to.
     */
    String catName,statusTableName;
    com.google.android.gms.ads.AdView adMobBannerView;

    AdView facebookBannerView;
    LinearLayout adContainer;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Banner width is the screen width in dp, e.g. 1080 px at density 3.0 gives 360 dp.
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
        // Rechecked so nothing is added when offline.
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
            // Fixed 50 dp tall Facebook banner with the id from the ad settings.
            facebookBannerView = new AdView(this, Constants.adsModel.getDataModel().getFb_add_banner(), AdSize.BANNER_HEIGHT_50);
            adContainer.addView(facebookBannerView);
            facebookBannerView.loadAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_fullscreen);

        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast: the caller must put an ArrayList of CategoryRecord under
            // "statusList".
            statuses = (ArrayList<CategoryRecord>) intent.getSerializableExtra("statusList");
            position = intent.getIntExtra("position", 0);
            catName = intent.getStringExtra("catName");
            statusTableName = intent.getStringExtra("statusTableName");
        }

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(catName);
        }

        adContainer = this.findViewById(R.id.linearAds);
        // One banner is added only when online, the ad settings exist and are enabled, and the
        // provider is "admob" or "facebook"; errors are printed and swallowed.
        if (Constants.isNetworkConnected(this)) {
            if (Constants.adsModel != null) {
                if (Constants.adsModel.isStatus()) {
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


            }
        }

        // Must be set before applyTransitionEffect, because creating the pager adapter reads the
        // stored font size from it.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        dbHelper = new DatabaseHelper(this);

        backButton = findViewById(R.id.imageViewBack);
        shareButton = findViewById(R.id.imageViewShare);
        copyButton = findViewById(R.id.imageViewCopy);
        nextButton = findViewById(R.id.imageViewNext);

        viewPager = findViewById(R.id.viewPagerStatus);
        tabLayout = findViewById(R.id.tabLayout);
        // Links the tabs to the pager so each page gets a tab labelled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        // The first child of the TabLayout holds the tabs; when it is a LinearLayout, 2 px wide
        // dividers in the divider colour are drawn between tabs, inset 25 px at top and bottom.
        View root = tabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.divider));
            drawable.setSize(2, 1);
            ((LinearLayout) root).setDividerPadding(25);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }

        // Sets the effect and the adapter, which must be in place before the listener and
        // setCurrentItem below.
        applyTransitionEffect();
        viewPager.addOnPageChangeListener(pageChangeListener);
        // setCurrentItem(0) on a pager already at page 0 reports no selection, so the listener is
        // called directly for that case.
        if (position == 0) {
            pageChangeListener.onPageSelected(0);
        }
        viewPager.setCurrentItem(position);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the pager's current page, not the field of the same name, which only holds
                // the starting page.
                int position = viewPager.getCurrentItem();
                if (position == 0) {
                    Toast.makeText(getApplicationContext(), "First Page", Toast.LENGTH_SHORT).show();
                } else {
                    position--;
                    viewPager.setCurrentItem(position);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewPager.getCurrentItem();
                // The last index is size minus one, e.g. with 10 statuses page 9 shows the toast
                // instead of moving.
                if (position == statuses.size() - 1) {
                    Toast.makeText(getApplicationContext(), "Last Page", Toast.LENGTH_SHORT).show();
                } else {
                    position++;
                    viewPager.setCurrentItem(position);
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the text of the visible page with any app that accepts ACTION_SEND with
                // text/plain.
                String status = statuses.get(viewPager.getCurrentItem()).getStatus();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, status);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String status = statuses.get(viewPager.getCurrentItem()).getStatus();
                // The status text serves as both the clip label and its content.
                ClipData clip = ClipData.newPlainText(status, statuses.get(viewPager.getCurrentItem()).getStatus());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Copied", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Sets the stored effect, the adapter and a 30 px gap between pages.
     */
    private void setupViewPager(JazzyViewPager.TransitionEffect transitionEffect) {
        viewPager.setTransitionEffect(transitionEffect);
        viewPager.setAdapter(new FullscreenPagerAdapter());
        viewPager.setPageMargin(30);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.status_menu, menu);
        return true;
    }

    /**
     * Kept as a field so onCreate can both register it and call onPageSelected directly for the
     * first page.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
        }
    };

    @Override
    protected void onDestroy() {
        // Destroys whichever banner exists.
        if (adMobBannerView != null) {
            adMobBannerView.destroy();
        }
        if (facebookBannerView != null) {
            facebookBannerView.destroy();
        }
        super.onDestroy();
        // Saves the shared text size so the next adapter starts at the size last chosen.
        preferences.edit().putInt("fontsize", fontSize).commit();
    }

    @Override
    public void onPause() {
        // Only the AdMob banner is paused and resumed.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Builds a dialog with a numeric field for a 1-based status number.
        if (id == R.id.action_goto) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            final EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setMaxLines(1);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 50 px side margins for the input field.
            lp.setMargins(50, 0, 50, 0);
            input.setLayoutParams(lp);
            alert.setMessage("Enter Status Number 1 to " + statuses.size());
            alert.setTitle("Go To Status");
            alert.setView(input);
            alert.setPositiveButton("Go",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            // Empty text or a number too large for int fails to parse and ends in
                            // the "Enter Valid Number" toast.
                            try {
                                // Input is 1-based: with 12 statuses, entering 12 opens index 11,
                                // while 0 or 13 shows the range hint.
                                int position = Integer.parseInt(input.getText().toString());
                                if (position < 1 || position > statuses.size()) {
                                    Toast.makeText(StatusFullscreenActivity.this, "Enter Status Number 1 to " + statuses.size(), Toast.LENGTH_SHORT).show();
                                } else {
                                    position--;
                                    viewPager.setCurrentItem(position);
                                }

                            } catch (Exception e) {
                                Toast.makeText(StatusFullscreenActivity.this, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

            alert.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                        }
                    });

            alert.show();
        }
        return false;
    }

    /**
     * Pager adapter over statuses; each page is inflated on demand and registered with the
     * JazzyViewPager under its position, and destroyItem removes it through that same registry.
     */
    private class FullscreenPagerAdapter extends PagerAdapter {

        FullscreenPagerAdapter() {
            // Reads the stored size once, defaulting to 20; every page then reads and changes the
            // same field.
            fontSize = preferences.getInt("fontsize", 20);
        }

        @Override
        public int getCount() {
            return statuses.size();
        }

        // Pages may be wrapped in a container by the transition effects
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The view returned by instantiateItem is the container's first child, so that child
            // is compared with the key object.
            if (view instanceof JazzyPageContainer) {
                JazzyPageContainer container = (JazzyPageContainer) view;
                View page = container.getChildAt(0);
                return page == object;
            }
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Inflated without a parent; sizing comes from the addView call below.
            View layout = LayoutInflater.from(StatusFullscreenActivity.this)
                    .inflate(R.layout.item_fullscreen_status, null);
            final TextView statusText = layout
                    .findViewById(R.id.textStatus);
            final ImageView zoomInImage = layout
                    .findViewById(R.id.imageZoomIn);
            final ImageView zoomOutImage = layout
                    .findViewById(R.id.imageZoomOut);
            final ImageView favoriteImage = layout
                    .findViewById(R.id.imageFavorite);


            statusText.setText(statuses.get(position).getStatus());
            // 0 means not a favorite, and any other value means favorite.
            favoriteImage.setImageResource(statuses.get(position).getFavorite() == 0 ? R.drawable.ic_fav : R.drawable.ic_fav_select);

            zoomInImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap adds 2 up to 26, e.g. 20 goes to 22, 24, 26 and stops. Other pages
                    // already built keep their old size until they are rebuilt.
                    if (fontSize < 26) {
                        fontSize = fontSize + 2;
                        statusText.setTextSize(fontSize);
                    }
                }
            });

            zoomOutImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap removes 2 while above 18, so 20 drops to 18 and stops there.
                    if (fontSize > 18) {
                        fontSize = fontSize - 2;
                        statusText.setTextSize(fontSize);
                    }
                }
            });

            // A new page takes the shared size as it stands when the page is built.
            statusText.setTextSize(fontSize);

            favoriteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggles between 0 and 1, updating the icon, the in-memory record and the
                    // database row together so a rebuilt page shows the same state.
                    if (statuses.get(position).getFavorite() == 0) {
                        favoriteImage.setImageResource(R.drawable.ic_fav_select);
                        statuses.get(position).setFavorite(1);
                        // The row is found by the record's id within statusTableName.
                        dbHelper.updateFavorite(statusTableName,statuses.get(position).getId(),1);
                        Toast.makeText(StatusFullscreenActivity.this, "Added to Favorite", Toast.LENGTH_SHORT).show();
                    } else {
                        favoriteImage.setImageResource(R.drawable.ic_fav);
                        statuses.get(position).setFavorite(0);
                        dbHelper.updateFavorite(statusTableName,statuses.get(position).getId(),0);
                        Toast.makeText(StatusFullscreenActivity.this, "Remove from Favorite", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Fills the pager's container, then is registered under its position so destroyItem
            // can find it again.
            container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            viewPager.setViewForPosition(layout, position);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view registered for this position rather than the object passed in.
            container.removeView(viewPager.getViewForPosition(position));
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels are 1-based, e.g. index 0 shows "1", matching the numbers the go-to
            // dialog accepts.
            return String.valueOf(position + 1);
        }
    }

    public void applyTransitionEffect() {
        // The stored effect key is a string defaulting to "11", parsed to an int and mapped by
        // PreferenceHelper to an effect; a non-numeric stored value throws NumberFormatException
        // here.
        setupViewPager(PreferenceHelper.getTransitionEffect(Integer.parseInt(PreferenceHelper.getPreference(PreferenceHelper.KEY_TRANSITION_EFFECT, "11", this))));
    }

}
