/*
 * Exercises the text-status side of the app. The Status tab leads through a language list, a
 * category list and a status list into StatusFullscreenActivity, which pages, copies, shares,
 * zooms, jumps to a number and toggles favourites. openStatusList walks that chain to the
 * Friendship list that most tests use. openReader builds the reader from the intent the list
 * started and returns its controller, so a test can later pause, stop and destroy it. Favourites
 * and zoom size are checked by opening new activity instances, so both must be stored rather than
 * held in a live activity.
 */
package com.jalnovo.whatsappstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnovo.whatsappstatus.activity.MainActivity;
import com.jalnovo.whatsappstatus.activity.SFavoriteCategoriesActivity;
import com.jalnovo.whatsappstatus.activity.SFavoriteListActivity;
import com.jalnovo.whatsappstatus.activity.StatusCategoriesActivity;
import com.jalnovo.whatsappstatus.activity.StatusFavoritesActivity;
import com.jalnovo.whatsappstatus.activity.StatusFullscreenActivity;
import com.jalnovo.whatsappstatus.activity.StatusListActivity;
import com.jalnovo.whatsappstatus.utils.JazzyViewPager;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StatusTest extends AppTestSupport {

    /** Status tab -> Hindi -> its second category (Friendship) -> the list of its statuses. */
    private StatusListActivity openStatusList() throws Exception {
        MainActivity main = openMain();
        // Tab 3 holds the language list; its row 1 leads to the categories activity checked below.
        tap(tab(main, 3, R.id.recyclerStatus, 9), 1);
        Activity categories = follow(main);
        assertTrue(categories instanceof StatusCategoriesActivity);
        RecyclerView list = list(categories.findViewById(android.R.id.content), R.id.recyclerStatusCategory, 3);
        // Category labels are numbered from 1, and the total counts that category's statuses, the
        // same four rows statuses() expects.
        assertEquals("2. Friendship", ((TextView) row(list, 1).findViewById(R.id.textName)).getText().toString());
        assertEquals("4 Status", ((TextView) row(list, 1).findViewById(R.id.textTotal)).getText().toString());
        tap(list, 1);
        return (StatusListActivity) follow(categories);
    }

    private static RecyclerView statuses(Activity activity) throws InterruptedException {
        return list(activity.findViewById(android.R.id.content), R.id.recyclerStatusList, 4);
    }

    private static int icon(View row) {
        // Returns the drawable resource the row's favourite icon was set from, so ic_fav and
        // ic_fav_select can be told apart.
        return shadowOf(((ImageView) row.findViewById(R.id.imageFavorite)).getDrawable()).getCreatedFromResId();
    }

    /** Opens the reader on the tapped status of a list, keeping its controller to close it. */
    private static ActivityController<StatusFullscreenActivity> openReader(Activity list, int position) throws Exception {
        tap(statuses(list), position);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The reader is built from the exact intent the list started, so its extras are the ones
        // the app passed.
        return Robolectric.buildActivity(StatusFullscreenActivity.class, intent).setup();
    }

    private static TextView text(StatusFullscreenActivity reader) {
        // Each page has its own textStatus, so the view is looked up on the current page instead
        // of across the whole activity.
        JazzyViewPager pager = reader.findViewById(R.id.viewPagerStatus);
        return pager.getViewForPosition(pager.getCurrentItem()).findViewById(R.id.textStatus);
    }

    @Test
    public void statusTabLeadsThroughLanguageAndCategoryToTheReader() throws Exception {
        StatusListActivity list = openStatusList();
        assertEquals("1. Good friends are the family we choose.", ((TextView) row(statuses(list), 0).findViewById(R.id.textStatus)).getText().toString());

        // The reader's title drops the number prefix shown in the category list, and its text
        // drops the prefix shown in the status rows.
        StatusFullscreenActivity reader = openReader(list, 2).get();
        assertEquals("Friendship", reader.getSupportActionBar().getTitle());
        assertEquals("Side by side or miles apart, friends stay close at heart.", text(reader).getText().toString());
    }

    @Test
    public void aRowsFavouriteIsStoredAndShownAgainAfterReopening() throws Exception {
        StatusListActivity list = openStatusList();
        row(statuses(list), 0).findViewById(R.id.imageFavorite).performClick();
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());

        // A new StatusListActivity built from the same intent must show the favourite, which
        // proves it was stored and not only kept in the first list.
        StatusListActivity reopened = Robolectric.buildActivity(StatusListActivity.class, list.getIntent()).setup().get();
        assertEquals(R.drawable.ic_fav_select, icon(row(statuses(reopened), 0)));
        assertEquals(R.drawable.ic_fav, icon(row(statuses(reopened), 1)));
        row(statuses(reopened), 0).findViewById(R.id.imageFavorite).performClick();
        assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
        reopened = Robolectric.buildActivity(StatusListActivity.class, list.getIntent()).setup().get();
        assertEquals(R.drawable.ic_fav, icon(row(statuses(reopened), 0)));
    }

    @Test
    public void readerPagesCopiesSharesAndFavourites() throws Exception {
        StatusListActivity list = openStatusList();
        StatusFullscreenActivity reader = openReader(list, 0).get();
        JazzyViewPager pager = reader.findViewById(R.id.viewPagerStatus);
        // Tabs label pages from 1, so the tab at index 3 reads 4.
        assertEquals("4", ((TabLayout) reader.findViewById(R.id.tabLayout)).getTabAt(3).getText());

        // Back and Next move one page at a time, and at either end they show a toast instead of
        // wrapping around.
        reader.findViewById(R.id.imageViewBack).performClick();
        assertEquals("First Page", ShadowToast.getTextOfLatestToast());
        reader.findViewById(R.id.imageViewNext).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(3);
        reader.findViewById(R.id.imageViewNext).performClick();
        assertEquals("Last Page", ShadowToast.getTextOfLatestToast());
        reader.findViewById(R.id.imageViewBack).performClick();
        assertEquals(2, pager.getCurrentItem());

        // Copy and share both take the current page's text: page 2 after the Back above.
        reader.findViewById(R.id.imageViewCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Side by side or miles apart, friends stay close at heart.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        reader.findViewById(R.id.imageViewShare).performClick();
        Intent shared = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("Side by side or miles apart, friends stay close at heart.", shared.getStringExtra(Intent.EXTRA_TEXT));

        // The favourite toggle sits on each page, so position 2's own view is clicked; the
        // reopened list then shows row 2 selected, so reader and list share favourite state.
        pager.getViewForPosition(2).findViewById(R.id.imageFavorite).performClick();
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        StatusListActivity reopened = Robolectric.buildActivity(StatusListActivity.class, list.getIntent()).setup().get();
        assertEquals(R.drawable.ic_fav_select, icon(row(statuses(reopened), 2)));
    }

    @Test
    public void zoomStopsAt18And26AndIsKeptAfterReopening() throws Exception {
        StatusListActivity list = openStatusList();
        ActivityController<StatusFullscreenActivity> controller = openReader(list, 0);
        View page = text(controller.get());
        // The zoom buttons sit beside the text under its parent view. Five zoom-out clicks must
        // end at 18 and six zoom-in clicks at 26, the size's lower and upper bounds.
        for (int i = 0; i < 5; i++) {
            ((View) page.getParent()).findViewById(R.id.imageZoomOut).performClick();
        }
        assertEquals(18f, text(controller.get()).getTextSize(), 0.01f);
        for (int i = 0; i < 6; i++) {
            ((View) page.getParent()).findViewById(R.id.imageZoomIn).performClick();
        }
        assertEquals(26f, text(controller.get()).getTextSize(), 0.01f);
        // The first reader is destroyed before another opens, so the 26 seen next comes from the
        // stored size rather than the live activity.
        controller.pause().stop().destroy();

        assertEquals(26f, text(openReader(list, 1).get()).getTextSize(), 0.01f);
    }

    private static void goTo(StatusFullscreenActivity reader, String number) {
        // Opens the Go To dialog from the menu, types into the first EditText found under its
        // decor view, confirms, and idles so the jump is applied before the caller asserts.
        shadowOf(reader).clickMenuItem(R.id.action_goto);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Go To Status", title(dialog));
        find(dialog.getWindow().getDecorView(), EditText.class).setText(number);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The loop condition also covers views that are not groups: a plain View never enters the
        // loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void goToOpensTheNumberedStatusAndRejectsOthers() throws Exception {
        StatusFullscreenActivity reader = openReader(openStatusList(), 0).get();
        JazzyViewPager pager = reader.findViewById(R.id.viewPagerStatus);

        // Numbers are 1-based, so 3 selects item 2. Five exceeds the four statuses and an empty
        // entry is not a number, and neither one moves the pager off item 2.
        goTo(reader, "3");
        assertEquals(2, pager.getCurrentItem());
        goTo(reader, "5");
        assertEquals("Enter Status Number 1 to 4", ShadowToast.getTextOfLatestToast());
        goTo(reader, "");
        assertEquals("Enter Valid Number", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void swipingTurnsThePagesWithTheStoredEffect() throws Exception {
        StatusFullscreenActivity reader = openReader(openStatusList(), 0).get();
        JazzyViewPager pager = reader.findViewById(R.id.viewPagerStatus);
        // A fixed 480 by 600 layout gives the pager a real width, which the page transform needs
        // in order to place pages while dragging.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 600);

        pager.beginFakeDrag();
        // Dragging 120 px left rotates page 0 about its right edge, with the pivot at 480, the
        // full width, which shows the page effect is applied during a swipe.
        pager.fakeDragBy(-120);
        View first = pager.getViewForPosition(0);
        assertNotEquals(0f, first.getRotationY(), 0.01f);
        assertEquals(480f, first.getPivotX(), 0.01f);
        // beginFakeDrag and endFakeDrag must be paired, or the pager stays in its drag state.
        pager.endFakeDrag();
    }

    @Test
    public void favouriteStatusesAreReachedFromTheStatusTab() throws Exception {
        MainActivity main = openMain();
        // The Status tab is visited first, so its favourite-status button is on screen before it
        // is clicked.
        tab(main, 3, R.id.recyclerStatus, 9);
        main.findViewById(R.id.buttonFavoriteStatus).performClick();
        Activity languages = follow(main);
        assertTrue(languages instanceof StatusFavoritesActivity);

        // Favourites repeat the main chain: languages, then categories with textNotFound hidden
        // because favourites exist, then the favourite list of row 3.
        tap(list(languages.findViewById(android.R.id.content), R.id.recyclerStatus, 9), 0);
        Activity categories = follow(languages);
        assertTrue(categories instanceof SFavoriteCategoriesActivity);
        assertEquals(View.GONE, categories.findViewById(R.id.textNotFound).getVisibility());
        tap(list(categories.findViewById(android.R.id.content), R.id.recyclerStatusCategory, 4), 3);
        Activity statuses = follow(categories);
        assertTrue(statuses instanceof SFavoriteListActivity);

        StatusFullscreenActivity reader = openReader(statuses, 1).get();
        // The reader's title is that favourite's category name, and its page is row 1 of the
        // favourite list.
        assertEquals("Motivation", reader.getSupportActionBar().getTitle());
        assertEquals("Small steps every day.", text(reader).getText().toString());
    }

    /**
     * Runs after openStatusList and one idle. Back alone leaves the list open while the
     * interstitial step runs, and the list is finishing only after the main looper runs its queued
     * work.
     */
    private void backShowsTheInterstitialThenCloses() throws Exception {
        StatusListActivity list = openStatusList();
        shadowOf(Looper.getMainLooper()).idle();
        list.onBackPressed();
        assertFalse(list.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());
    }

    @Test
    public void backOnTheStatusListShowsTheAdMobInterstitialThenCloses() throws Exception {
        backShowsTheInterstitialThenCloses();
    }

    @Test
    public void backOnTheStatusListShowsTheFacebookInterstitialThenCloses() throws Exception {
        // The same flow with the Facebook network chosen through the backend before the list is
        // opened.
        startBackend("add_status=facebook");
        backShowsTheInterstitialThenCloses();
    }
}
