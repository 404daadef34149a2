/*
 * Hides the area-by-clicking screen's progress dialog as soon as the Google map finishes loading,
 * so the dialog stays up only while the map loads.
 */
package listeners;

import com.obtatra.measurement_tool.Find_area_by_clicking_on_map;

import com.google.android.gms.maps.GoogleMap;

public class FindAreaDismissCallback implements GoogleMap.OnMapLoadedCallback {
    public final Find_area_by_clicking_on_map activity;

    public FindAreaDismissCallback(Find_area_by_clicking_on_map activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        // progressDialog must already exist when onMapLoaded fires.
        activity.progressDialog.dismiss();
    }
}
