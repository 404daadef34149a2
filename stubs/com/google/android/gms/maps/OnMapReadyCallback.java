// Stand-in for the Google Maps SDK interface OnMapReadyCallback (play-services-maps is not served
// here), written for this app.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
