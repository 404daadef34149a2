// Stand-in for the AdMob interface com.google.android.gms.ads.initialization.InitializationStatus
// (AdMob is not served here). The stand-in serves no ad and has no ad adapters to report on.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
