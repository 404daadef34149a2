/*
 * Handles navigation-drawer choices on the main screen. A recognised item id selects the activity
 * to open, which is started with NEW_TASK and CLEAR_TOP, and then the main activity finishes. The
 * exit item ends the main activity and removes its task, and any other id is ignored. The listener
 * returns false on every path.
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
import com.obtatra.measurement_tool.MainActivity;
import com.obtatra.measurement_tool.R;
import com.obtatra.measurement_tool.Settings_preferences;

public class MainMenuListener implements NavigationView.OnNavigationItemSelectedListener {
    private final MainActivity mainActivity;

    public MainMenuListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;

        // Every case either sets intent and breaks or returns at once, so intent is always
        // assigned when it reaches setFlags.
        switch (id) {
            case R.id.find_distance_in_real_time:
                intent = new Intent(mainActivity, Find_distance_in_real_time.class);
                break;
            case R.id.find_distance_by_clicking_on_map:
                intent = new Intent(mainActivity, Find_distance_by_clicking_on_map.class);
                break;
            case R.id.find_area_in_real_time:
                intent = new Intent(mainActivity, Find_area_in_real_time.class);
                break;
            case R.id.find_area_by_clicking_on_map:
                intent = new Intent(mainActivity, Find_area_by_clicking_on_map.class);
                break;
            case R.id.display_all_distances:
                intent = new Intent(mainActivity, Display_all_measurements.class);
                break;
            case R.id.display_all_areas:
                intent = new Intent(mainActivity, Display_all_areas.class);
                break;
            case R.id.settings:
                intent = new Intent(mainActivity, Settings_preferences.class);
                break;
            // About is reached like any other screen, and leaving it again goes through the same
            // kind of listener.
            case R.id.about:
                intent = new Intent(mainActivity, About.class);
                break;
            case R.id.exit:
                // Exit finishes the activity and clears its task from recents, so no intent is
                // created.
                mainActivity.finishAndRemoveTask();
                return false;
            default:
                return false;
        }

        // With CLEAR_TOP, an existing instance of the target in the task has the activities above
        // it closed instead of gaining another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainActivity.startActivity(intent);
        // The main activity finishes after starting the target, so Back does not return to it.
        mainActivity.finish();

        // Returning false keeps NavigationView from highlighting the chosen item.
        return false;
    }
}
