package listeners;

import com.obtatra.measurement_tool.Find_distance_by_clicking_on_map;

import d2.a_2;
import d2.b_2;
import v1.h_2;

/**
 * Holds the value from b as interstitialAd on the activity, and clears it on a.
 */
public class DistanceResetCallback extends b_2 {
    public final Find_distance_by_clicking_on_map activity;

    public DistanceResetCallback(Find_distance_by_clicking_on_map activity) {
        this.activity = activity;
    }

    @Override
    public void b(Object value) {
        a_2 ad = (a_2) value;
        activity.interstitialAd = ad;
    }

    /**
     * On failure the field is set to null, so readers must check it before use.
     */
    @Override
    public void a(h_2 error) {
        activity.interstitialAd = null;
    }

}
