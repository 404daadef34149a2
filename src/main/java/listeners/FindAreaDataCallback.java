package listeners;

import com.obtatra.measurement_tool.Find_area_in_real_time;

public class FindAreaDataCallback extends subscribers.ValueSubscriber {

      public final Find_area_in_real_time activity;

      public FindAreaDataCallback(final Find_area_in_real_time activity) {
            this.activity = activity;
      }

      @Override
      public void a(final events.Event error) {
            // On error the field is cleared, so no value from an earlier load remains.
            this.activity.interstitialAd = null;
      }

      @Override
      public void b(final Object snapshot) {
            // Throws ClassCastException if the delivered object is not a MeasurementListener.
            this.activity.interstitialAd = (subscribers.MeasurementListener) snapshot;
      }
}
