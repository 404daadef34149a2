// Stand-in for the Google Maps SDK class Marker (play-services-maps is not served here), written
// for this app.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Object> overlays;
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final boolean draggable;
    private final boolean flat;

    /** Called by GoogleMap.addMarker: the marker joins the map's overlays. */
    public Marker(MarkerOptions options, List<Object> overlays) {
        this.overlays = overlays;
        position = options.getPosition();
        title = options.getTitle();
        icon = options.getIcon();
        draggable = options.isDraggable();
        flat = options.isFlat();
        overlays.add(this);
    }

    public void remove() {
        overlays.remove(this);
    }
}
