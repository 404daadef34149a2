// Stand-in for the AdMob class
// com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback (AdMob is not served here).
// The stand-in serves no ad, so only onAdFailedToLoad is ever called.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
