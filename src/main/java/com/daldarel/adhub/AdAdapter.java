package com.daldarel.adhub;

/**
 * A loaded interstitial or reward video ad of any network.
 */
public interface AdAdapter {

    void show();

    boolean isLoaded();
}
