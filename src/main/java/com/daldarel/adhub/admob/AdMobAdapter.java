/*
 * Serves AdMob native, interstitial and rewarded video ads as one link in an adapter chain. Each
 * load method resolves an ad unit id; when none is found or the AdMob request fails, it passes the
 * same arguments to the next adapter, or reports an error if there is none. Native ads are bound
 * into the caller's view inside an AdMob ad view. Each bind clears that unit's entries in the two
 * cache maps and starts a preload, so a later loadAd for the unit can bind at once. Rewarded video
 * uses one shared ad object and a state field that decides whether a new load may start.
 */
package com.daldarel.adhub.admob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.daldarel.adhub.AdAdapterListener;
import com.daldarel.adhub.AdHub;
import com.daldarel.adhub.Callback;
import com.daldarel.adhub.R;
import com.daldarel.adhub.RequestParameter;
import com.daldarel.adhub.RewardVideoAdAdapterListener;
import com.daldarel.adhub.base.BaseAdapter;
import com.daldarel.adhub.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class AdMobAdapter extends BaseAdapter {

    /**
     * Rewarded video states. STATE_IDLE is set right before a load starts, so it marks a load in
     * progress. STATE_NONE is the start value, before any load.
     */
    private static int STATE_IDLE = 0;
    private static int STATE_LOADED = 1;
    private static int STATE_OPENED = 2;
    private static int STATE_CLOSED = 3;
    private static int STATE_NONE = -1;

    /**
     * Hashed id of this device from DeviceIdHelper, or null; it is added as a test device only in
     * AdMob test mode.
     */
    private final String deviceId;

    /**
     * Ready native ads keyed by ad unit, at most one per unit in each map. Every bind drops the
     * unit's entry from both maps.
     */
    private Map<String, NativeAppInstallAd> nativeAppInstallAds = new HashMap<>();
    private Map<String, NativeContentAd> nativeContentAds = new HashMap<>();

    /**
     * Read and written only by loadRewardVideoAd and the listener it installs.
     */
    private int state = STATE_NONE;
    /**
     * Created on the first rewarded video request and reused after that; every AdMobRewardVideoAd
     * built here wraps this same object.
     */
    private RewardedVideoAd rewardedVideoAd;

    public AdMobAdapter(Context c) {
        super(c);
        this.deviceId = DeviceIdHelper.getDeviceId(c);
    }

    /**
     * Fills the cache for one unit in the background. Its only callers are the two bind methods,
     * so the first loadAd for a unit always goes to the network. No ad listener is set, so a
     * failed preload just leaves the cache empty and the next loadAd makes its own request.
     */
    private void preloadNativeAds(final String adUnit) {
        AdLoader adLoader = new AdLoader.Builder(context, adUnit)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        nativeAppInstallAds.put(adUnit, ad);
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        nativeContentAds.put(adUnit, ad);
                    }
                })
                .build();
        adLoader.loadAd(buildAdRequest());
    }

    /**
     * Binds a native ad into view inside container and reports view through callback. It tries a
     * cached content ad, then a cached app install ad, then a fresh request that binds whichever
     * format arrives; a failed request passes everything to the next adapter.
     */
    @Override public void loadAd(final View view, final ViewGroup container, final RequestParameter parameter, final Callback callback) {
        // Type 0 has no configured fallback, so without parameter.adUnit this is null and the
        // request goes straight to the next adapter.
        final String adUnit = getAdUnitId(parameter, 0);
        if (adUnit == null) {
            if (nextAdapter != null) {
                nextAdapter.loadAd(view, container, parameter, callback);
            } else if (callback != null) {
                callback.onLoadError();
            }
            return;
        }

        // use cache first
        NativeContentAd contentAd = nativeContentAds.get(adUnit);
        // On a cache hit, callback.onAdLoaded runs before loadAd returns. On the network path it
        // runs later, from the loader's listener.
        if (contentAd != null) {
            bindContentAd(adUnit, contentAd, view, container);
            if (callback != null) {
                callback.onAdLoaded(view);
            }
            return;
        }
        NativeAppInstallAd appInstallAd = nativeAppInstallAds.get(adUnit);
        if (appInstallAd != null) {
            bindAppInstallAd(adUnit, appInstallAd, view, container);
            if (callback != null) {
                callback.onAdLoaded(view);
            }
            return;
        }

        // request a new ad
        AdLoader adLoader = new AdLoader.Builder(context, adUnit)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        bindAppInstallAd(adUnit, ad, view, container);
                        if (callback != null) {
                            callback.onAdLoaded(view);
                        }
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        bindContentAd(adUnit, ad, view, container);
                        if (callback != null) {
                            callback.onAdLoaded(view);
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The next adapter gets the same view, container, parameter and callback,
                        // so it binds into the same views.
                        super.onAdFailedToLoad(errorCode);
                        if (nextAdapter != null) {
                            nextAdapter.loadAd(view, container, parameter, callback);
                        } else if (callback != null) {
                            callback.onLoadError();
                        }
                    }
                })
                .build();
        adLoader.loadAd(buildAdRequest());
    }

    /**
     * Builds the request used for all three ad kinds. AdHub.adMobTestDeviceId is added whenever it
     * is set. In AdMob test mode, this device's hashed id and one fixed id are added as well.
     */
    private AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (AdHub.adMobTestDeviceId != null) {
            builder.addTestDevice(AdHub.adMobTestDeviceId);
        }
        if (AdHub.getBuildedInstance().isTestAdMob()) {
            if (deviceId != null) {
                builder.addTestDevice(deviceId);
            }
            builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        }
        return builder.build();
    }

    /**
     * Wraps the caller's view in a new NativeContentAdView and makes that wrapper the only child
     * of container. Each asset view is looked up by id in the caller's layout and is optional: a
     * missing id skips that asset. setNativeAd is called last, after every asset view that was
     * found has been registered with the wrapper.
     */
    private void bindContentAd(String adUnit, NativeContentAd contentAd, View view, ViewGroup container) {
        NativeContentAdView contentAdView = new NativeContentAdView(context);
        // A View can have only one parent, so view is first detached from any earlier parent, such
        // as the wrapper from a previous bind.
        ViewGroup superView = (ViewGroup) view.getParent();
        if (superView != null) {
            superView.removeView(view);
        }
        contentAdView.addView(view);
        container.removeAllViews();
        container.addView(contentAdView);

        TextView headLine = contentAdView.findViewById(R.id.ad_headline);
        if (headLine != null) {
            contentAdView.setHeadlineView(headLine);
            headLine.setText(contentAd.getHeadline());
        }

        TextView body = contentAdView.findViewById(R.id.ad_body);
        if (body != null) {
            contentAdView.setBodyView(body);
            body.setText(contentAd.getBody());
        }

        ImageView image = contentAdView.findViewById(R.id.ad_image);
        if (image != null) {
            contentAdView.setImageView(image);
            // Only the first image is shown; if the list is empty, the view keeps its old
            // drawable.
            if (contentAd.getImages().size() > 0) {
                image.setImageDrawable(contentAd.getImages().get(0).getDrawable());
            }
        }

        // The ad_icon id is the logo view for content ads and the icon view for app install ads.
        ImageView logo = contentAdView.findViewById(R.id.ad_icon);
        if (logo != null) {
            contentAdView.setLogoView(logo);
            // The logo is optional; without one the view keeps whatever drawable it had.
            if (contentAd.getLogo() != null) {
                logo.setImageDrawable(contentAd.getLogo().getDrawable());
            }
        }

        TextView callToAction = contentAdView.findViewById(R.id.ad_call_to_action);
        if (callToAction != null) {
            contentAdView.setCallToActionView(callToAction);
            callToAction.setText(contentAd.getCallToAction());
        }

        // For content ads the ad_social_context view shows the advertiser; for app install ads it
        // shows the store.
        TextView socialContext = contentAdView.findViewById(R.id.ad_social_context);
        if (socialContext != null) {
            contentAdView.setAdvertiserView(socialContext);
            socialContext.setText(contentAd.getAdvertiser());
        }
        contentAdView.setNativeAd(contentAd);

        // Example: if the cache held both a content ad and an app install ad for this unit,
        // binding either one drops both, and the preload below fetches a single replacement.
        nativeContentAds.remove(adUnit);
        nativeAppInstallAds.remove(adUnit);

        preloadNativeAds(adUnit);
    }

    /**
     * Same steps as bindContentAd, using an app install wrapper. It binds icon and store instead
     * of image, logo and advertiser, and adds an optional media view.
     */
    private void bindAppInstallAd(String adUnit, NativeAppInstallAd installAd, View view, ViewGroup container) {
        NativeAppInstallAdView installAdView = new NativeAppInstallAdView(context);
        ViewGroup superView = (ViewGroup) view.getParent();
        if (superView != null) {
            superView.removeView(view);
        }
        installAdView.addView(view);
        container.removeAllViews();
        container.addView(installAdView);

        TextView headLine = installAdView.findViewById(R.id.ad_headline);
        if (headLine != null) {
            installAdView.setHeadlineView(headLine);
            headLine.setText(installAd.getHeadline());
        }

        TextView body = installAdView.findViewById(R.id.ad_body);
        if (body != null) {
            installAdView.setBodyView(body);
            body.setText(installAd.getBody());
        }

        ImageView icon = installAdView.findViewById(R.id.ad_icon);
        if (icon != null) {
            installAdView.setIconView(icon);
            icon.setImageDrawable(installAd.getIcon().getDrawable());
        }

        TextView callToAction = installAdView.findViewById(R.id.ad_call_to_action);
        if (callToAction != null) {
            installAdView.setCallToActionView(callToAction);
            callToAction.setText(installAd.getCallToAction());
        }

        TextView socialContext = installAdView.findViewById(R.id.ad_social_context);
        if (socialContext != null) {
            installAdView.setStoreView(socialContext);
            socialContext.setText(installAd.getStore());
        }

        // The media view is only registered with the wrapper; nothing is set on it here.
        MediaView mediaView = installAdView.findViewById(R.id.ad_media_admob);
        if (mediaView != null) {
            installAdView.setMediaView(mediaView);
        }
        installAdView.setNativeAd(installAd);

        nativeContentAds.remove(adUnit);
        nativeAppInstallAds.remove(adUnit);

        preloadNativeAds(adUnit);
    }

    /**
     * Requests a new InterstitialAd on each call and, once it loads, hands it to listener wrapped
     * in AdMobInterstitialAd. With no unit id or a failed load, the same parameter and listener go
     * to the next adapter. listener.onError fires only when there is no next adapter.
     */
    @Override public void loadInterstitialAd(final RequestParameter parameter, final AdAdapterListener listener) {
        // Type 1 uses parameter.adUnit if set, otherwise AdHub's configured interstitial id.
        final String adUnit = getAdUnitId(parameter, 1);
        if (adUnit == null) {
            if (nextAdapter != null) {
                nextAdapter.loadInterstitialAd(parameter, listener);
            } else if (listener != null) {
                listener.onError();
            }
            return;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                LogUtil.log("AdHub", "AdMobNetwork interstitial ad load fail,error code : " + errorCode);
                if (nextAdapter != null) {
                    nextAdapter.loadInterstitialAd(parameter, listener);
                } else if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (listener != null) {
                    listener.onClose();
                }
            }

            // Opened and left-application events are not forwarded to listener; only close is.
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                LogUtil.log("AdHub", "AdMobNetwork interstitial ad load success");
                if (listener != null) {
                    listener.onLoaded(new AdMobInterstitialAd(interstitialAd));
                }
            }
        });
        // The unit id is set before loadAd, which needs it.
        interstitialAd.setAdUnitId(adUnit);
        interstitialAd.loadAd(buildAdRequest());
    }

    private void setState(int state) {
        this.state = state;
    }

    /**
     * Hands the shared rewarded video to listener, loading it first unless it is already loaded. A
     * call made while a load is running (STATE_IDLE) or while the video is showing (STATE_OPENED)
     * gets onError and is not passed down the chain. Each call that gets past that check replaces
     * the shared ad's listener, so only the latest caller receives reward and close events.
     */
    @Override public void loadRewardVideoAd(final RequestParameter parameter, final RewardVideoAdAdapterListener listener) {
        // Type 2 uses parameter.adUnit, or else AdHub's configured reward video id.
        final String adUnit = getAdUnitId(parameter, 2);
        if (adUnit == null) {
            if (nextAdapter != null) {
                nextAdapter.loadRewardVideoAd(parameter, listener);
            } else if (listener != null) {
                listener.onError();
            }
            return;
        }
        if (rewardedVideoAd == null) {
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        }
        // Example: a second request made before the first load's callback sees STATE_IDLE and gets
        // onError, while the first load continues.
        if (state == STATE_IDLE || state == STATE_OPENED) {
            LogUtil.log("AdHub", "AdMobNetwork: The reward video is loading or is showing, can not reload");
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        // A video that is already loaded is handed over at once; the listener set below takes its
        // callbacks, and no new load starts.
        if (state == STATE_LOADED) {
            if (listener != null) {
                listener.onLoaded(new AdMobRewardVideoAd(rewardedVideoAd));
            }
        }
        // Failure, close, completion and leaving the app all set STATE_CLOSED, which lets the next
        // call start a new load.
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                setState(STATE_LOADED);
                LogUtil.log("AdHub", "AdMobNetwork  reward video ad load success");
                if (listener != null) {
                    listener.onLoaded(new AdMobRewardVideoAd(rewardedVideoAd));
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                setState(STATE_OPENED);
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                setState(STATE_CLOSED);
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                if (listener != null) {
                    listener.onReward();
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                setState(STATE_CLOSED);
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                setState(STATE_CLOSED);
                LogUtil.log("AdHub", "AdMobNetwork fail to load reward video ad,error code: " + errorCode);
                if (nextAdapter != null) {
                    nextAdapter.loadRewardVideoAd(parameter, listener);
                } else {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                setState(STATE_CLOSED);
            }
        });
        // STATE_IDLE is set before loadAd so that any call arriving during the load is refused by
        // the check above.
        if (state != STATE_LOADED) {
            setState(STATE_IDLE);
            rewardedVideoAd.loadAd(adUnit, buildAdRequest());
        }
    }

    /**
     * Resolves the unit id for one ad type: 0 native, 1 interstitial, 2 rewarded video. An
     * explicit parameter.adUnit wins for every type. Otherwise native returns null, which sends
     * the request to the next adapter.
     */
    private String getAdUnitId(RequestParameter parameter, int type) {
        String adUnit = null;
        if (parameter != null && parameter.adUnit != null) {
            adUnit = parameter.adUnit;
        } else {
            switch (type) {
                case 0:
                    break;
                case 1:
                    adUnit = AdHub.getBuildedInstance().getInterstitialId();
                    break;
                case 2:
                    adUnit = AdHub.getBuildedInstance().getRewardVideoId();
                    break;
            }
        }
        LogUtil.log("AdHub", "type: " + type + ",parsed admod adUnit is: " + adUnit);
        return adUnit;
    }

    @Override public String getName() {
        return "AdMob";
    }

}
