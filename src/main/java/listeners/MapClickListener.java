package listeners;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.obtatra.measurement_tool.Find_area_by_clicking_on_map;

import java.math.BigDecimal;

import e3.b_2;
import g3.d_2;
import g3.i_2;

import static java.lang.Math.acos;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

/**
 * Map click handler for drawing an area. While the area is not saved, each click adds a marker,
 * joins it to the previous point and recomputes the closed-path perimeter.
 */
public class MapClickListener implements b_2.a_2 {

    public final Find_area_by_clicking_on_map area;

    public MapClickListener(Find_area_by_clicking_on_map area) { this.area = area; }

    @Override
    public void a(@NonNull LatLng latLng) {

        // After saving, clicks are ignored entirely and nothing is drawn or counted.
        if (!area.isSaved) {

            area.clickCount++;

            if (area.clickCount >= 1) {

                area.pointControls.setVisibility(View.GONE);
                area.pointControls.setVisibility(View.VISIBLE);

            } else { area.pointControls.setVisibility(View.GONE); }

            if (!area.isSaved) {

                // The first point has no predecessor, so only its marker is placed.
                if (!area.pointStack.isEmpty()) {

                    // Line from the previous point to the new one.
                    i_2 polylineOptions = new i_2();
                    polylineOptions.g = area.polylineColor;
                    polylineOptions.f = area.polylineWidth;
                    // peek reads the previous point, which is why the new point is pushed onto
                    // pointStack only further down.
                    polylineOptions.d(area.pointStack.peek());
                    com.google.android.gms.common.internal.d_2.g(polylineOptions.e, "point must not be null.");
                    polylineOptions.e.add(latLng);
                    area.polylineStack.push(area.map.c(polylineOptions));

                    // This runs before the push below, so a size of 2 here means this click adds
                    // the third point.
                    if (area.pointStack.size() >= 2) { area.lineControls.setVisibility(View.VISIBLE); }
                    else { area.lineControls.setVisibility(View.GONE); }
                }

                d_2 markerOptions = new d_2();
                markerOptions.d(latLng);
                markerOptions.m = true;
                markerOptions.h = Find_area_by_clicking_on_map.markerIcon;
                area.markerStack.push(area.map.a(markerOptions));

                area.pointStack.push(latLng);

                area.updateDisplays();
            }

            // The latitude and longitude lists grow in step, and the loop reads both by the same
            // index.
            area.pathLatitudes.add(latLng.e);

            area.pathLongitudes.add(latLng.f);

            // The perimeter is recomputed from scratch on every click. With a single point the
            // perimeter fields are left unchanged.
            if (area.pointStack.size() >= 2) {

                area.latRadians = new double[area.pathLatitudes.size()];
                area.nextLatRadians = new double[area.pathLatitudes.size()];
                area.lngRadians = new double[area.pathLatitudes.size()];
                area.nextLngRadians = new double[area.pathLatitudes.size()];
                area.perimeterKm = 0;

                // Sum of great-circle distances (km) around the closed path.
                for (int i = 0; i < area.pathLatitudes.size(); i++) {

                    // 0.017453292519943295 is pi/180, which converts degrees to radians.
                    area.latRadians[i] = area.pathLatitudes.get(i) * 0.017453292519943295;

                    // The last point pairs with the first, closing the ring.
                    if (i < area.pathLatitudes.size() - 1) { area.nextLatRadians[i] = area.pathLatitudes.get(i + 1) * 0.017453292519943295; }
                    else if (i == area.pathLatitudes.size() - 1) { area.nextLatRadians[i] = area.pathLatitudes.get(0) * 0.017453292519943295; }

                    area.lngRadians[i] = area.pathLongitudes.get(i) * 0.017453292519943295;

                    if (i < area.pathLatitudes.size() - 1) {

                        area.nextLngRadians[i] = area.pathLongitudes.get(i + 1) * 0.017453292519943295;

                    } else if (i == area.pathLatitudes.size() - 1) { area.nextLngRadians[i] = area.pathLongitudes.get(0) * 0.017453292519943295; }

                    // This is the spherical law of cosines with a radius of 6371.01 km. For
                    // example, two equator points one degree of longitude apart give about 111.2
                    // km.
                    area.segmentKm = 6371.01 * acos(sin(area.latRadians[i]) * sin(area.nextLatRadians[i])
                            + cos(area.latRadians[i]) * cos(area.nextLatRadians[i])
                            * cos(area.nextLngRadians[i] - area.lngRadians[i]));

                    area.perimeterKm = area.perimeterKm + area.segmentKm;
                }
            }

            // Two points make a there-and-back path, so the displayed value is halved. Points 100
            // m apart sum to 0.2 km, which shows as 100 × perimeterFactor while perimeterMeters
            // stays 200.000. Halving always terminates, so divide cannot throw here.
            if (area.pointStack.size() == 2) {

                area.displayPerimeter = new BigDecimal(area.perimeterKm).multiply(new BigDecimal(1000)).multiply(new BigDecimal(area.perimeterFactor)).divide(new BigDecimal(2)).setScale(3, BigDecimal.ROUND_DOWN);
                area.perimeterMeters = new BigDecimal(area.perimeterKm).multiply(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_DOWN);

            } else if (area.pointStack.size() >= 3) {

                // ROUND_DOWN truncates to three decimals rather than rounding.
                area.displayPerimeter = new BigDecimal(area.perimeterKm).multiply(new BigDecimal(1000)).multiply(new BigDecimal(area.perimeterFactor)).setScale(3, BigDecimal.ROUND_DOWN);
                area.perimeterMeters = new BigDecimal(area.perimeterKm).multiply(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_DOWN);
            }

            area.updateDisplays();
        }
    }
}
