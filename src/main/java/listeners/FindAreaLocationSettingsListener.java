/*
 * On any dialog button press, opens the system location settings screen from
 * Find_area_in_real_time so the user can enable location sources.
 */
package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.obtatra.measurement_tool.Find_area_in_real_time;

public class FindAreaLocationSettingsListener implements DialogInterface.OnClickListener {

      public final Find_area_in_real_time activity;

      public FindAreaLocationSettingsListener(final Find_area_in_real_time activity) {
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
