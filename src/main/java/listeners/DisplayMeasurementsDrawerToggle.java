package listeners;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obtatra.measurement_tool.Display_all_measurements;

/**
 * Drawer toggle for the measurements list. Only activity and the drawer arguments are passed on
 * to ActionBarDrawerToggle.
 */
public class DisplayMeasurementsDrawerToggle extends ActionBarDrawerToggle {

    public DisplayMeasurementsDrawerToggle(Display_all_measurements displayMeasurements,
                                           Activity activity,
                                           DrawerLayout drawerLayout,
                                           int openDrawerContentDescRes,
                                           int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
}
