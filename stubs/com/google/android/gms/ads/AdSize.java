// Stand-in for the AdMob class com.google.android.gms.ads.AdSize (AdMob is not served here).
// The stand-in serves no ad; this only holds the width and height (in dp) of a requested banner.
package com.google.android.gms.ads;

public final class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
