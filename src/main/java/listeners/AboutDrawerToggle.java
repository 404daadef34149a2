package listeners;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.obtatra.measurement_tool.About;

import androidx.appcompat.app.ActionBarDrawerToggle;

/**
 * Drawer toggle for the About screen. Only the activity and drawer arguments reach ActionBarDrawerToggle.
 */
public class AboutDrawerToggle extends ActionBarDrawerToggle {

    public AboutDrawerToggle(About about,
                             Activity activity,
                             DrawerLayout drawerLayout,
                             int openDrawerContentDescRes,
                             int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
    }

    /**
     * Adds nothing to ActionBarDrawerToggle's close handling.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }
}
