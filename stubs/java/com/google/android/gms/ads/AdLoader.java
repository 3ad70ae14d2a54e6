/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members that
 * AdHub calls. An ad unit of the form ca-app-pub-<digits>/<digits> loads, any other fails with
 * error code 1 (invalid request); results arrive later on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * An even unit number gives a content ad, an odd one an app-install ad.
 */
public class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(final AdRequest request) {
        final String adUnit = builder.adUnit;
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (!MobileAds.isAdUnit(adUnit)) {
                    if (builder.adListener != null) {
                        builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    }
                } else if ((adUnit.charAt(adUnit.length() - 1) - '0') % 2 == 0) {
                    builder.contentListener.onContentAdLoaded(new NativeContentAd(
                            request.adText("Content ad " + adUnit), Color.BLUE, adUnit));
                } else {
                    builder.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(
                            request.adText("App install ad " + adUnit), Color.GREEN, adUnit));
                }
            }
        });
    }

    public static class Builder {

        private final String adUnit;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener;

        public Builder(Context context, String adUnit) {
            this.adUnit = adUnit;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
