// Stand-in for the AdMob mediation ad configuration class that MediationBannerAdConfiguration
// extends (AdMob is not served here). The stand-in serves no ad; this only holds the values a
// mediation adapter is given.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class MediationAdConfiguration {

    private final Context context;
    private final String adString;
    private final Bundle serverParameters;
    private final Bundle networkExtras;
    private final boolean isTesting;
    private final Location location;
    private final int tagForChildDirectedTreatment;
    private final int tagForUnderAgeOfConsent;
    private final String maxAdContentRating;
    private final String region;

    public MediationAdConfiguration(Context context, String adString, Bundle serverParameters, Bundle networkExtras,
               boolean isTesting, Location location, int tagForChildDirectedTreatment,
               int tagForUnderAgeOfConsent, String maxAdContentRating, String region) {
        this.context = context;
        this.adString = adString;
        this.serverParameters = serverParameters;
        this.networkExtras = networkExtras;
        this.isTesting = isTesting;
        this.location = location;
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
        this.region = region;
    }
}
