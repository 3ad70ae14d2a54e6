/*
 * Adapts AdMobAdapter's shared rewarded video object to AdAdapter by forwarding show and isLoaded.
 * Instances from one adapter wrap the same object, so they all report its current state.
 */
package com.daldarel.adhub.admob;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.daldarel.adhub.AdAdapter;

public class AdMobRewardVideoAd implements AdAdapter {

    private RewardedVideoAd rewardedVideoAd;

    /*package*/ AdMobRewardVideoAd(RewardedVideoAd ad) {
        this.rewardedVideoAd = ad;
    }

    @Override
    public void show() {
        rewardedVideoAd.show();
    }

    @Override
    public boolean isLoaded() {
        return rewardedVideoAd.isLoaded();
    }
}
