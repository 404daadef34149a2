/*
 * Maps drawer menu taps on the measurements-list screen to other screens. A known item id selects
 * an activity class, which is launched with NEW_TASK and CLEAR_TOP, and then the current activity
 * finishes. The exit item ends the activity and removes its task, unknown ids are ignored, and the
 * method returns false in every case.
 */
package listeners;

import android.content.Intent;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.obtatra.measurement_tool.About;
import com.obtatra.measurement_tool.Display_all_areas;
import com.obtatra.measurement_tool.Display_all_measurements;
import com.obtatra.measurement_tool.Find_area_by_clicking_on_map;
import com.obtatra.measurement_tool.Find_area_in_real_time;
import com.obtatra.measurement_tool.Find_distance_by_clicking_on_map;
import com.obtatra.measurement_tool.Find_distance_in_real_time;
import com.obtatra.measurement_tool.R;
import com.obtatra.measurement_tool.Settings_preferences;

public class DisplayMeasurementsMenuListener implements NavigationView.OnNavigationItemSelectedListener {
    private final Display_all_measurements activity;

    public DisplayMeasurementsMenuListener(Display_all_measurements activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;

        // Each branch either sets intent and breaks or returns, so intent is definitely assigned
        // after the switch.
        switch (id) {
            case R.id.find_distance_in_real_time:
                intent = new Intent(activity, Find_distance_in_real_time.class);
                break;
            case R.id.find_distance_by_clicking_on_map:
                intent = new Intent(activity, Find_distance_by_clicking_on_map.class);
                break;
            case R.id.find_area_in_real_time:
                intent = new Intent(activity, Find_area_in_real_time.class);
                break;
            case R.id.find_area_by_clicking_on_map:
                intent = new Intent(activity, Find_area_by_clicking_on_map.class);
                break;
            // Choosing the distances entry starts a new copy of this same activity class and then
            // finishes the current one.
            case R.id.display_all_distances:
                intent = new Intent(activity, Display_all_measurements.class);
                break;
            case R.id.display_all_areas:
                intent = new Intent(activity, Display_all_areas.class);
                break;
            case R.id.settings:
                intent = new Intent(activity, Settings_preferences.class);
                break;
            case R.id.about:
                intent = new Intent(activity, About.class);
                break;
            case R.id.exit:
                // Exit builds no intent: it finishes the activity and removes its task from the
                // recents list.
                activity.finishAndRemoveTask();
                return false;
            default:
                return false;
        }

        // CLEAR_TOP removes activities stacked above an existing instance of the target in its
        // task, so repeated menu use does not keep stacking screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Finishing after startActivity drops the list screen from the back stack.
        activity.finish();
        // A false result means NavigationView does not show the tapped item as selected.
        return false;
    }
}
