package com.daldarel.adhub.example;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldarel.adhub.AdAdapter;
import com.daldarel.adhub.AdHub;
import com.daldarel.adhub.Callback;
import com.daldarel.adhub.MediaViewAdapterView;
import com.daldarel.adhub.R;
import com.daldarel.adhub.RequestParameter;
import com.daldarel.adhub.RewardVideoAdAdapterListener;
import com.facebook.ads.AdIconView;

/**
 * The shortest app part that uses AdHub as an app does: builds the hub, asks for a native ad from
 * each network, an interstitial and a reward video, and prints what each call gave back. The
 * DaldaRel server's address comes from the system property adhub.server.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        setContentView(root);

        AdHub.daldaRelServer = System.getProperty("adhub.server");
        final AdHub hub = new AdHub.Builder(this)
                .setInterstitialId("ca-app-pub-1234567890/1000")
                .setRewardVideoId("ca-app-pub-1234567890/2000")
                .setFbInterstitialId("1234567890_3000")
                .setDaldaRelAppId("demo")
                .setDaldaRelVideoAppId("demo-video")
                .build();

        loadNative(hub, root, "native AdMob", parameter("ca-app-pub-1234567890/1001", null));
        loadNative(hub, root, "native Facebook", parameter(null, "1234567890_1002"));
        hub.loadInterstitialAd(null, new Report("interstitial"));
        hub.loadRewardVideoAd(null, new Report("reward video"));
        // House ads come from the list that build() starts to fetch: asked for a second later,
        // with an AdMob unit and a Facebook placement that do not serve.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                RequestParameter houseOnly = parameter("none", "none");
                loadNative(hub, root, "native DaldaRel", null);
                hub.loadInterstitialAd(houseOnly, new Report("house interstitial"));
                hub.loadRewardVideoAd(houseOnly, new Report("house reward video"));
            }
        }, 1000);
    }

    private void loadNative(AdHub hub, ViewGroup root, String name, RequestParameter parameter) {
        FrameLayout container = new FrameLayout(this);
        root.addView(container);
        hub.loadNativeAd(nativeAdView(this), container, parameter, new Report(name));
    }

    private static RequestParameter parameter(String adUnit, String placementId) {
        RequestParameter parameter = new RequestParameter();
        parameter.adUnit = adUnit;
        parameter.placementId = placementId;
        return parameter;
    }

    /**
     * A native ad layout with the views that the adapters look up.
     */
    public static View nativeAdView(Context c) {
        LinearLayout view = new LinearLayout(c);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int id : new int[] {R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_social_context, R.id.ad_ad_text}) {
            add(view, new TextView(c), id);
        }
        add(view, new ImageView(c), R.id.ad_image);
        add(view, new ImageView(c), R.id.ad_icon);
        add(view, new AdIconView(c), R.id.ad_icon_fb);
        add(view, new MediaViewAdapterView(c, null), R.id.ad_media);
        add(view, new FrameLayout(c), R.id.ad_choice_container);
        return view;
    }

    private static void add(ViewGroup parent, View child, int id) {
        child.setId(id);
        parent.addView(child);
    }

    /**
     * Prints what a request gave back, and shows an interstitial or reward video once loaded.
     */
    private static class Report implements Callback, RewardVideoAdAdapterListener {

        private final String request;

        Report(String request) {
            this.request = request;
        }

        @Override
        public void onAdLoaded(View view) {
            TextView headline = view.findViewById(R.id.ad_headline);
            print("loaded \"" + headline.getText() + "\"");
        }

        @Override
        public void onLoadError() {
            print("error");
        }

        @Override
        public void onLoaded(AdAdapter ad) {
            print("loaded " + ad.getClass().getSimpleName() + ", showing it");
            ad.show();
        }

        @Override
        public void onError() {
            print("error");
        }

        @Override
        public void onClose() {
            print("closed");
        }

        @Override
        public void onReward() {
            print("rewarded");
        }

        private void print(String what) {
            System.out.println(request + ": " + what);
        }
    }
}
