/*
 * Extends an area being edited with each map tap and recomputes its perimeter. After addPoint
 * receives the tap, this listener appends the coordinates to pathLatitudes and pathLongitudes.
 * Once pointStack holds two or more points, it sums the great-circle segments around the closed
 * path from those lists. The sum is stored in meters and, scaled by perimeterFactor, in
 * displayPerimeter before updateDisplays refreshes the screen.
 */
package listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.obtatra.measurement_tool.Update_area;

import java.math.BigDecimal;

import com.google.android.gms.maps.GoogleMap;

import static java.lang.Math.acos;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

public class UpdateAreaMapClickListener implements GoogleMap.OnMapClickListener {

    public final Update_area activity;

    public UpdateAreaMapClickListener(Update_area updateArea) { this.activity = updateArea; }

    @Override
    public void onMapClick(@NonNull LatLng latLng) {

        // Once the area is saved, taps change nothing.
        if (!activity.isSaved) {

            activity.editCount++;

            // addPoint runs before the size checks, so they see pointStack as it stands after this
            // call.
            activity.addPoint(latLng);

            // The perimeter is computed from these lists, not from pointStack, so both must
            // describe the same points in the same order.
            activity.pathLatitudes.add(latLng.latitude);

            activity.pathLongitudes.add(latLng.longitude);

            if (activity.pointStack.size() >= 2) {

                activity.latRadians = new double[activity.pathLatitudes.size()];
                activity.nextLatRadians = new double[activity.pathLatitudes.size()];
                activity.lngRadians = new double[activity.pathLatitudes.size()];
                activity.nextLngRadians = new double[activity.pathLatitudes.size()];
                // perimeterKm holds the running sum in km and is reset before each full
                // recompute.
                activity.perimeterKm = 0;

                // Sum of great-circle distances (km) around the closed path.
                for (int i = 0; i < activity.pathLatitudes.size(); i++) {

                    // Multiplying by pi/180 turns degrees into radians.
                    activity.latRadians[i] = activity.pathLatitudes.get(i) * 0.017453292519943295;

                    // Index i pairs with i+1 and the last index wraps to 0, closing the ring.
                    if (i < activity.pathLatitudes.size() - 1) { activity.nextLatRadians[i] = activity.pathLatitudes.get(i + 1) * 0.017453292519943295; }
                    else if (i == activity.pathLatitudes.size() - 1) { activity.nextLatRadians[i] = activity.pathLatitudes.get(0) * 0.017453292519943295; }

                    activity.lngRadians[i] = activity.pathLongitudes.get(i) * 0.017453292519943295;

                    if (i < activity.pathLatitudes.size() - 1) { activity.nextLngRadians[i] = activity.pathLongitudes.get(i + 1) * 0.017453292519943295; }
                    else if (i == activity.pathLatitudes.size() - 1) { activity.nextLngRadians[i] = activity.pathLongitudes.get(0) * 0.017453292519943295; }

                    // This is the great-circle segment length in km on a sphere of radius 6371.01
                    // km. Two equal points can round the cosine just above 1: it is capped at 1.
                    activity.segmentKm = 6371.01 * acos(Math.min(1, sin(activity.latRadians[i]) * sin(activity.nextLatRadians[i])
                            + cos(activity.latRadians[i]) * cos(activity.nextLatRadians[i])
                            * cos(activity.nextLngRadians[i] - activity.lngRadians[i])));

                    activity.perimeterKm = activity.perimeterKm + activity.segmentKm;
                }
            }

            // Two points form an out-and-back ring, so displayPerimeter is halved: 0.5 km each way
            // sums to 1 km, giving 500 times perimeterFactor, while perimeterMeters stays 1000.
            if (activity.pointStack.size() == 2) {

                activity.displayPerimeter = new BigDecimal(activity.perimeterKm).multiply(new BigDecimal(1000)).multiply(new BigDecimal(activity.perimeterFactor)).divide(new BigDecimal(2)).setScale(3, BigDecimal.ROUND_DOWN);
                activity.perimeterMeters = new BigDecimal(activity.perimeterKm).multiply(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_DOWN);

            } else if (activity.pointStack.size() >= 3) {

                // From three points the full ring is used; with fewer than two points, neither
                // value changes on this tap.
                activity.displayPerimeter = new BigDecimal(activity.perimeterKm).multiply(new BigDecimal(1000)).multiply(new BigDecimal(activity.perimeterFactor)).setScale(3, BigDecimal.ROUND_DOWN);
                activity.perimeterMeters = new BigDecimal(activity.perimeterKm).multiply(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_DOWN);
            }

            // Runs on every accepted tap, even when no perimeter was computed.
            activity.updateDisplays();
        }

    }
}
