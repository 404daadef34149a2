package listeners;

import android.app.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.obtatra.measurement_tool.Find_distance_by_clicking_on_map;

import androidx.appcompat.app.ActionBarDrawerToggle;

public class DistanceDrawerToggle extends ActionBarDrawerToggle {

    /**
     * The first argument is unused; only activity1 and the drawer reach the superclass.
     */
    public DistanceDrawerToggle(Find_distance_by_clicking_on_map activity, Activity activity1, DrawerLayout drawerLayout, int open, int close) {
        super(activity1, drawerLayout, open, close);
    }
}
