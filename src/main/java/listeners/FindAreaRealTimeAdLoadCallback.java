/*
 * Records the outcome of an interstitial ad load on the real-time area screen by writing the
 * activity's interstitialAd field: the loaded ad on success, null on error.
 */
package listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obtatra.measurement_tool.Find_area_in_real_time;

public class FindAreaRealTimeAdLoadCallback extends InterstitialAdLoadCallback {

      public final Find_area_in_real_time activity;

      public FindAreaRealTimeAdLoadCallback(final Find_area_in_real_time activity) {
            this.activity = activity;
      }

      @Override
      public void onAdFailedToLoad(final LoadAdError error) {
            // On error the field is cleared, so no value from an earlier load remains.
            this.activity.interstitialAd = null;
      }

      @Override
      public void onAdLoaded(final InterstitialAd ad) {
            // Overwrites any earlier ad, so the field holds the result of the most recent
            // callback.
            this.activity.interstitialAd = ad;
      }
}
