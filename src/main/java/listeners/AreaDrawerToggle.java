package listeners;

import android.app.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.obtatra.measurement_tool.Find_area_by_clicking_on_map;

import androidx.appcompat.app.ActionBarDrawerToggle;

public class AreaDrawerToggle extends ActionBarDrawerToggle {

    /**
     * The first argument is unused; only activity and the drawer reach the superclass.
     */
    public AreaDrawerToggle(Find_area_by_clicking_on_map findArea, Activity activity, DrawerLayout drawerLayout, int open, int close) {
        super(activity, drawerLayout, open, close);
    }

}
