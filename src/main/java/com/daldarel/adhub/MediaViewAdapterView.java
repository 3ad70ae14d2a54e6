package com.daldarel.adhub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The one media slot of a native ad layout: holds the AdMob and the Facebook media views and an
 * image view for DaldaRel house ads.
 */
public class MediaViewAdapterView extends FrameLayout {

    private final View adMobMediaView;
    private final View fbMediaView;
    private final ImageView daldaRelImageView;

    public MediaViewAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adMobMediaView = new com.google.android.gms.ads.formats.MediaView(context);
        adMobMediaView.setId(R.id.ad_media_admob);
        addView(adMobMediaView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fbMediaView = new com.facebook.ads.MediaView(context);
        fbMediaView.setId(R.id.ad_media_fb);
        addView(fbMediaView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        daldaRelImageView = new ImageView(context);
        daldaRelImageView.setVisibility(GONE);
        addView(daldaRelImageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Shows the house ad's image view, hides the two network media views, and returns the image
     * view.
     */
    public ImageView showDaldaRelImageView() {
        adMobMediaView.setVisibility(GONE);
        fbMediaView.setVisibility(GONE);
        daldaRelImageView.setVisibility(VISIBLE);
        return daldaRelImageView;
    }
}
