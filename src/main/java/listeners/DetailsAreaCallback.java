package listeners;

import com.obtatra.measurement_tool.Details_of_area;

import callbacks.MeasurementListener;
import callbacks.ValueSubscriber;
import events.Event;

/**
 * Stores the loaded interstitial on the details screen, or clears it when loading fails.
 */
public class DetailsAreaCallback extends ValueSubscriber {
    public final Details_of_area activity;

    public DetailsAreaCallback(Details_of_area activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Event firebaseError) {
        // A null ad makes the delete handler skip showing an interstitial.
        activity.interstitialAd = null;
    }

    @Override
    public void onValue(Object data) {
        // The data must be a MeasurementListener. Any other type throws ClassCastException.
        MeasurementListener ad = (MeasurementListener) data;
        activity.interstitialAd = ad;
    }
}
