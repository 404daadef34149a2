/*
 * Hides the Update_area activity's progress dialog once the map has finished loading, so that
 * dialog must exist by then.
 */
package listeners;

import com.obtatra.measurement_tool.Update_area;

import com.google.android.gms.maps.GoogleMap;

public class DismissDialogCallback implements GoogleMap.OnMapLoadedCallback {

    public final Update_area activity;

    public DismissDialogCallback(Update_area updateArea) { this.activity = updateArea; }

    @Override
    public void onMapLoaded() { activity.progressDialog.dismiss(); }
}
