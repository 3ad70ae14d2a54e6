/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): each set view is
 * registered as an asset view.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        register(view);
    }

    public void setBodyView(View view) {
        register(view);
    }

    public void setIconView(View view) {
        register(view);
    }

    public void setCallToActionView(View view) {
        register(view);
    }

    public void setStoreView(View view) {
        register(view);
    }

    public void setMediaView(MediaView view) {
        register(view);
    }
}
