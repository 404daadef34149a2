/*
 * Dialog button handler that opens the system location source settings from the area-by-clicking
 * activity.
 */
package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.obtatra.measurement_tool.Find_area_by_clicking_on_map;

/**
 * Opens the location source settings.
 *
 */

public class FindAreaByClickingNetworkSettingsListener implements DialogInterface.OnClickListener {

    public final Find_area_by_clicking_on_map activity;

    public FindAreaByClickingNetworkSettingsListener(Find_area_by_clicking_on_map activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Started with plain startActivity, so no result comes back to the activity when the user
        // leaves settings.
        activity.startActivity(intent);

    }

}
