package listeners;

import android.app.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.obtatra.measurement_tool.Display_all_measurements;

import drawer.DrawerToggle;

/**
 * Drawer toggle for the measurements list. Only activity1 and the drawer arguments are passed on
 * to DrawerToggle.
 */
public class DisplayMeasurementsDrawerToggle extends DrawerToggle {

    public DisplayMeasurementsDrawerToggle(Display_all_measurements activity,
                                           Activity activity1,
                                           DrawerLayout drawerLayout,
                                           int openDrawerContentDescRes,
                                           int closeDrawerContentDescRes) {
        super(activity1, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
}
