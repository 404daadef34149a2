package listeners;

import com.obtatra.measurement_tool.Find_area_by_clicking_on_map;

import d2.a_2;
import d2.b_2;
import v1.h_2;

public class AreaResetCallback extends b_2 {

    public final Find_area_by_clicking_on_map activity;

    public AreaResetCallback(Find_area_by_clicking_on_map activity) {
        this.activity = activity;
    }

    @Override
    public void b(Object value) {
        a_2 ad = (a_2) value;
        activity.interstitialAd = ad;
    }

    /**
     * On failure interstitialAd is set to null, so readers must check it first.
     */
    @Override
    public void a(h_2 error) {
        activity.interstitialAd = null;
    }
}
