// Stand-in for the Google Maps SDK class CameraUpdate (play-services-maps is not served here),
// written for this app.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    // The camera position the map takes when this update is applied.
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
