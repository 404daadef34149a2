// Stand-in for the AdMob class com.google.android.gms.ads.interstitial.InterstitialAd (AdMob is
// not served here). It serves no ad: every load reports onAdFailedToLoad, so no instance is made.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        // As with a real load, the outcome reaches the callback later, on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL,
                        "No ad: AdMob is not served in this build."));
            }
        });
    }

    public abstract void show(Activity activity);
}
