package com.daldarel.adhub.daldarel;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.daldarel.adhub.util.LogUtil;

/**
 * Wraps the app's native ad view for a house ad: a click on a call-to-action view opens the ad's
 * link.
 */
public class AdWrapperView extends FrameLayout implements View.OnClickListener {

    private Ad ad;

    public AdWrapperView(Context context) {
        super(context);
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    public void setCallToActionView(View view) {
        view.setOnClickListener(this);
    }

    public void onAdded() {
        LogUtil.log("AdHub", "DaldaRel native ad shown: " + ad.ad_title);
    }

    @Override
    public void onClick(View v) {
        ad.open(getContext());
    }
}
