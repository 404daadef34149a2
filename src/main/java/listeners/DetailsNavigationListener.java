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
public class DetailsNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    public final Details_of_measurement activity;

    public DetailsNavigationListener(final Details_of_measurement activity) {
        this.activity = activity;
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.settings:
                final Intent intent5 = new Intent(this.activity, Settings_preferences.class);
                // CLEAR_TOP drops any instances above an existing copy of the target; NEW_TASK
                // lets it start in its own task.
                intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent5);
                // Called after startActivity, so the new screen is already requested before this
                // task's activities close.
                this.activity.finishAffinity();
                break;

            case R.id.about:
                final Intent intent9 = new Intent(this.activity, About.class);
                intent9.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent9);
                this.activity.finishAffinity();
                break;
            // Exit starts nothing; it closes this activity and the ones below it with the same
            // affinity.
            case R.id.exit:
                this.activity.finishAffinity();
                break;

            case R.id.display_all_areas:
                final Intent intent6 = new Intent(this.activity, Display_all_areas.class);
                intent6.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent6);
                this.activity.finishAffinity();
                break;

            case R.id.display_all_distances:
                final Intent intent2 = new Intent(this.activity, Display_all_measurements.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent2);
                this.activity.finishAffinity();
                break;

            case R.id.find_area_in_real_time:
                final Intent intent7 = new Intent(this.activity, Find_area_in_real_time.class);
                intent7.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent7);
                this.activity.finishAffinity();
                break;

            case R.id.find_distance_in_real_time:
                final Intent intent3 = new Intent(this.activity, Find_distance_in_real_time.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent3);
                this.activity.finishAffinity();
                break;

            case R.id.find_distance_by_clicking_on_map:
                final Intent intent = new Intent(this.activity, Find_distance_by_clicking_on_map.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
                this.activity.finishAffinity();
                break;

            case R.id.find_area_by_clicking_on_map:
                final Intent intent8 = new Intent(this.activity, Find_area_by_clicking_on_map.class);
                intent8.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent8);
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
