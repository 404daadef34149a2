/*
 * Adds each map tap to the update-distance screen's path unless it is saved, then recomputes the
 * whole path length from the stored latitude and longitude lists. It writes the result into the
 * screen as kilometres, as metres and as metres times perimeterUnitFactor, then asks the screen to
 * refresh its distance text.
 */
package listeners;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.obtatra.measurement_tool.Update_distance;

import java.math.BigDecimal;

public class UpdateDistanceMapClickListener implements GoogleMap.OnMapClickListener {

    private final Update_distance updateDistance;

    public UpdateDistanceMapClickListener(Update_distance updateDistance) {
        this.updateDistance = updateDistance;
    }

    @Override
    public void onMapClick(LatLng newPosition) {
        // Once saved, taps are ignored, so the points and editCount stay as they were.
        if (updateDistance.saved) return;

        // editCount rises once for each accepted tap, before the point is added.
        updateDistance.editCount++;
        updateDistance.addPoint(newPosition);

        // The latitude and longitude lists grow together, which keeps their indexes paired for the
        // loop below.
        updateDistance.latitudes.add(newPosition.latitude);
        updateDistance.longitudes.add(newPosition.longitude);

        // A distance needs two points. With fewer, totalKm is left as it was.
        if (updateDistance.points.size() >= 2) {
            // The radian arrays are rebuilt at full size on every tap, and the length is
            // recomputed from the first point rather than added step by step.
            updateDistance.radLatitudes = new double[updateDistance.latitudes.size()];
            updateDistance.radLatitudesNext = new double[updateDistance.latitudes.size()];
            updateDistance.radLongitudes = new double[updateDistance.latitudes.size()];
            updateDistance.radLongitudesNext = new double[updateDistance.latitudes.size()];

            // The total is zeroed before summing, so each tap yields the full path length and not
            // a running sum.
            updateDistance.totalKm = 0.0;

            for (int i = 0; i < updateDistance.latitudes.size() - 1; i++) {
                // 0.017453292519943295 is π/180, which converts degrees to radians.
                updateDistance.radLatitudes[i] = updateDistance.latitudes.get(i) * 0.017453292519943295;
                updateDistance.radLatitudesNext[i] = updateDistance.latitudes.get(i + 1) * 0.017453292519943295;
                updateDistance.radLongitudes[i] = updateDistance.longitudes.get(i) * 0.017453292519943295;
                updateDistance.radLongitudesNext[i] = updateDistance.longitudes.get(i + 1) * 0.017453292519943295;
                // Spherical law of cosines with a 6371.01 km radius, giving each segment in km.
                // Example: 1 degree along a meridian is about 111.2 km. Two equal points can round
                // the cosine just above 1, so it is capped at 1 (0 km).
                updateDistance.segmentKm = 6371.01 * Math.acos(Math.min(1,
                        (Math.sin(updateDistance.radLatitudes[i]) * Math.sin(updateDistance.radLatitudesNext[i])) +
                                (Math.cos(updateDistance.radLatitudes[i]) * Math.cos(updateDistance.radLatitudesNext[i]) *
                                        Math.cos(updateDistance.radLongitudesNext[i] - updateDistance.radLongitudes[i]))));
                updateDistance.totalKm += updateDistance.segmentKm;
            }
        }

        // This gives metres times perimeterUnitFactor, truncated to 3 decimals. For example,
        // totalKm 1.5 with a factor of 2 gives 3000.000.
        updateDistance.convertedDistance =
                new BigDecimal(updateDistance.totalKm).multiply(new BigDecimal(1000))
                        .multiply(new BigDecimal(updateDistance.perimeterUnitFactor))
                        .setScale(3, BigDecimal.ROUND_DOWN);

        // This is plain metres, truncated, and it runs even with fewer than two points, using
        // whatever totalKm was left from before. For example, 1.5 km gives 1500.000.
        updateDistance.distanceMeters =
                new BigDecimal(updateDistance.totalKm).multiply(new BigDecimal(1000))
                        .setScale(3, BigDecimal.ROUND_DOWN);

        // The text is refreshed only after both BigDecimal fields are set.
        updateDistance.updateDistanceText();
    }
}
