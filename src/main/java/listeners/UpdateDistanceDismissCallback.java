package listeners;

import com.google.android.gms.maps.GoogleMap;
import com.obtatra.measurement_tool.Update_distance;

public class UpdateDistanceDismissCallback implements GoogleMap.OnMapLoadedCallback {
    private final Update_distance updateDistance;

    public UpdateDistanceDismissCallback(Update_distance updateDistance) {
        this.updateDistance = updateDistance;
    }

    @Override
    public void onMapLoaded() {
        // Assumes the screen's dialog field is set when the map reports it has loaded.
        updateDistance.dialog.dismiss();
    }
}
