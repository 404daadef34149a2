/*
 * Wraps the AndroidX action bar drawer toggle, forwarding the activity, the drawer layout and the
 * open and close description string ids unchanged to its constructor.
 */
package listeners;

import android.app.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.obtatra.measurement_tool.Details_of_area;

public class DetailsOfAreaDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {
    public DetailsOfAreaDrawerToggle(Details_of_area details, Activity activity, DrawerLayout drawerLayout, int drawerOpen, int drawerClose) {
        super(activity, drawerLayout, drawerOpen, drawerClose);
    }
}
