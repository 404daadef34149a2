/*
 * Adds each tapped map point to an unsaved area drawing and recomputes its perimeter. Each tap
 * draws a line from the previous point and pushes a marker and the point onto the activity's
 * stacks. It also appends the coordinates to the latitude and longitude lists and then recomputes
 * the whole closed perimeter from those lists, in meters and scaled by perimeterFactor. The point
 * count chooses the formula, while the lists supply the coordinates.
 */
package listeners;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.obtatra.measurement_tool.Find_area_by_clicking_on_map;

import java.math.BigDecimal;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import static java.lang.Math.acos;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

public class MapClickListener implements GoogleMap.OnMapClickListener {

    public final Find_area_by_clicking_on_map area;

    public MapClickListener(Find_area_by_clicking_on_map area) { this.area = area; }

    @Override
    public void onMapClick(@NonNull LatLng latLng) {

        // Once the area is saved, taps change nothing.
        if (!area.saved) {

            // Each accepted tap raises undoCount, and the delete-last-point button is shown once
            // undoCount is 1 or more.
            area.undoCount++;

            if (area.undoCount >= 1) {

                area.deleteLastPointButton.setVisibility(View.GONE);
                area.deleteLastPointButton.setVisibility(View.VISIBLE);

            } else { area.deleteLastPointButton.setVisibility(View.GONE); }

            if (!area.saved) {

                // The first point has no predecessor, so only its marker is drawn.
                if (!area.points.isEmpty()) {

                    // Line from the previous point to the new one.
                    PolylineOptions polylineOptions = new PolylineOptions();
                    polylineOptions.color(area.lineColor);
                    polylineOptions.width(area.lineWidth);
                    // peek reads the previous point, which is why the new point is pushed onto
                    // points only further down.
                    polylineOptions.add(area.points.peek());
                    com.google.android.gms.common.internal.Preconditions.checkNotNull(polylineOptions.getPoints(), "point must not be null.");
                    polylineOptions.add(latLng);
                    area.polylines.push(area.map.addPolyline(polylineOptions));

                    // points still lacks the new point here, so the save button appears from the
                    // third tap on: two earlier points plus this one.
                    if (area.points.size() >= 2) { area.saveButton.setVisibility(View.VISIBLE); }
                    else { area.saveButton.setVisibility(View.GONE); }
                }

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.draggable(true);
                // The icon comes from a static field of the activity, so it must be set before the
                // first tap.
                markerOptions.icon(Find_area_by_clicking_on_map.markerIcon);
                area.markers.push(area.map.addMarker(markerOptions));

                area.points.push(latLng);

                area.updateLabels();
            }

            // The perimeter loop reads these lists, not the points stack, so removing a point
            // elsewhere must shorten them too.
            area.latitudes.add(latLng.latitude);

            area.longitudes.add(latLng.longitude);

            if (area.points.size() >= 2) {

                // The arrays are reallocated at the current size and the sum restarts at zero, so
                // each tap recomputes the whole ring.
                area.latRadians = new double[area.latitudes.size()];
                area.nextLatRadians = new double[area.latitudes.size()];
                area.lonRadians = new double[area.latitudes.size()];
                area.nextLonRadians = new double[area.latitudes.size()];
                area.perimeterKm = 0;

                // Sum of great-circle distances (km) around the closed path.
                for (int i = 0; i < area.latitudes.size(); i++) {

                    // Multiplying by pi/180 turns degrees into radians.
                    area.latRadians[i] = area.latitudes.get(i) * 0.017453292519943295;

                    // The last point pairs with the first, closing the ring: three points give
                    // segments 0-1, 1-2 and 2-0.
                    if (i < area.latitudes.size() - 1) { area.nextLatRadians[i] = area.latitudes.get(i + 1) * 0.017453292519943295; }
                    else if (i == area.latitudes.size() - 1) { area.nextLatRadians[i] = area.latitudes.get(0) * 0.017453292519943295; }

                    area.lonRadians[i] = area.longitudes.get(i) * 0.017453292519943295;

                    if (i < area.latitudes.size() - 1) {

                        area.nextLonRadians[i] = area.longitudes.get(i + 1) * 0.017453292519943295;

                    } else if (i == area.latitudes.size() - 1) { area.nextLonRadians[i] = area.longitudes.get(0) * 0.017453292519943295; }

                    // This is the spherical law of cosines with a radius of 6371.01 km. For
                    // example, two equator points one degree of longitude apart give about 111.2
                    // km. Two equal points can round the cosine just above 1: it is capped at 1.
                    area.segmentKm = 6371.01 * acos(Math.min(1, sin(area.latRadians[i]) * sin(area.nextLatRadians[i])
                            + cos(area.latRadians[i]) * cos(area.nextLatRadians[i])
                            * cos(area.nextLonRadians[i] - area.lonRadians[i])));

                    area.perimeterKm = area.perimeterKm + area.segmentKm;
                }
            }

            // Two points form an out-and-back ring that counts the line twice, so the unit value
            // is halved: 1 km each way sums to 2 km, giving 1000 times perimeterFactor, while
            // perimeterMeters keeps 2000.
            if (area.points.size() == 2) {

                // Halving a finite decimal stays finite, so divide cannot throw here; ROUND_DOWN
                // then truncates to three decimals.
                area.perimeterInUnit = new BigDecimal(area.perimeterKm).multiply(new BigDecimal(1000)).multiply(new BigDecimal(area.perimeterFactor)).divide(new BigDecimal(2)).setScale(3, BigDecimal.ROUND_DOWN);
                area.perimeterMeters = new BigDecimal(area.perimeterKm).multiply(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_DOWN);

            } else if (area.points.size() >= 3) {

                area.perimeterInUnit = new BigDecimal(area.perimeterKm).multiply(new BigDecimal(1000)).multiply(new BigDecimal(area.perimeterFactor)).setScale(3, BigDecimal.ROUND_DOWN);
                area.perimeterMeters = new BigDecimal(area.perimeterKm).multiply(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_DOWN);
            }

            area.updateLabels();
        }
    }
}
