package listeners;

import android.app.ProgressDialog;

import com.google.android.gms.maps.GoogleMap;
import com.obtatra.measurement_tool.Details_of_measurement;
import com.obtatra.measurement_tool.Find_distance_in_real_time;

/**
 * Closes the loading dialog of the real-time distance screen or of the distance details screen
 * once the map has loaded.
 */
public class MapLoadedListener implements GoogleMap.OnMapLoadedCallback {

      public final ProgressDialog progressDialog;

      public MapLoadedListener(final Find_distance_in_real_time activity) {
            this.progressDialog = activity.progressDialog;
      }

      public MapLoadedListener(final Details_of_measurement activity) {
            this.progressDialog = activity.progressDialog;
      }

      @Override
      public void onMapLoaded() {
            // The screen's progressDialog must be set before this listener is built.
            this.progressDialog.dismiss();
      }
}
