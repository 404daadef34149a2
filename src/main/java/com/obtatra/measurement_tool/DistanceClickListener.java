/*
 * Starts location updates through the locationHelper of the Find_distance_in_real_time context
 * that hosts the clicked view, passing that context's locationCallback.
 */
package com.obtatra.measurement_tool;

import android.view.View;

public class DistanceClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Any other host context makes this cast throw a ClassCastException.
        Find_distance_in_real_time instance = (Find_distance_in_real_time)view.getContext();
        instance.locationHelper.startUpdates(instance,instance.locationCallback);
    }
}
