// Stand-in for the Google Maps SDK class MapsInitializer (play-services-maps is not served here),
// written for this app.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    public enum Renderer { LEGACY, LATEST }

    private MapsInitializer() {
    }

    /** The stand-in draws with one renderer only, so the callback is always told LATEST. */
    public static void initialize(Context context, Renderer preferredRenderer,
                                  OnMapsSdkInitializedCallback callback) {
        if (callback != null) {
            callback.onMapsSdkInitialized(Renderer.LATEST);
        }
    }
}
