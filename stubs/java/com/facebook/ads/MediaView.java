/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): a plain view.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
