package com.jalnovo.whatsappstatus.utils;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A frame that a page of JazzyViewPager may be wrapped in; the page is its first child.
 */
public class JazzyPageContainer extends FrameLayout {

    public JazzyPageContainer(Context context) {
        super(context);
    }
}
