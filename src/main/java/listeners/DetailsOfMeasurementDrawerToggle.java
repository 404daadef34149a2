package listeners;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obtatra.measurement_tool.Details_of_measurement;

public class DetailsOfMeasurementDrawerToggle extends ActionBarDrawerToggle {


    /**
     * Passes the activity, drawer layout and both int arguments to ActionBarDrawerToggle in that order.
     */
    public DetailsOfMeasurementDrawerToggle(final Details_of_measurement details, final Activity activity, final DrawerLayout drawerLayout, final int drawerOpen, final int drawerClose) {
        super(activity, drawerLayout, drawerOpen, drawerClose);
    }


}
