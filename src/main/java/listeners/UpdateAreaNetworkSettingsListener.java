/*
 * Dialog button handler that opens the system location source settings screen from the update
 * activity, which remains in the back stack beneath the settings screen.
 */
package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.obtatra.measurement_tool.Update_area;

public class UpdateAreaNetworkSettingsListener implements DialogInterface.OnClickListener {
    public final Update_area activity;

    public UpdateAreaNetworkSettingsListener(Update_area activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }
}
