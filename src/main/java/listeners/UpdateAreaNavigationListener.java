/*
 * Handles drawer menu choices on the area update screen. Each listed item id leads to one screen,
 * which replaces the current activity, while exit ends the task. Control flows from the menu id to
 * a single intent, then to a shared tail that sets flags, starts that screen and finishes this
 * activity. Any other id does nothing.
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
import com.obtatra.measurement_tool.Update_area;

public class UpdateAreaNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    public final Update_area activity;

    public UpdateAreaNavigationListener(Update_area activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Intent intent;

        // Picking the item for a screen that is already open still starts a fresh copy and
        // finishes this one.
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
            // Exit finishes the activity and drops its task, returning before the shared tail
            // since no screen is started.
            case R.id.exit:
                activity.finishAndRemoveTask();
                return false;
            // Returning here keeps the shared tail from running with no intent assigned.
            default:
                return false;
        }

        // CLEAR_TOP clears activities above an existing instance of the target, so repeated
        // navigation does not stack screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // Finishing after startActivity means back will not return to the update screen.
        activity.finish();

        // Every path returns false, which leaves the chosen item unmarked as selected in the
        // drawer.
        return false;
    }
}
