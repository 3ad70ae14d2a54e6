/*
 * Wraps a house ad as an AdAdapter. show() starts InterstitialAdActivity with the ad as a
 * serializable extra and registers a receiver for the "interstitial.ad.dismiss" broadcast that the
 * activity sends from finish(). When that broadcast arrives, the receiver calls the
 * DismissListener, clears shown so the ad can be shown again, and unregisters itself. A null ad
 * makes isLoaded false and show() do nothing.
 */
package com.daldarel.adhub.daldarel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.daldarel.adhub.AdAdapter;

public class InterstitialAd implements AdAdapter {
    private Ad ad;
    private Context context;
    private DismissListener dismissListener;
    /**
     * Stops a second show() from starting another activity and registering another receiver while
     * the first is still open.
     */
    private boolean shown;

    InterstitialAd(Context context, Ad ad) {
        this.ad = ad;
        this.context = context;
    }

    void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void show() {
        if (ad != null && !shown) {
            Intent intent = new Intent(context, InterstitialAdActivity.class);
            intent.putExtra("ad", ad);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            shown = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("interstitial.ad.dismiss");
            DismissReceiver dismissReceiver = new DismissReceiver();
            // From API 33 the receiver is registered as not exported, because the dismiss
            // broadcast is sent only within this package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(dismissReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(dismissReceiver, intentFilter);
            }
        }
    }

    @Override
    public boolean isLoaded() {
        return ad != null;
    }

    private class DismissReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (dismissListener != null) {
                dismissListener.onDismiss();
                shown = false;
            }
            // Unregisters even when no listener is set, so each receiver that show() registers is
            // removed after one dismissal.
            context.unregisterReceiver(this);
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
}
