/*
 * Starts location updates through the locationHelper of the Find_area_in_real_time context that
 * hosts the clicked view.
 */
package com.obtatra.measurement_tool;

import android.view.View;

public class AreaClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Any other host context makes this cast throw a ClassCastException.
        Find_area_in_real_time instance = (Find_area_in_real_time)view.getContext();
        instance.locationHelper.startUpdates(instance,instance.locationCallback);
    }
}
