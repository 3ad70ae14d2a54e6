/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members that
 * AdHub calls. Ad texts are made from the ad unit; images are plain ColorDrawables.
 */
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {

    public NativeAppInstallAd(String headline, int color, String adUnit) {
        super(headline, color, adUnit);
    }

    public NativeAd.Image getIcon() {
        return image;
    }

    public String getCallToAction() {
        return "Install";
    }

    public String getStore() {
        return "Google Play";
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
