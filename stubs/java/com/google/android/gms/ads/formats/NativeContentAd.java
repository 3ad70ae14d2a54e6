/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members that
 * AdHub calls. Ad texts are made from the ad unit; images are plain ColorDrawables. The logo is an
 * optional asset: a unit whose number ends in 2 gives none.
 */
package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.List;

public class NativeContentAd extends NativeAd {

    public NativeContentAd(String headline, int color, String adUnit) {
        super(headline, color, adUnit);
    }

    public List<NativeAd.Image> getImages() {
        return Collections.singletonList(image);
    }

    public NativeAd.Image getLogo() {
        return adUnit.endsWith("2") ? null : image;
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Advertiser";
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
