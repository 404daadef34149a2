/*
 * Declares the callback that mediation ad loading uses to report a failure, passing the AdError
 * that describes it.
 */
package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

import com.google.android.gms.ads.AdError;

@ParametersAreNonnullByDefault
public interface MediationAdLoadCallback<MediationAdT,
        MediationAdCallbackT> {

    void onFailure(@RecentlyNonNull AdError adError);
}
