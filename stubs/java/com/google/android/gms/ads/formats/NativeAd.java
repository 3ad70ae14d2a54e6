/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members that
 * AdHub calls. Ad texts and the link are made from the ad unit; images are plain ColorDrawables.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    private final String headline;
    final Image image;
    final String adUnit;
    final String link;

    NativeAd(String headline, int color, String adUnit) {
        this.headline = headline;
        this.adUnit = adUnit;
        this.link = "https://www.example.com/ads/" + adUnit;
        this.image = new Image(new ColorDrawable(color));
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return "Body of " + headline;
    }

    public static class Image {

        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
