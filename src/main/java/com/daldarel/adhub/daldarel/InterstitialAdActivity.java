/*
 * Displays a house interstitial from the Ad passed under the "ad" extra. The image loads through
 * the Picasso instance the hub set, the texts fill the layout, the call to action opens the ad's
 * link, and the close button finishes the activity. finish() broadcasts "interstitial.ad.dismiss"
 * to this package, and that is how the InterstitialAd that started the activity learns it was
 * dismissed.
 */
package com.daldarel.adhub.daldarel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldarel.adhub.R;
import com.daldarel.adhub.util.Util;

/**
 * Shows a house interstitial, the Ad under "ad"; tells InterstitialAd when it goes away.
 */
public class InterstitialAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adhub_interstitial);
        final Ad ad = (Ad) getIntent().getSerializableExtra("ad");
        // Util.picasso is set only in AdHub.Builder.build, so the hub must be built before this
        // activity starts.
        Util.picasso.load(ad.ad_img).into((ImageView) findViewById(R.id.ad_image));
        ((TextView) findViewById(R.id.ad_headline)).setText(ad.ad_title);
        ((TextView) findViewById(R.id.ad_body)).setText(ad.ad_descr);
        TextView callToAction = findViewById(R.id.ad_call_to_action);
        callToAction.setText(ad.ad_cta);
        callToAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.open(InterstitialAdActivity.this);
            }
        });
        findViewById(R.id.ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // setPackage keeps the broadcast inside the app, which matches the receiver that
        // InterstitialAd registers as not exported.
        sendBroadcast(new Intent("interstitial.ad.dismiss").setPackage(getPackageName()));
    }
}
