/*
 * Receives the outcome of an interstitial ad load for the distance update screen. It puts the
 * loaded ad into that screen's interstitialAd field, or null when loading fails.
 */
package listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obtatra.measurement_tool.Update_distance;

public class UpdateDistanceAdLoadCallback extends InterstitialAdLoadCallback {

      /**
       * The screen whose interstitialAd field both callbacks write.
       */
      public final Update_distance activity;

      public UpdateDistanceAdLoadCallback(final Update_distance activity) {
            this.activity = activity;
      }

      @Override
      public void onAdFailedToLoad(final LoadAdError error) {
            // On error the field is cleared, so no earlier value remains.
            this.activity.interstitialAd = null;
      }

      @Override
      public void onAdLoaded(final InterstitialAd ad) {
            this.activity.interstitialAd = ad;
      }
}
