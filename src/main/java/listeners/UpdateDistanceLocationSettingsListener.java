/*
 * On any dialog button press, opens the system location settings screen from Update_distance so
 * location sources can be enabled.
 */
package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.obtatra.measurement_tool.Update_distance;

public class UpdateDistanceLocationSettingsListener implements DialogInterface.OnClickListener {

      public final Update_distance activity;

      public UpdateDistanceLocationSettingsListener(final Update_distance activity) {
            this.activity = activity;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
            // Targets the device's location source settings screen, which is started with the
            // activity as context.
            final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

            this.activity.startActivity(intent);
      }
}
