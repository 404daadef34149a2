package listeners;

import android.app.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.obtatra.measurement_tool.Find_distance_in_real_time;

public class FindDistanceDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {

    /**
     * Passes the activity, drawer layout and both int arguments to ActionBarDrawerToggle in that order.
     */
    public FindDistanceDrawerToggle(final Find_distance_in_real_time findDistance, final Activity activity, final DrawerLayout drawerLayout, final int drawerOpen, final int drawerClose) {
        super(activity, drawerLayout, drawerOpen, drawerClose);
    }
}
