/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
 * members that AdHub calls. A placement id of the form <digits>_<digits> loads; results arrive
 * later on the main looper.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The error of loading placementId, or null when it loads. */
    static AdError forPlacement(String placementId) {
        return placementId != null && placementId.matches("\\d+_\\d+") ? null
                : new AdError("Invalid placement id: " + placementId);
    }

    static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }
}
