/*
 * Turns a drawer menu choice on the real-time area screen into navigation. Each screen item starts
 * its activity with NEW_TASK and CLEAR_TOP and then finishes the current one, while the exit item
 * closes the whole task. An id matching no branch does nothing, and the method always returns
 * false.
 */
package listeners;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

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

public class FindAreaRealTimeNavListener implements NavigationView.OnNavigationItemSelectedListener {

    public final Find_area_in_real_time activity;

    public FindAreaRealTimeNavListener(Find_area_in_real_time activity) { this.activity = activity; }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Ids are compared in an else-if chain, so at most one branch runs per tap.
        int id = item.getItemId();

        // The two display items open the saved lists of areas and of distances.
        if (id == R.id.display_all_areas) {

            Intent display_all_areas = new Intent(activity, Display_all_areas.class);
            // CLEAR_TOP brings forward an instance of the target already in the task and closes
            // the activities above it, instead of stacking a second copy.
            display_all_areas.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(display_all_areas);
            // Calling finish after startActivity takes this screen off the back stack, so Back
            // from the new screen does not return here.
            activity.finish();

        } else if (id == R.id.display_all_distances) {

            Intent display_all_distances = new Intent(activity, Display_all_measurements.class);
            display_all_distances.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(display_all_distances);
            activity.finish();

        } else if (id == R.id.find_area_by_clicking_on_map) {

            Intent find_area_by_clicking_on_map = new Intent(activity, Find_area_by_clicking_on_map.class);
            find_area_by_clicking_on_map.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(find_area_by_clicking_on_map);
            activity.finish();

        } else if (id == R.id.find_area_in_real_time) {

            // Choosing the current screen again still runs startActivity and then finish, giving a
            // fresh instance of the area screen.
            Intent find_area_in_real_time = new Intent(activity, Find_area_in_real_time.class);
            find_area_in_real_time.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(find_area_in_real_time);
            activity.finish();

        } else if (id == R.id.find_distance_by_clicking_on_map) {

            Intent find_distance_by_clicking_on_map = new Intent(activity, Find_distance_by_clicking_on_map.class);
            find_distance_by_clicking_on_map.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(find_distance_by_clicking_on_map);
            activity.finish();

        } else if (id == R.id.find_distance_in_real_time) {

            Intent find_distance_in_real_time = new Intent(activity, Find_distance_in_real_time.class);
            find_distance_in_real_time.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(find_distance_in_real_time);
            activity.finish();

        } else if (id == R.id.settings) {

            Intent settings = new Intent(activity, Settings_preferences.class);
            settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Settings and About are opened the same way, so Back from them does not come back to
            // this screen either.
            activity.startActivity(settings);
            activity.finish();

        } else if (id == R.id.about) {

            Intent about = new Intent(activity, About.class);
            about.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(about);
            activity.finish();

        } else if (id == R.id.exit) { activity.finishAndRemoveTask(); }

        // False tells the navigation view not to mark the chosen item as selected.
        return false;
    }
}
