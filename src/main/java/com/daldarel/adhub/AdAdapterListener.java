package com.daldarel.adhub;

/**
 * Hears how an interstitial request ends: loaded, failed in every adapter, or closed after show().
 */
public interface AdAdapterListener {

    void onLoaded(AdAdapter ad);

    void onError();

    void onClose();
}
