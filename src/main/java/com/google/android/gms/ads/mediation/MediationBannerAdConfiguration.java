package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

import com.google.android.gms.ads.AdSize;

@ParametersAreNonnullByDefault
public class MediationBannerAdConfiguration extends MediationAdConfiguration {

    // The last argument is not passed to the superclass.
    public MediationBannerAdConfiguration(
            Context context,
            String adString,
            Bundle serverParameters,
            Bundle networkExtras,
            boolean isTesting,
            Location location,
            int tagForChildDirectedTreatment,
            int tagForUnderAgeOfConsent,
            String maxAdContentRating,
            String region,
            AdSize adSizes) {
        // Arguments reach MediationAdConfiguration in the order declared here, and several
        // neighbours share a type (two ints, three Strings), so reordering either list compiles
        // but swaps values silently.
        super(context, adString, serverParameters, networkExtras, isTesting, location, tagForChildDirectedTreatment, tagForUnderAgeOfConsent, maxAdContentRating, region);

    }
}
