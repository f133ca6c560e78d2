/*
 * Covers the splash screen's three exits: to MainActivity with the ads setting stored in
 * Constants.adsModel, to an update dialog when the backend reports app_version=2, and to a
 * no-internet dialog. launchApp starts the splash. The dialog helper polls until Robolectric
 * records a dialog, and click idles the main looper, so assertions see the effects of each button.
 */
package com.jalnovo.whatsappstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.viewpager.widget.ViewPager;

import com.jalnovo.whatsappstatus.activity.MainActivity;
import com.jalnovo.whatsappstatus.utils.Constants;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends AppTestSupport {

    @Test
    public void splashOpensMainScreenWithItsFiveTabs() throws Exception {
        Activity splash = launchApp();
        Activity main = follow(splash);

        assertTrue(main instanceof MainActivity);
        assertTrue(splash.isFinishing());
        // The backend's default add_status is admob, and after the splash it is held in the static
        // Constants.adsModel.
        assertEquals("admob", Constants.adsModel.getDataModel().getAdd_status());
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        // The pager opens on the Categories tab rather than on the first tab.
        assertEquals("Categories", tabs.getTabAt(((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem()).getText());
    }

    private static AlertDialog dialog() throws InterruptedException {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets work posted by the click, such as starting the store intent or finishing the
        // splash, run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewerServerVersionAsksForTheUpdate() throws Exception {
        startBackend("app_version=2");
        Activity splash = launchApp();
        AlertDialog update = dialog();
        assertEquals("Update App", title(update));
        click(update, DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.jalnovo.whatsappstatus", shadowOf(splash).getNextStartedActivity().getDataString());
        assertTrue(splash.isFinishing());

        // Reset so that dialog() waits for the new splash's dialog rather than the old one;
        // declining starts nothing yet still finishes the splash.
        ShadowDialog.reset();
        splash = launchApp();
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anUnreachableAdsSettingStillOpensTheMainScreenWithoutAds() throws Exception {
        // With the backend down, the ads setting cannot be fetched; the splash still moves on, and
        // linearAds is left empty.
        stopBackend();
        Activity main = follow(launchApp());
        assertTrue(main instanceof MainActivity);
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.linearAds)).getChildCount());
    }

    @Test
    public void withoutNetworkTheSplashSaysSoAndClosesOnOk() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing every network makes the splash's connectivity check fail.
        shadowOf(connectivity).clearAllNetworks();
        Activity splash = launchApp();
        AlertDialog notConnected = dialog();
        assertEquals("You are not connected to the internet!", ((TextView) notConnected.findViewById(android.R.id.message)).getText().toString());
        click(notConnected, DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        // On this path the ads setting is never loaded, so adsModel stays null.
        assertNull(Constants.adsModel);
    }
}
