package listeners;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.obtatra.measurement_tool.Find_distance_by_clicking_on_map;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.MarkerOptions;

// This class implements the listener for when the user clicks on the map.
public class FindDistanceMapClickListener implements GoogleMap.OnMapClickListener {
    public final Find_distance_by_clicking_on_map activity;

    public FindDistanceMapClickListener(Find_distance_by_clicking_on_map activity) {
        this.activity = activity;
    }

    // This method is called when the user clicks on a point on the map.
    @Override
    public void onMapClick(LatLng latLng) {
        // Check if the measurement has been saved.
        if (activity.saved) {
            // If the measurement has been saved, do nothing.
            return;

            // If the measurement has not been saved, increment the point count.
        } else {
            // Increment the point count.
            activity.pointCount = activity.pointCount + 1;

            // If the point count is 1 or more, hide the delete button and set its
            // visibility to visible.
            if (activity.pointCount >= 1) {
                // Once at least one point has been placed, the delete-last-point button ends up
                // visible.
                activity.deleteLastButton.setVisibility(View.GONE);
                activity.deleteLastButton.setVisibility(View.VISIBLE);

                // If the point count is less than 1, hide the delete button.
            } else {
                activity.deleteLastButton.setVisibility(View.GONE);
            }

            // Check if the measurement has been saved.
            if (!activity.saved) {
                // If there is a previous point, draw a line from it to the new point.
                if (!activity.latLngStack.isEmpty()) {
                    PolylineOptions lineOptions = new PolylineOptions();
                    lineOptions.color(activity.lineColor);
                    lineOptions.width(activity.lineWidth);
                    // The previous point is read with peek before the new point is pushed. This
                    // gives a line from the last point to the click.
                    lineOptions.add(activity.latLngStack.peek());
                    com.google.android.gms.common.internal.Preconditions.checkNotNull(lineOptions.getPoints(), "point must not be null.");
                    lineOptions.add(latLng);
                    activity.lineStack.push(activity.map.addPolyline(lineOptions));

                    // If there is at least one previous point, show the save button.
                    if (activity.latLngStack.size() >= 1) {
                        activity.saveButton.setVisibility(View.VISIBLE);

                        // Otherwise, hide the save button.
                    } else {
                        activity.saveButton.setVisibility(View.GONE);
                    }
                }

                // Add a marker for the new point.
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.flat(true);
                markerOptions.icon(Find_distance_by_clicking_on_map.markerIcon);
                // The marker and its LatLng are pushed together, so the two stacks stay the same
                // length.
                activity.markerStack.push(activity.map.addMarker(markerOptions));
                activity.latLngStack.push(latLng);

                // Update the distanceText TextView.
                activity.updateDistanceText();
            }

            // Add the latitude and longitude of the point to the lists.
            activity.latitudes.add(latLng.latitude);
            // latitudes and longitudes grow in step with each click. The loop below pairs index i
            // with i + 1.
            activity.longitudes.add(latLng.longitude);

            // Check if the points list has at least two markers.
            if (activity.latLngStack.size() >= 2) {
                // Initialize the arrays for the radians of the latitudes and longitudes.
                activity.startLatRadians = new double[activity.latitudes.size()];
                activity.endLatRadians = new double[activity.latitudes.size()];
                activity.startLngRadians = new double[activity.latitudes.size()];
                activity.endLngRadians = new double[activity.latitudes.size()];
                // The whole path is summed again from scratch on every click, so the cost grows
                // with the number of points.
                activity.accumulatedDistance = 0.0;

                // Loop through the points list.
                for (int i = 0; i < (activity.latitudes.size() - 1); i++) {
                    // Convert the latitudes and longitudes to radians.
                    activity.startLatRadians[i] = activity.latitudes.get(i) * 0.017453292519943295;
                    activity.endLatRadians[i] = activity.latitudes.get(i + 1) * 0.017453292519943295;
                    activity.startLngRadians[i] = activity.longitudes.get(i) * 0.017453292519943295;
                    activity.endLngRadians[i] = activity.longitudes.get(i + 1) * 0.017453292519943295;

                    // Calculate the distance between the two points using the spherical
                    // law of cosines. The cosine of two equal points can round just above 1, so
                    // it is capped at 1 (0 km).
                    activity.previousDistance = Math.acos(Math.min(1, Math.sin(activity.startLatRadians[i]) * Math.sin(activity.endLatRadians[i]) + Math.cos(activity.startLatRadians[i]) * Math.cos(activity.endLatRadians[i]) * Math.cos(activity.endLngRadians[i] - activity.startLngRadians[i]))) * 6371.01;

                    // Add the distance between the two points to the accumulated
                    // distance.
                    activity.accumulatedDistance += activity.previousDistance;
                }
            }
            // Calculate the current measurement and get it in the proper unit.
            activity.formattedDistance = new BigDecimal(activity.accumulatedDistance).multiply(new BigDecimal(1000)).multiply(new BigDecimal(activity.unitFactor)).setScale(3, RoundingMode.DOWN);
            // This is the same total without unitFactor, also truncated to 3 decimals.
            activity.distanceMeters = new BigDecimal(activity.accumulatedDistance).multiply(new BigDecimal(1000)).setScale(3, RoundingMode.DOWN);

            // Update the distanceText TextView.
            activity.updateDistanceText();
        }
    }
}
