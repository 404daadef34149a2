/*
 * Dismisses the distance-by-clicking screen's progress dialog when the Google map reports it has
 * loaded; progressDialog must be set before this callback fires.
 */
package listeners;

import com.obtatra.measurement_tool.Find_distance_by_clicking_on_map;

import com.google.android.gms.maps.GoogleMap;

public class FindDistanceDismissCallback implements GoogleMap.OnMapLoadedCallback {
    public final Find_distance_by_clicking_on_map activity;

    public FindDistanceDismissCallback(Find_distance_by_clicking_on_map activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        activity.progressDialog.dismiss();
    }
}
