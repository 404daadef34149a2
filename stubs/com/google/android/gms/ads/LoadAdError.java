// Stand-in for the AdMob class com.google.android.gms.ads.LoadAdError (AdMob is not served here).
// The stand-in serves no ad, so every load ends with one of these.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
