// Stand-in for the Google Maps SDK class Polyline (play-services-maps is not served here), written
// for this app.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Object> overlays;
    private List<LatLng> points;
    private final int color;
    private final float width;

    /** Called by GoogleMap.addPolyline: the line joins the map's overlays. */
    public Polyline(PolylineOptions options, List<Object> overlays) {
        this.overlays = overlays;
        points = new ArrayList<>(options.getPoints());
        color = options.getColor();
        width = options.getWidth();
        overlays.add(this);
    }

    /** A copy: changing it changes the line only when passed back to setPoints. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public void remove() {
        overlays.remove(this);
    }
}
