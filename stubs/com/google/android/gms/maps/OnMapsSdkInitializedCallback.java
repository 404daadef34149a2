// Stand-in for the Google Maps SDK interface OnMapsSdkInitializedCallback (play-services-maps is
// not served here), written for this app.
package com.google.android.gms.maps;

public interface OnMapsSdkInitializedCallback {
    void onMapsSdkInitialized(MapsInitializer.Renderer renderer);
}
