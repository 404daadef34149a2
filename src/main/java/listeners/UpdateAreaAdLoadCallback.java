/*
 * Keeps the update screen's interstitialAd field in step with the last ad load: set to the ad on
 * success and cleared to null on failure.
 */
package listeners;

import com.obtatra.measurement_tool.Update_area;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class UpdateAreaAdLoadCallback extends InterstitialAdLoadCallback {
    public final Update_area activity;

    public UpdateAreaAdLoadCallback(Update_area activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Clearing the field lets code that shows ads check for null first.
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
    }
}
