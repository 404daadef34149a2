package listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.obtatra.measurement_tool.MainActivity;

public class MainActivityDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {

    /**
     * Passes the activity, drawer layout and both int arguments to ActionBarDrawerToggle in that order.
     */
    public MainActivityDrawerToggle(final MainActivity mainActivity, final Activity activity, final DrawerLayout drawerLayout, final int display_all_areas, final int find_area_in_real_time) {
        super(activity, drawerLayout, display_all_areas, find_area_in_real_time);
    }
    
    /**
     * Adds nothing to ActionBarDrawerToggle and defers fully to its handling.
     */
    @Override
    public void onDrawerOpened(final View drawerView) {
          super.onDrawerOpened(drawerView);
    }
}
