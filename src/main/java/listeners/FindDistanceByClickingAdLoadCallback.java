/*
 * Passes the outcome of an interstitial load to the click-to-measure map screen by setting that
 * screen's public interstitialAd field; the callback keeps a final reference to the activity for
 * as long as the callback itself is held.
 */
package listeners;

import com.obtatra.measurement_tool.Find_distance_by_clicking_on_map;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Holds the ad from onAdLoaded as interstitialAd on the activity, and clears it in onAdFailedToLoad.
 */
public class FindDistanceByClickingAdLoadCallback extends InterstitialAdLoadCallback {
    public final Find_distance_by_clicking_on_map activity;

    public FindDistanceByClickingAdLoadCallback(Find_distance_by_clicking_on_map activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Nulling on failure keeps an ad from an earlier load from outliving a later failed one.
        activity.interstitialAd = null;
    }

}
