package listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.obtatra.measurement_tool.MainActivity;

public class MainActivityDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {

    /**
     * Passes the activity, drawer layout and both int arguments to ActionBarDrawerToggle in that order.
     */
    public MainActivityDrawerToggle(final MainActivity mainActivity, final Activity activity, final DrawerLayout drawerLayout, final int drawerOpen, final int drawerClose) {
        super(activity, drawerLayout, drawerOpen, drawerClose);
    }
    
    /**
     * Adds nothing to ActionBarDrawerToggle and defers fully to its handling.
     */
    @Override
    public void onDrawerOpened(final View drawerView) {
          super.onDrawerOpened(drawerView);
    }
}
