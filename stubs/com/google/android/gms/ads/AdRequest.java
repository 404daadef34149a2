// Stand-in for the AdMob class com.google.android.gms.ads.AdRequest (AdMob is not served here).
// It serves no ad: a request carries nothing, since no ad can be had.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code when no ad is available for a request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
