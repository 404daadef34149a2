/*
 * Dismisses the area details screen's progress dialog when the Google map reports that it has
 * finished loading, so the dialog covers only the map's load time.
 */
package listeners;

import com.obtatra.measurement_tool.Details_of_area;

import com.google.android.gms.maps.GoogleMap;

public class DetailsDismissCallback implements GoogleMap.OnMapLoadedCallback {
    public final Details_of_area activity;

    public DetailsDismissCallback(Details_of_area activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        activity.progressDialog.dismiss();
    }
}
