/*
 * Adapts a loaded AdMob InterstitialAd to AdAdapter by forwarding show and isLoaded; AdMobAdapter
 * creates one only after the ad has loaded.
 */
package com.daldarel.adhub.admob;

import com.google.android.gms.ads.InterstitialAd;
import com.daldarel.adhub.AdAdapter;

public class AdMobInterstitialAd implements AdAdapter {

    private InterstitialAd interstitialAd;

    /*package*/ AdMobInterstitialAd(InterstitialAd ad) {
        this.interstitialAd = ad;
    }

    @Override public void show() {
        interstitialAd.show();
    }

    @Override public boolean isLoaded() {
        return interstitialAd.isLoaded();
    }

}
