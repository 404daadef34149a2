/*
 * Handles taps in the area details screen's navigation drawer by testing the tapped item's id
 * against a chain of menu ids. Eight ids build an Intent for their screen with NEW_TASK and
 * CLEAR_TOP, start it and then call finishAffinity on the held activity. The exit id only calls
 * finishAffinity, and any other id changes nothing. The one piece of state is the activity given
 * at construction, used both as the Intent's context and as the screen to close.
 */
package listeners;

import android.content.Intent;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.obtatra.measurement_tool.About;
import com.obtatra.measurement_tool.Details_of_area;
import com.obtatra.measurement_tool.Display_all_areas;
import com.obtatra.measurement_tool.Display_all_measurements;
import com.obtatra.measurement_tool.Find_area_by_clicking_on_map;
import com.obtatra.measurement_tool.Find_area_in_real_time;
import com.obtatra.measurement_tool.Find_distance_by_clicking_on_map;
import com.obtatra.measurement_tool.Find_distance_in_real_time;
import com.obtatra.measurement_tool.R;
import com.obtatra.measurement_tool.Settings_preferences;

/**
 * Drawer menu handler for the area details screen. Each entry opens its screen and then closes
 * this task's stack.
 */
public class DetailsOfAreaNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Serves as the Context for every Intent built here and as the activity that finishAffinity
     * closes, so it must be the activity hosting the drawer.
     */
    public final Details_of_area activity;

    public DetailsOfAreaNavigationListener(Details_of_area activity) { this.activity = activity; }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Read once; the first branch whose id matches runs, and an id matching none falls through
        // to the return without starting or closing anything.
        int id = item.getItemId();

        if (id == R.id.display_all_areas) {

            Intent display_all_areas = new Intent(activity, Display_all_areas.class);
            // The new screen is started before finishAffinity, which then finishes this activity
            // and those below it that share its affinity.
            display_all_areas.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(display_all_areas);
            activity.finishAffinity();

        } else if (id == R.id.display_all_distances) {

            // The display_all_distances item leads to Display_all_measurements; the id and the
            // class name differ, so keep them paired when renaming either.
            Intent display_all_distances = new Intent(activity, Display_all_measurements.class);
            display_all_distances.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(display_all_distances);
            activity.finishAffinity();

        } else if (id == R.id.find_area_by_clicking_on_map) {

            Intent find_area_by_clicking_on_map = new Intent(activity, Find_area_by_clicking_on_map.class);
            find_area_by_clicking_on_map.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(find_area_by_clicking_on_map);
            activity.finishAffinity();

        } else if (id == R.id.find_area_in_real_time) {

            Intent find_area_in_real_time = new Intent(activity, Find_area_in_real_time.class);
            find_area_in_real_time.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(find_area_in_real_time);
            activity.finishAffinity();

        } else if (id == R.id.find_distance_by_clicking_on_map) {

            Intent find_distance_by_clicking_on_map = new Intent(activity, Find_distance_by_clicking_on_map.class);
            find_distance_by_clicking_on_map.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(find_distance_by_clicking_on_map);
            activity.finishAffinity();

        } else if (id == R.id.find_distance_in_real_time) {

            Intent find_distance_in_real_time = new Intent(activity, Find_distance_in_real_time.class);
            find_distance_in_real_time.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(find_distance_in_real_time);
            activity.finishAffinity();

        } else if (id == R.id.settings) {

            // Example: a tap on the settings entry fails the six earlier tests, builds an Intent
            // for Settings_preferences, starts it, finishes this task's activities and returns
            // false.
            Intent settings = new Intent(activity, Settings_preferences.class);
            settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(settings);
            activity.finishAffinity();


        } else if (id == R.id.about) {

            // Like settings, About is reached only by closing this screen, so back from About does
            // not return to the details screen.
            Intent about = new Intent(activity, About.class);
            about.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(about);
            activity.finishAffinity();

        } else if (id == R.id.exit) { activity.finishAffinity(); }

        // Returning false leaves the tapped item unselected in the NavigationView.
        return false;
    }
}
