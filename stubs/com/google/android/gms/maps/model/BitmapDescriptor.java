// Stand-in for the Google Maps SDK class BitmapDescriptor (play-services-maps is not served here),
// written for this app. It names a marker image: a drawable resource, or the default pin in a hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    // 0 for the default pin.
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
