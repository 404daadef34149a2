package listeners;

import com.obtatra.measurement_tool.Update_area;

import callbacks.MeasurementListener;
import callbacks.ValueSubscriber;
import events.Event;

/**
 * Stores the loaded interstitial on the update screen, or clears it when loading fails.
 */
public class UpdateAreaDialogCallback extends ValueSubscriber {
    public final Update_area activity;

    public UpdateAreaDialogCallback(Update_area activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Event firebaseError) {
        // Clearing it makes the later null checks skip showing an ad.
        activity.interstitialAd = null;
    }

    @Override
    public void onValue(Object data) {
        // The data must be a MeasurementListener. Any other type throws ClassCastException here.
        MeasurementListener ad = (MeasurementListener) data;
        activity.interstitialAd = ad;
    }
}
