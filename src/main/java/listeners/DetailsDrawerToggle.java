package listeners;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obtatra.measurement_tool.Details_of_measurement;

public class DetailsDrawerToggle extends ActionBarDrawerToggle {


    /**
     * Passes the activity, drawer layout and both int arguments to ActionBarDrawerToggle in that order.
     */
    public DetailsDrawerToggle(final Details_of_measurement details, final Activity activity, final DrawerLayout drawerLayout, final int display_all_areas, final int find_area_in_real_time) {
        super(activity, drawerLayout, display_all_areas, find_area_in_real_time);
    }


}
