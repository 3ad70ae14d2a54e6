package com.daldarel.adhub;

import android.view.View;

/**
 * Hears how a native ad request ends: the view that now holds the ad, or an error from the last
 * adapter.
 */
public interface Callback {

    void onAdLoaded(View view);

    void onLoadError();
}
