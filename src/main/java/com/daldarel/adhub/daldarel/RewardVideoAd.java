/*
 * Wraps one loaded video Ad so it can be shown once in RewardVideoActivity, turning that
 * activity's broadcasts back into RewardVideoAdListener calls. show starts the activity and
 * registers a receiver for four reward.ad actions; the close action clears the video, drops the ad
 * and unregisters the receiver, after which isLoaded is false and show only logs.
 */
package com.daldarel.adhub.daldarel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.daldarel.adhub.AdAdapter;
import com.daldarel.adhub.util.LogUtil;

public class RewardVideoAd implements AdAdapter {

    private Ad ad;
    private Context context;
    /**
     * Set when show starts the activity; reset on close, but ad is nulled then too, so the object
     * cannot be shown again.
     */
    private boolean shown;
    private RewardVideoAdListener rewardListener;

    RewardVideoAd(Context context, Ad ad) {
        this.context = context;
        this.ad = ad;
    }

    @Override
    public void show() {
        if (ad != null && !shown) {
            Intent intent = new Intent(context, RewardVideoActivity.class);
            // Passing the Ad as an extra requires Ad to be Serializable or Parcelable.
            intent.putExtra("AD", ad);
            // NEW_TASK is required because context need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            shown = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("reward.ad.close");
            intentFilter.addAction("reward.ad.reward");
            intentFilter.addAction("reward.ad.open");
            intentFilter.addAction("reward.ad.complete");
            RewardReceiver rewardReceiver = new RewardReceiver();
            // On TIRAMISU and later the receiver is registered as not exported, so only this app's
            // broadcasts reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(rewardReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(rewardReceiver, intentFilter);
            }
        } else {
            LogUtil.log("AdHub", "DaldaRel reward video can only be shown once");
        }
    }

    @Override
    public boolean isLoaded() {
        return ad != null;
    }

    void setRewardListener(RewardVideoAdListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    private class RewardReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            if (action.equals("reward.ad.open")) {
                if (rewardListener != null) rewardListener.onRewardedVideoAdOpened();
            } else if (action.equals("reward.ad.complete")) {
                if (rewardListener != null) rewardListener.onRewardedVideoCompleted();
            } else if (action.equals("reward.ad.reward")) {
                if (rewardListener != null) rewardListener.onRewarded();
            } else if (action.equals("reward.ad.close")) {
                // Close is the last event handled: the receiver unregisters itself and ad becomes
                // null, so isLoaded turns false before the listener hears of it.
                shown = false;
                ad.clearVideo();
                ad = null;
                context.unregisterReceiver(this);
                if (rewardListener != null) rewardListener.onRewardedVideoAdClosed();
            }
        }
    }
}
