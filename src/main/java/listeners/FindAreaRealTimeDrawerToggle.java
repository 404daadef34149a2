package listeners;

import android.app.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.obtatra.measurement_tool.Find_area_in_real_time;

import androidx.appcompat.app.ActionBarDrawerToggle;

/**
 * Drawer toggle for the real-time area screen. The second argument, not the first, becomes
 * ActionBarDrawerToggle's activity.
 */
public class FindAreaRealTimeDrawerToggle extends ActionBarDrawerToggle {

    public FindAreaRealTimeDrawerToggle(Find_area_in_real_time findArea,
                                        Activity activity,
                                        DrawerLayout drawer,
                                        int drawer_open,
                                        int drawer_close) {
        super(activity, drawer, drawer_open, drawer_close);
    }
}
