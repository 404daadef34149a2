// Stand-in for the AdMob interface
// com.google.android.gms.ads.initialization.OnInitializationCompleteListener (AdMob is not served
// here). The stand-in serves no ad.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
