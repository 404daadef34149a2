/*
 * Receives the result of an interstitial ad load for the area-by-clicking screen and writes it
 * into that screen's public interstitialAd field: the ad on success, null on failure.
 */
package listeners;

import com.obtatra.measurement_tool.Find_area_by_clicking_on_map;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FindAreaByClickingAdLoadCallback extends InterstitialAdLoadCallback {

    public final Find_area_by_clicking_on_map activity;

    public FindAreaByClickingAdLoadCallback(Find_area_by_clicking_on_map activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // A later successful load replaces any ad stored before.
        activity.interstitialAd = ad;
    }

    /**
     * On failure interstitialAd is set to null, so readers must check it first.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.interstitialAd = null;
    }
}
