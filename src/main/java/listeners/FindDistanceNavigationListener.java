/*
 * Handles drawer menu choices on the real-time distance screen. Each known item id maps to exactly
 * one screen, which is started in place of the current activity, while exit ends the whole task.
 * Control goes from the menu id to a single intent, then to a shared tail that sets flags, starts
 * the screen and finishes this activity. Ids not listed change nothing.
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

public class FindDistanceNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    public final Find_distance_in_real_time activity;

    public FindDistanceNavigationListener(Find_distance_in_real_time activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Intent intent;

        // Choosing the current screen's own item still starts a new copy of it and finishes this
        // one.
        switch (menuItem.getItemId()) {
            case R.id.find_area_in_real_time:
                intent = new Intent(activity, Find_area_in_real_time.class);
                break;
            case R.id.find_area_by_clicking_on_map:
                intent = new Intent(activity, Find_area_by_clicking_on_map.class);
                break;
            case R.id.find_distance_in_real_time:
                intent = new Intent(activity, Find_distance_in_real_time.class);
                break;
            case R.id.find_distance_by_clicking_on_map:
                intent = new Intent(activity, Find_distance_by_clicking_on_map.class);
                break;
            case R.id.display_all_areas:
                intent = new Intent(activity, Display_all_areas.class);
                break;
            case R.id.display_all_distances:
                intent = new Intent(activity, Display_all_measurements.class);
                break;
            case R.id.settings:
                intent = new Intent(activity, Settings_preferences.class);
                break;
            case R.id.about:
                intent = new Intent(activity, About.class);
                break;
            // Exit finishes the activity and removes its task, returning before the shared tail
            // because no screen is opened.
            case R.id.exit:
                activity.finishAndRemoveTask();
                return false;
            // Unknown ids return before intent is used, so the shared tail never sees an
            // unassigned intent.
            default:
                return false;
        }

        // CLEAR_TOP removes activities stacked above an existing instance of the target, keeping
        // screens from piling up in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // This activity is finished after the next one starts, so back does not return to it.
        activity.finish();

        // Returning false, as every branch does, leaves the tapped item unmarked as selected in
        // the drawer.
        return false;
    }
}
