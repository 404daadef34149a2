// Stand-in for the Google Maps SDK class MarkerOptions (play-services-maps is not served here),
// written for this app.
package com.google.android.gms.maps.model;

/**
 * Collects a marker's position, title, icon, draggable and flat flags through chained setters,
 * unlike the SDK class, which also takes anchor, alpha, rotation and snippet.
 */
public final class MarkerOptions {
    private LatLng position;
    private String title;
    // null for the default pin.
    private BitmapDescriptor icon;
    private boolean draggable;
    private boolean flat;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isFlat() {
        return flat;
    }
}
