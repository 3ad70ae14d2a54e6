/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members that
 * AdHub calls. An ad unit of the form ca-app-pub-<digits>/<digits> loads, any other fails with
 * error code 1 (invalid request); results arrive later on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    /** Runs result later on the main looper. */
    public static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }

    public static boolean isAdUnit(String adUnit) {
        return adUnit != null && adUnit.matches("ca-app-pub-\\d+/\\d+");
    }
}
