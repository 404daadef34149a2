/*
 * Routes taps in the distance details screen's navigation drawer through a switch on the item id.
 * Eight cases start their screen with CLEAR_TOP and NEW_TASK and then call finishAffinity, exit
 * only calls finishAffinity, and the default case does nothing. The activity passed to the
 * constructor is the sole shared state: it supplies the Context for each Intent and is the
 * activity closed afterwards. Every path ends in the same false return.
 */
package listeners;

import android.content.Intent;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.obtatra.measurement_tool.About;
import com.obtatra.measurement_tool.Details_of_measurement;
import com.obtatra.measurement_tool.Display_all_areas;
import com.obtatra.measurement_tool.Display_all_measurements;
import com.obtatra.measurement_tool.Find_area_by_clicking_on_map;
import com.obtatra.measurement_tool.Find_area_in_real_time;
import com.obtatra.measurement_tool.Find_distance_by_clicking_on_map;
import com.obtatra.measurement_tool.Find_distance_in_real_time;
import com.obtatra.measurement_tool.R;
import com.obtatra.measurement_tool.Settings_preferences;

/**
 * Each menu item starts its screen in a cleared task and then closes this activity's whole
 * affinity group.
 */
public class DetailsOfMeasurementNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Final and set once; each launching case reads it twice, first to start the new screen and
     * then to finish the current task's activities.
     */
    public final Details_of_measurement activity;

    public DetailsOfMeasurementNavigationListener(final Details_of_measurement activity) {
        this.activity = activity;
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Cases are listed in a different order from the area details listener, but since a switch
        // allows each id in only one case label, the order has no effect on which screen opens.
        switch (item.getItemId()) {
            // Example trace: a settings tap builds an Intent for Settings_preferences, starts it,
            // calls finishAffinity, breaks and returns false, leaving no details screen to go back
            // to.
            case R.id.settings:
                final Intent settings = new Intent(this.activity, Settings_preferences.class);
                // CLEAR_TOP drops any instances above an existing copy of the target; NEW_TASK
                // lets it start in its own task.
                settings.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(settings);
                // Called after startActivity, so the new screen is already requested before this
                // task's activities close.
                this.activity.finishAffinity();
                // Each launching case ends with break; without it control would fall into the next
                // case and start a second screen.
                break;

            case R.id.about:
                final Intent about = new Intent(this.activity, About.class);
                about.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(about);
                this.activity.finishAffinity();
                break;
            // Exit starts nothing; it closes this activity and the ones below it with the same
            // affinity.
            case R.id.exit:
                this.activity.finishAffinity();
                break;

            // The area list is reachable from the distance details screen too; the same eight
            // targets appear in both navigation listeners.
            case R.id.display_all_areas:
                final Intent display_all_areas = new Intent(this.activity, Display_all_areas.class);
                display_all_areas.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(display_all_areas);
                this.activity.finishAffinity();
                break;

            case R.id.display_all_distances:
                // The display_all_distances id opens Display_all_measurements, matching the
                // pairing used by the area details listener.
                final Intent display_all_distances = new Intent(this.activity, Display_all_measurements.class);
                display_all_distances.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(display_all_distances);
                this.activity.finishAffinity();
                break;

            case R.id.find_area_in_real_time:
                final Intent find_area_in_real_time = new Intent(this.activity, Find_area_in_real_time.class);
                find_area_in_real_time.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(find_area_in_real_time);
                this.activity.finishAffinity();
                break;

            case R.id.find_distance_in_real_time:
                final Intent find_distance_in_real_time = new Intent(this.activity, Find_distance_in_real_time.class);
                find_distance_in_real_time.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(find_distance_in_real_time);
                this.activity.finishAffinity();
                break;

            case R.id.find_distance_by_clicking_on_map:
                final Intent find_distance_by_clicking_on_map = new Intent(this.activity, Find_distance_by_clicking_on_map.class);
                find_distance_by_clicking_on_map.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(find_distance_by_clicking_on_map);
                this.activity.finishAffinity();
                break;

            case R.id.find_area_by_clicking_on_map:
                // The last case; a new drawer entry needs its own case here, or its taps reach
                // default and do nothing.
                final Intent find_area_by_clicking_on_map = new Intent(this.activity, Find_area_by_clicking_on_map.class);
                find_area_by_clicking_on_map.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(find_area_by_clicking_on_map);
                this.activity.finishAffinity();
                break;
            // Unknown ids start nothing and close nothing.
            default:
                break;
        }
        // Returns false for every item, so NavigationView never marks the tapped item as selected.
        return false;
    }


}
