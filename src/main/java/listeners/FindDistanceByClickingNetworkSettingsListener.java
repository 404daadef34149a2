/*
 * Dialog button handler on the distance-by-clicking screen that, like the GPS variant, opens the
 * system location source settings screen through that activity.
 */
package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.obtatra.measurement_tool.Find_distance_by_clicking_on_map;

public class FindDistanceByClickingNetworkSettingsListener implements DialogInterface.OnClickListener {
    private final Find_distance_by_clicking_on_map findDistanceActivity;

    public FindDistanceByClickingNetworkSettingsListener(Find_distance_by_clicking_on_map findDistanceActivity) {
        this.findDistanceActivity = findDistanceActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The action is ACTION_LOCATION_SOURCE_SETTINGS, the same screen the GPS listener opens.
        // The dialog is not dismissed or cancelled here.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        findDistanceActivity.startActivity(intent);
    }
}
