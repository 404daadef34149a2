/*
 * Turns a navigation-drawer tap on the About screen into a screen change. Each known menu item id
 * picks a target activity, which is started with NEW_TASK and CLEAR_TOP before the About activity
 * finishes itself. The exit item closes the About activity and removes its task, and unknown ids
 * do nothing.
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

public class AboutMenuListener implements NavigationView.OnNavigationItemSelectedListener {
    private final About about;

    public AboutMenuListener(About about) {
        this.about = about;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;

        // Every case either assigns intent and breaks, or returns early, so intent is always set
        // by the time it is used below.
        switch (id) {
            case R.id.find_distance_in_real_time:
                intent = new Intent(about, Find_distance_in_real_time.class);
                break;
            case R.id.find_distance_by_clicking_on_map:
                intent = new Intent(about, Find_distance_by_clicking_on_map.class);
                break;
            case R.id.find_area_in_real_time:
                intent = new Intent(about, Find_area_in_real_time.class);
                break;
            case R.id.find_area_by_clicking_on_map:
                intent = new Intent(about, Find_area_by_clicking_on_map.class);
                break;
            case R.id.display_all_distances:
                intent = new Intent(about, Display_all_measurements.class);
                break;
            case R.id.display_all_areas:
                intent = new Intent(about, Display_all_areas.class);
                break;
            case R.id.settings:
                intent = new Intent(about, Settings_preferences.class);
                break;
            // Choosing About starts a fresh About activity and finishes the current one.
            case R.id.about:
                intent = new Intent(about, About.class);
                break;
            case R.id.exit:
                // finishAndRemoveTask closes the activity and drops its task from the recents
                // list, so no intent is built.
                about.finishAndRemoveTask();
                return false;
            default:
                return false;
        }

        // CLEAR_TOP closes the activities above an existing instance of the target in its task, so
        // moving between screens does not pile them up.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        about.startActivity(intent);
        // Finishing after the start takes the About screen off the back stack.
        about.finish();
        // Returning false on every path tells NavigationView not to mark the tapped item as
        // selected.
        return false;
    }
}
