/*
 * Thin subclass of the AndroidX action bar drawer toggle that passes the activity, drawer layout
 * and open and close description ids straight to the parent constructor.
 */
package listeners;

import android.app.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.obtatra.measurement_tool.Update_area;

public class UpdateAreaDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {
    public UpdateAreaDrawerToggle(Update_area updateArea, Activity activity, DrawerLayout drawerLayout, int drawerOpen, int drawerClose) {
        super(activity, drawerLayout, drawerOpen, drawerClose);
    }
}
