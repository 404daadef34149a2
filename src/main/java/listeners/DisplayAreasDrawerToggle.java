package listeners;

import android.app.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.obtatra.measurement_tool.Display_all_areas;

public class DisplayAreasDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {

    /**
     * Passes the activity, drawer layout and both int arguments to ActionBarDrawerToggle in that order.
     */
    public DisplayAreasDrawerToggle(final Display_all_areas displayAreas, final Activity activity, final DrawerLayout drawerLayout, final int drawerOpen, final int drawerClose) {
        super(activity, drawerLayout, drawerOpen, drawerClose);
    }
}
