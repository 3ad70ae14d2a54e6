/*
 * Callbacks for the life of a house reward video: loaded, or failed with a message, then opened,
 * completed, rewarded and closed.
 */
package com.daldarel.adhub.daldarel;

/**
 * Hears a house reward video from RewardVideoAd.
 */
public interface RewardVideoAdListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onRewarded();

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(String errorMsg);

    void onRewardedVideoCompleted();
}
