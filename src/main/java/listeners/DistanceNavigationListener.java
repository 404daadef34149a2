/*
 * Handles taps on the navigation drawer of the distance-by-clicking screen. Eight items each open
 * their screen with an explicit Intent flagged NEW_TASK and CLEAR_TOP and then finish this
 * activity, so it does not stay in the back stack behind the new screen. The exit item ends the
 * activity and removes its task. Any other id is ignored. The method returns false on every path,
 * after each case breaks out of the switch.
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

/**
 * Creates the NavigationView listener that is activated by tapping on one of the Items.
 *
 */

public class DistanceNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Host activity: the Context for each Intent and the screen that is finished once navigation
     * starts.
     */
    public final Find_distance_by_clicking_on_map activity;

    public DistanceNavigationListener(Find_distance_by_clicking_on_map activity) {
        this.activity = activity;
    }

    /**
     * A false result tells NavigationView not to show the tapped item as selected, so the drawer
     * highlight stays as it was.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        Intent intent;

        switch (item.getItemId()) {

            // Each screen case keeps the same order: build the Intent, set its flags, start it,
            // then finish this activity.
            case R.id.settings:
                intent = new Intent(activity, Settings_preferences.class);
                // With CLEAR_TOP, if the target already runs in the task, the activities above it
                // are closed rather than a copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;

            case R.id.find_area_in_real_time:

                intent = new Intent(activity, Find_area_in_real_time.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;

            case R.id.find_distance_in_real_time:

                intent = new Intent(activity, Find_distance_in_real_time.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;

            case R.id.find_area_by_clicking_on_map:

                intent = new Intent(activity, Find_area_by_clicking_on_map.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;

            // The target is this activity's own class, so the screen is replaced by a fresh
            // instance.
            case R.id.find_distance_by_clicking_on_map:

                intent = new Intent(activity, Find_distance_by_clicking_on_map.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;

            case R.id.display_all_areas:

                intent = new Intent(activity, Display_all_areas.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;

            // The display_all_distances item opens the Display_all_measurements screen.
            case R.id.display_all_distances:

                intent = new Intent(activity, Display_all_measurements.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;

            case R.id.about:

                intent = new Intent(activity, About.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;

            case R.id.exit:

                // finishAndRemoveTask also removes the task from the recent-tasks list, which
                // finish alone does not.
                activity.finishAndRemoveTask();

                break;

            // Unmatched ids do nothing.
            default:

                break;
        }

        return false;
    }

};
