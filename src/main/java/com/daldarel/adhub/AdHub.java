package com.daldarel.adhub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.daldarel.adhub.admob.AdMobAdapter;
import com.daldarel.adhub.base.BaseAdapter;
import com.daldarel.adhub.daldarel.DaldaRelAdapter;
import com.daldarel.adhub.facebook.FacebookAdapter;
import com.daldarel.adhub.util.Util;
import com.squareup.picasso.Picasso;

/**
 * The start of the library: a Builder makes the hub, which chains AdMob, then Facebook, then the
 * DaldaRel house ads, and hands each request of the app to the first of them.
 */
public class AdHub {

    /** An AdMob test device id added to every AdMob request when set. */
    public static String adMobTestDeviceId;

    /** The DaldaRel server's address; an ad list is fetched from it followed by the app id. */
    public static String daldaRelServer;

    private static AdHub instance;

    private final Builder builder;
    private final BaseAdapter firstAdapter;

    private AdHub(Builder builder) {
        this.builder = builder;
        Context c = builder.context;
        AdMobAdapter adMob = new AdMobAdapter(c);
        FacebookAdapter facebook = new FacebookAdapter(c);
        adMob.setNextAdapter(facebook);
        facebook.setNextAdapter(new DaldaRelAdapter(c, builder.daldaRelAppId, builder.daldaRelVideoAppId));
        firstAdapter = adMob;
    }

    public static AdHub getBuildedInstance() {
        return instance;
    }

    public boolean isTestAdMob() {
        return builder.testAdMob;
    }

    public String getInterstitialId() {
        return builder.interstitialId;
    }

    public String getRewardVideoId() {
        return builder.rewardVideoId;
    }

    public String getFbInterstitialId() {
        return builder.fbInterstitialId;
    }

    /**
     * Binds a native ad into view and makes it the content of container.
     */
    public void loadNativeAd(View view, ViewGroup container, RequestParameter parameter, Callback callback) {
        firstAdapter.loadAd(view, container, parameter, callback);
    }

    public void loadInterstitialAd(RequestParameter parameter, AdAdapterListener listener) {
        firstAdapter.loadInterstitialAd(parameter, listener);
    }

    public void loadRewardVideoAd(RequestParameter parameter, RewardVideoAdAdapterListener listener) {
        firstAdapter.loadRewardVideoAd(parameter, listener);
    }

    public static class Builder {

        private final Context context;
        private String interstitialId;
        private String rewardVideoId;
        private String fbInterstitialId;
        private boolean testAdMob;
        private String daldaRelAppId;
        private String daldaRelVideoAppId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setInterstitialId(String adUnit) {
            interstitialId = adUnit;
            return this;
        }

        public Builder setRewardVideoId(String adUnit) {
            rewardVideoId = adUnit;
            return this;
        }

        public Builder setFbInterstitialId(String placementId) {
            fbInterstitialId = placementId;
            return this;
        }

        public Builder setTestAdMob(boolean test) {
            testAdMob = test;
            return this;
        }

        public Builder setDaldaRelAppId(String appId) {
            daldaRelAppId = appId;
            return this;
        }

        /** Without it DaldaRel serves no reward video. */
        public Builder setDaldaRelVideoAppId(String videoAppId) {
            daldaRelVideoAppId = videoAppId;
            return this;
        }

        public AdHub build() {
            Util.picasso = Picasso.with(context);
            instance = new AdHub(this);
            return instance;
        }
    }
}
