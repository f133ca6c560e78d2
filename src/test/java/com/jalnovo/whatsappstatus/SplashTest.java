package com.jalnovo.whatsappstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.jalnovo.whatsappstatus.activity.MainActivity;
import com.jalnovo.whatsappstatus.utils.Constants;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

public class SplashTest extends AppTestSupport {

    @Test
    public void splashOpensMainScreenWithItsFiveTabs() throws Exception {
        Activity splash = launchApp();
        Activity main = follow(splash);

        assertTrue(main instanceof MainActivity);
        assertTrue(splash.isFinishing());
        assertEquals("admob", Constants.adsModel.getDataModel().getAdd_status());
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals("Categories", tabs.getTabAt(((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem()).getText());
    }
}
