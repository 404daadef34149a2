package listeners;

import android.app.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.obtatra.measurement_tool.Display_all_areas;

public class DisplayAreasDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {

    /**
     * Passes the activity, drawer layout and both int arguments to ActionBarDrawerToggle in that order.
     */
    public DisplayAreasDrawerToggle(final Display_all_areas displayAreas, final Activity activity, final DrawerLayout drawerLayout, final int display_all_areas, final int find_area_in_real_time) {
        super(activity, drawerLayout, display_all_areas, find_area_in_real_time);
    }
}
