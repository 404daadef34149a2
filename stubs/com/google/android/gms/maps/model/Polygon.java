// Stand-in for the Google Maps SDK class Polygon (play-services-maps is not served here), written
// for this app.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Object> overlays;
    private final List<LatLng> points;
    private final float strokeWidth;
    private final int strokeColor;
    private final int fillColor;

    /** Called by GoogleMap.addPolygon: the polygon joins the map's overlays. */
    public Polygon(PolygonOptions options, List<Object> overlays) {
        this.overlays = overlays;
        points = new ArrayList<>(options.getPoints());
        strokeWidth = options.getStrokeWidth();
        strokeColor = options.getStrokeColor();
        fillColor = options.getFillColor();
        overlays.add(this);
    }

    public void remove() {
        overlays.remove(this);
    }
}
