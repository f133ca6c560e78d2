/*
 * Drives the single-image viewer through the app's own screens. Each test opens the main screen,
 * taps a row in one of its tabs, follows the started intent into FullscreenActivity and clicks its
 * share, save, send, permission or favourite controls. Results are read back from Robolectric
 * shadows of started intents, toasts and dialogs. Effects on the server side are read through a
 * direct POST to the local backend's popular.php. openViewer assigns main, so it must run before
 * anything reads that field; the favourite test later reuses the same MainActivity to revisit its
 * tabs.
 */
package com.jalnovo.whatsappstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalnovo.whatsappstatus.activity.FullscreenActivity;
import com.jalnovo.whatsappstatus.activity.MainActivity;
import com.jalnovo.whatsappstatus.model.DPStatusData;
import com.jalnovo.whatsappstatus.utils.FavoritesHelper;
import com.jalnovo.whatsappstatus.utils.LoadingDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

public class FullscreenTest extends AppTestSupport {
    /**
     * Set by openViewer, or by a test that calls openMain itself; the favourite test needs it
     * after the viewer is open, to return to the Favorites tab.
     */
    private MainActivity main;

    /** Opens the newest DP (id 12) from the Latest tab, with or without the storage permission. */
    private FullscreenActivity openViewer(boolean storageGranted) throws Exception {
        // When false nothing is granted, so the viewer's actions take the runtime request path
        // tested in withoutStorageTheActionWaitsForTheAnswerToItsRequest.
        if (storageGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        main = openMain();
        // Row 0 of tab 0 is tapped, and follow turns the intent MainActivity started into the
        // running viewer activity.
        tap(tab(main, 0, R.id.recyclerImages, 12), 0);
        return (FullscreenActivity) follow(main);
    }

    @Test
    public void shareOffersTheDpThroughTheFileProvider() throws Exception {
        FullscreenActivity viewer = openViewer(true);
        // The result is a chooser wrapping the real send intent, so the stream URI is read from
        // the EXTRA_INTENT nested inside it, not from the chooser.
        viewer.findViewById(R.id.imageShare).performClick();

        Intent chooser = nextStarted(viewer);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is handed out as a content URI under the app's FileProvider authority and
        // pictures path, named Image_temp.png, rather than as a file path.
        assertEquals("content://com.jalnovo.whatsappstatus.fileprovider/pictures/DPStatus/Image_temp.png", image.toString());
    }

    @Test
    public void aDpTheServerNoLongerHasClosesTheLoadingDialogAndSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A favourite whose image the server no longer has.
        new FavoritesHelper(RuntimeEnvironment.getApplication()).addFavorite("99", base() + "images/gone.png");
        main = openMain();
        // Tab 4 is Favorites, and it holds only the favourite added above, so row 0 is the image
        // the server no longer serves.
        tap(tab(main, 4, R.id.recyclerImages, 1), 0);
        FullscreenActivity viewer = (FullscreenActivity) follow(main);

        viewer.findViewById(R.id.imageShare).performClick();
        waitUntil(() -> "There is some problem occurs, Please try again".equals(ShadowToast.getTextOfLatestToast()));
        // Besides the error toast, the loading dialog opened for the download must be dismissed on
        // failure; it would otherwise stay on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void saveWritesTheDpToPicturesAndSaysSuccess() throws Exception {
        FullscreenActivity viewer = openViewer(true);
        // A file where the folder belongs: the save fails and says so, not "Success".
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DPStatus");
        // Creates Pictures if it is absent, so that createNewFile can put a plain file where the
        // DPStatus folder must go.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        viewer.findViewById(R.id.imageSave).performClick();
        waitUntil(() -> "There is some problem occurs, Please try again".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is still the LoadingDialog, so no Success dialog was created after the
        // failure.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);

        // With the blocking file removed, the second save can create the folder; the file name is
        // built from the DP id, so id 12 gives DPWallpaper-12.jpg.
        assertTrue(folder.delete());
        viewer.findViewById(R.id.imageSave).performClick();
        File saved = new File(folder, "DPWallpaper-12.jpg");
        // Polls until the file exists; only then is the newest dialog expected to be the success
        // dialog.
        waitUntil(saved::exists);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("Success", ((TextView) success.findViewById(R.id.textTitle)).getText().toString());
    }

    @Test
    public void sendToAnInstalledAppTargetsItsPackageAndAMissingOneSaysSo() throws Exception {
        FullscreenActivity viewer = openViewer(true);
        // With checkActivities(true), startActivity fails for an intent that no registered
        // activity resolves, which is how a target app that is not installed is simulated.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Send");
        shadowOf(viewer.getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(viewer.getPackageManager()).addIntentFilterForActivity(whatsApp, filter);

        viewer.findViewById(R.id.imageWhatsApp).performClick();
        Intent sent = nextStarted(viewer);
        // The send is pinned to the target package rather than offered through a chooser, and the
        // image rides along as EXTRA_STREAM.
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.hasExtra(Intent.EXTRA_STREAM));

        // No activity is registered for this button's target package, so the viewer falls back to
        // its not-installed toast.
        viewer.findViewById(R.id.imageInsta).performClick();
        waitUntil(() -> "Instagram doesn't installed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutStorageTheActionWaitsForTheAnswerToItsRequest() throws Exception {
        FullscreenActivity viewer = openViewer(false);
        // Without the permission, the click only requests it, with request code 5.
        viewer.findViewById(R.id.imageFB).performClick();
        assertEquals(5, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // Drains every recorded start and checks that each one is only the permission request, so
        // nothing was shared before the answer arrived.
        for (Intent next; (next = shadowOf(viewer).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next.getAction());
        }

        // The answer is delivered by calling the callback directly with code 5; a denial must drop
        // the pending action, so nothing is started afterwards.
        viewer.onRequestPermissionsResult(5, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission not granted!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(viewer).getNextStartedActivity());

        // A grant under the same code resumes the action clicked before the request, so the next
        // start targets the com.facebook.katana package.
        viewer.onRequestPermissionsResult(5, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("com.facebook.katana", nextStarted(viewer).getPackage());
    }

    @Test
    public void favouriteToggleLikesTheDpAndListsItInTheFavoritesTab() throws Exception {
        FullscreenActivity viewer = openViewer(true);
        ImageView favourite = viewer.findViewById(R.id.imageFavorite);
        // getCreatedFromResId tells which drawable resource the icon was last set from, so the
        // liked state can be compared by resource id.
        assertEquals(R.drawable.ic_favourite_unselect, shadowOf(favourite.getDrawable()).getCreatedFromResId());

        // Liking marks page 0 only. Paging to item 1 must show that page's own unselected state,
        // and paging back must restore the selected icon, so the icon follows the current page.
        favourite.performClick();
        assertEquals(R.drawable.ic_favourite_select, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        ViewPager pager = viewer.findViewById(R.id.pagerImage);
        pager.setCurrentItem(1);
        assertEquals(R.drawable.ic_favourite_unselect, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        pager.setCurrentItem(0);
        assertEquals(R.drawable.ic_favourite_select, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        // Polls popular.php until its answer lists id 12 with its category and a likes value of 5,
        // showing that the like reached the server.
        waitUntil(() -> popular().contains("\"id\":\"12\",\"category_id\":\"3\",\"category_name\":\"Attitude\",\"image\":\"" + base() + "images/dp12.png\",\"likes\":\"5\""));
        // Favorites now holds one row, and the intent it starts carries the image list whose first
        // entry is id 12.
        tap(tab(main, 4, R.id.recyclerImages, 1), 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("12", ((List<DPStatusData>) opened.getSerializableExtra("imagelist")).get(0).getId());

        // Unliking flips the icon back and removes the only favourite.
        favourite.performClick();
        assertEquals(R.drawable.ic_favourite_unselect, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        // After the main pager moves to item 3, tab 4 is reached again with a count of 0 instead
        // of the earlier 1.
        tab(main, 4, R.id.recyclerImages, 0);
        assertTrue(popular().contains("\"likes\":\"5\""));
    }

    private static String base() {
        // Builds the backend root on the loopback address from the backend.port system property.
        // If that property is unset, Integer.getInteger returns null and the URL contains the text
        // null.
        return "http://127.0.0.1:" + Integer.getInteger("backend.port") + "/";
    }

    /** The stand-in's raw answer to popular.php. */
    private static String popular() {
        // POSTs a form with an empty category_id and returns the whole response body.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base() + "popular.php").openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write("category_id=".getBytes(StandardCharsets.UTF_8));
            try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
                // The \A delimiter matches only at the start of input, so next() returns the
                // entire stream as one token; an empty body makes next() throw
                // NoSuchElementException.
                return scanner.useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            // IOException is rethrown as AssertionError, so callers need no throws clause and a
            // failed request fails the test.
            throw new AssertionError(e);
        }
    }
}
