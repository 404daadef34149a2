/*
 * Dialog button handler on the area-by-clicking screen that opens the system location settings,
 * launched from that activity.
 */
package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.obtatra.measurement_tool.Find_area_by_clicking_on_map;

public class FindAreaByClickingGpsSettingsListener implements DialogInterface.OnClickListener {
    private final Find_area_by_clicking_on_map findAreaActivity;

    public FindAreaByClickingGpsSettingsListener(Find_area_by_clicking_on_map findAreaActivity) {
        this.findAreaActivity = findAreaActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_LOCATION_SOURCE_SETTINGS opens the system screen where location can be switched
        // on. The dialog itself is not touched here.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        findAreaActivity.startActivity(intent);
    }
}
