/*
 * Checks MainActivity's tabs, first-run policy dialog, storage permission handling, options menu,
 * exit dialog and ad banner against the local backend. Each test opens the screen through
 * openMain, acts on a tab list, menu item or back press, and reads the outcome from started
 * intents, Robolectric's latest toast or dialog, or the views the activity inflated. The ad
 * network is steered by restarting the backend with a different add_status value, so that call
 * must come before the openMain whose screen is checked.
 */
package com.jalnovo.whatsappstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnovo.whatsappstatus.activity.CategoryImagesActivity;
import com.jalnovo.whatsappstatus.activity.FullscreenActivity;
import com.jalnovo.whatsappstatus.activity.MainActivity;
import com.jalnovo.whatsappstatus.model.DPStatusData;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.facebook.ads.NativeAdLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MainScreenTest extends AppTestSupport {

    @SuppressWarnings("unchecked")
    private static List<String> ids(Intent intent) {
        List<String> ids = new ArrayList<>();
        for (DPStatusData image : (ArrayList<DPStatusData>) intent.getSerializableExtra("imagelist")) {
            ids.add(image.getId());
        }
        return ids;
    }

    @Test
    public void latestTabShowsNewestFirstAndOpensTheTappedDp() throws Exception {
        MainActivity main = openMain();
        // The viewer receives the whole Latest list, newest first, plus the tapped index as
        // position, so it can page to neighbours from row 1.
        tap(tab(main, 0, R.id.recyclerImages, 12), 1);

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12", ids(intent).get(0));
        assertEquals("11", ids(intent).get(1));
        assertEquals(1, intent.getIntExtra("position", -1));
    }

    @Test
    public void trendingTabShowsMostLikedFirst() throws Exception {
        MainActivity main = openMain();
        // Trending is ordered by likes; row 0 is tapped only to obtain the list the viewer is
        // given.
        tap(tab(main, 1, R.id.recyclerImages, 12), 0);

        List<String> ids = ids(shadowOf(main).getNextStartedActivity());
        assertEquals("7", ids.get(0));
        assertEquals("4", ids.get(1));
    }

    @Test
    public void categoryTabOpensTheCategoryImagesThenTheViewerWithTheCategoryName() throws Exception {
        MainActivity main = openMain();
        // Tab 2 is Categories; row 1 opens CategoryImagesActivity with the category name Love as
        // its title.
        tap(tab(main, 2, R.id.recyclerImages, 3), 1);

        Activity category = follow(main);
        assertTrue(category instanceof CategoryImagesActivity);
        assertEquals("Love", ((CategoryImagesActivity) category).getSupportActionBar().getTitle());
        // From inside a category, the viewer gets only that category's ids, the tapped index and
        // the category name as catName, not the full list.
        tap(list(category.findViewById(R.id.container), R.id.recyclerImages, 4), 2);

        Intent intent = shadowOf(category).getNextStartedActivity();
        assertEquals("[2, 5, 8, 11]", ids(intent).toString());
        assertEquals(2, intent.getIntExtra("position", -1));
        assertEquals("Love", intent.getStringExtra("catName"));
    }

    @Test
    public void firstRunShowsThePrivacyPolicyOnce() throws Exception {
        openMain();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertEquals("Privacy Policy", title(policy));

        // Clearing the recorded dialogs means a null result proves the second openMain created
        // none, so the first-run state outlives the first activity instance.
        ShadowDialog.reset();
        openMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void grantingStorageCopiesTheStatusDatabaseAndDenyingDoesNot() throws Exception {
        MainActivity main = openMain();
        // MainActivity requests storage as soon as it opens, with request code 10.
        assertEquals(10, shadowOf(main).getLastRequestedPermission().requestCode);

        // A denial leaves status.db uncopied. Only a grant under the same code copies it into the
        // app's database directory.
        main.onRequestPermissionsResult(10, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(main.getDatabasePath("status.db").exists());
        main.onRequestPermissionsResult(10, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(main.getDatabasePath("status.db").exists());
    }

    @Test
    public void menuSharesRatesOpensMoreAppsPolicyAndRefreshes() throws Exception {
        MainActivity main = openMain();

        // No activity handles the share or more-apps intents here, so both end in the no-app
        // toast.
        shadowOf(main).clickMenuItem(R.id.action_shareapp);
        assertEquals("There is no app available for this task", ShadowToast.getTextOfLatestToast());

        shadowOf(main).clickMenuItem(R.id.action_rateus);
        // Rate Us opens the store's web page for the app's own package.
        assertEquals("https://play.google.com/store/apps/details?id=com.jalnovo.whatsappstatus",
                shadowOf(main).getNextStartedActivity().getDataString());

        shadowOf(main).clickMenuItem(R.id.action_moreapps);
        assertEquals("There is no app available for this task", ShadowToast.getTextOfLatestToast());

        // Reset first, so that the latest dialog is the one this menu item opens and not the
        // first-run policy dialog.
        ShadowDialog.reset();
        shadowOf(main).clickMenuItem(R.id.action_pp);
        assertEquals("Privacy Policy", title(ShadowDialog.getLatestDialog()));

        shadowOf(main).clickMenuItem(R.id.action_refresh);
        // The refresh takes effect only once the main looper runs its queued work, which ends with
        // this activity destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isDestroyed());
    }

    /**
     * Shared by the AdMob and Facebook variants; the main looper is idled so that work queued
     * while opening has run before back is pressed.
     */
    private void backShowsExitDialogWithNativeAd(Class<?> adType) throws Exception {
        MainActivity main = openMain();
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();

        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", ((TextView) exit.findViewById(R.id.textDesc)).getText().toString());
        LinearLayout adSlot = exit.findViewById(R.id.linearAdsBanner);
        // The class of the ad slot's first child shows which network's native ad was placed.
        assertTrue(adType.isInstance(adSlot.getChildAt(0)));

        // The negative button opens the store's market URI for the app. Back then reopens the
        // dialog, and its positive button finishes the activity.
        exit.findViewById(R.id.btnNegative).performClick();
        assertEquals("market://details?id=com.jalnovo.whatsappstatus", shadowOf(main).getNextStartedActivity().getDataString());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backShowsTheExitDialogWithTheAdMobNativeAd() throws Exception {
        backShowsExitDialogWithNativeAd(UnifiedNativeAdView.class);
    }

    @Test
    public void backShowsTheExitDialogWithTheFacebookNativeAd() throws Exception {
        // The backend is restarted with the facebook setting before openMain, so the screen opened
        // next sees it.
        startBackend("add_status=facebook");
        backShowsExitDialogWithNativeAd(NativeAdLayout.class);
    }

    @Test
    public void bannerFollowsTheAdsSetting() throws Exception {
        LinearLayout ads = openMain().findViewById(R.id.linearAds);
        // The banner is the first child of linearAds: the Google AdView by default, the Facebook
        // AdView for facebook, and no child for none.
        assertTrue(ads.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        startBackend("add_status=facebook");
        ads = openMain().findViewById(R.id.linearAds);
        assertTrue(ads.getChildAt(0) instanceof com.facebook.ads.AdView);

        startBackend("add_status=none");
        ads = openMain().findViewById(R.id.linearAds);
        assertEquals(0, ads.getChildCount());
        assertNotNull(ads);

        // With no ad network named at all, the screen and its exit dialog show no ad either.
        startBackend("add_status");
        MainActivity main = openMain();
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.linearAds)).getChildCount());
        main.onBackPressed();
        assertEquals(0, ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.linearAdsBanner)).getChildCount());
    }
}
