/*
 * Dialog button handler that sends the user from Update_area to the system location source
 * settings screen.
 */
package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.obtatra.measurement_tool.Update_area;

/**
 * Opens the location source settings.
 *
 */

public class UpdateAreaGpsSettingsListener implements DialogInterface.OnClickListener {

    public final Update_area activity;

    public UpdateAreaGpsSettingsListener(Update_area activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The activity serves as the context that starts settings, and no result is requested.
        activity.startActivity(intent);

    }

}
