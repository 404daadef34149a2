package listeners;

import android.app.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.obtatra.measurement_tool.Find_distance_by_clicking_on_map;

import androidx.appcompat.app.ActionBarDrawerToggle;

public class DistanceDrawerToggle extends ActionBarDrawerToggle {

    /**
     * The first argument is unused; only activity and the drawer reach the superclass.
     */
    public DistanceDrawerToggle(Find_distance_by_clicking_on_map findDistance, Activity activity, DrawerLayout drawerLayout, int open, int close) {
        super(activity, drawerLayout, open, close);
    }
}
