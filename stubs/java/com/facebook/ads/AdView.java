// Stand-in for Facebook Audience Network (not served by any registry reached here): called members only, no network.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** A banner is a plain view that names its placement once loaded. */
public class AdView extends TextView implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setMinHeight(adSize.height);
    }

    public void loadAd() {
        setText("Ad " + placementId);
    }

    @Override
    public void destroy() {
    }
}
