package com.daldarel.adhub;

/**
 * An AdAdapterListener for reward video, told too when the user has earned the reward.
 */
public interface RewardVideoAdAdapterListener extends AdAdapterListener {

    void onReward();
}
