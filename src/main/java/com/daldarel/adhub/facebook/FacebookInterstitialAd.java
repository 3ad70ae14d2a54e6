/*
 * Adapts a loaded Facebook InterstitialAd to AdAdapter by forwarding show and mapping isLoaded to
 * the SDK's isAdLoaded.
 */
package com.daldarel.adhub.facebook;

import com.facebook.ads.InterstitialAd;
import com.daldarel.adhub.AdAdapter;

public class FacebookInterstitialAd implements AdAdapter {

    private InterstitialAd interstitialAd;

    /*package*/ FacebookInterstitialAd(InterstitialAd ad) {
        this.interstitialAd = ad;
    }

    @Override public void show() {
        interstitialAd.show();
    }

    @Override public boolean isLoaded() {
        return interstitialAd.isAdLoaded();
    }

}
