package listeners;

import com.obtatra.measurement_tool.Update_distance;

public class UpdateDistanceDataCallback extends subscribers.ValueSubscriber {

      public final Update_distance activity;

      public UpdateDistanceDataCallback(final Update_distance activity) {
            this.activity = activity;
      }

      @Override
      public void a(final events.Event error) {
            // On error the field is cleared, so no earlier value remains.
            this.activity.interstitialAd = null;
      }

      @Override
      public void b(final Object snapshot) {
            // Throws ClassCastException if the delivered object is not a MeasurementListener.
            this.activity.interstitialAd = (subscribers.MeasurementListener) snapshot;
      }
}
