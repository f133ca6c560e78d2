// Stand-in for Google Mobile Ads (not served by any registry reached here): called members only, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

/** A banner is a plain view that names its ad unit once loaded. */
public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        setMinHeight(adSize.height);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        setText("Ad " + adUnitId);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
