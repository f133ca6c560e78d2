package com.jalnovo.whatsappstatus;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.jalnovo.whatsappstatus.activity.MainActivity;
import com.jalnovo.whatsappstatus.utils.Constants;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

/**
 * The README's start command: starts the backend stand-in, launches the app from its launcher
 * intent under Robolectric and follows it to the main screen, printing each screen it reaches.
 */
public class AppLauncher extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Activity splash = launchApp();
        System.out.println("Screen: " + splash.getClass().getSimpleName());
        MainActivity main = (MainActivity) follow(splash);
        System.out.println("Screen: " + main.getClass().getSimpleName() + " (ads setting: "
                + Constants.adsModel.getDataModel().getAdd_status() + ", app_version " + Constants.adsModel.getDataModel().getApp_version() + ")");
        TabLayout tabs = main.findViewById(R.id.tabs);
        int current = ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("  Tab: " + tabs.getTabAt(i).getText() + (i == current ? " (shown)" : ""));
        }
        System.out.println("  Categories shown: " + tab(main, 2, R.id.recyclerImages, 3).getAdapter().getItemCount());
    }
}
