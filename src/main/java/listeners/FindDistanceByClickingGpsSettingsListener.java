/*
 * Dialog button handler on the distance-by-clicking screen that sends the user to the system
 * location settings through that activity.
 */
package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.obtatra.measurement_tool.Find_distance_by_clicking_on_map;

public class FindDistanceByClickingGpsSettingsListener implements DialogInterface.OnClickListener {
    private final Find_distance_by_clicking_on_map findDistanceActivity;

    public FindDistanceByClickingGpsSettingsListener(Find_distance_by_clicking_on_map findDistanceActivity) {
        this.findDistanceActivity = findDistanceActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The intent names only a system action, so Android resolves the settings screen. The
        // button index which is not used, and the dialog is left as it is.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        findDistanceActivity.startActivity(intent);
    }
}
