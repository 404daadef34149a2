/*
 * Writes each interstitial load outcome straight into the details screen's public interstitialAd
 * field, so that field holds the ad from the latest successful load or null.
 */
package listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obtatra.measurement_tool.Details_of_measurement;

/**
 * Stores the loaded interstitial on the distance details screen, or clears it when loading fails.
 */
public class DetailsOfMeasurementAdLoadCallback extends InterstitialAdLoadCallback {
    public final Details_of_measurement activity;

    public DetailsOfMeasurementAdLoadCallback(Details_of_measurement activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Clearing rather than keeping an older ad means a failed reload leaves no stale ad on the
        // screen.
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
    }
}
