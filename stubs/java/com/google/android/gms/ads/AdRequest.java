// Stand-in for Google Mobile Ads (not served by any registry reached here): called members only, no network.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
