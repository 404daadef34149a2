/*
 * Closes the activity's loading dialog when the map reports that it has finished loading, so the
 * dialog stays up until the map has rendered.
 */
package listeners;

import com.google.android.gms.maps.GoogleMap;
import com.obtatra.measurement_tool.Find_area_in_real_time;

public class FindAreaDismissListener implements GoogleMap.OnMapLoadedCallback {

      public final Find_area_in_real_time activity;

      public FindAreaDismissListener(final Find_area_in_real_time activity) {
            this.activity = activity;
      }

      @Override
      public void onMapLoaded() {
            this.activity.loadingDialog.dismiss();
      }
}
