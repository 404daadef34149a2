/*
 * Records the result of an interstitial ad load on the details activity: the loaded ad on success
 * and null on failure, which the delete handler checks before showing an ad.
 */
package listeners;

import com.obtatra.measurement_tool.Details_of_area;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class DetailsOfAreaAdLoadCallback extends InterstitialAdLoadCallback {
    public final Details_of_area activity;

    public DetailsOfAreaAdLoadCallback(Details_of_area activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Clearing the field makes the null check before showing skip the ad.
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
    }
}
