/*
 * Serves Facebook native and interstitial ads as one link in the adapter chain, passing a request
 * to the next adapter when no placement id is found or loading fails. Native ads come from a
 * per-placement cache filled by preloadNativeAd, or from a fresh request. Each successful bind
 * starts a preload, so the next request for that placement can be served at once. Rewarded video
 * is never handled here and always moves down the chain.
 */
package com.daldarel.adhub.facebook;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.daldarel.adhub.AdAdapterListener;
import com.daldarel.adhub.AdHub;
import com.daldarel.adhub.Callback;
import com.daldarel.adhub.R;
import com.daldarel.adhub.RequestParameter;
import com.daldarel.adhub.RewardVideoAdAdapterListener;
import com.daldarel.adhub.base.BaseAdapter;
import com.daldarel.adhub.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FacebookAdapter extends BaseAdapter {

    private static final String TAG = "a";

    /**
     * At most one ready native ad per placement id. It is written only by a successful preload and
     * cleared for a placement when that ad is used.
     */
    private Map<String, NativeAd> nativeAds = new HashMap<>();

    public FacebookAdapter(Context c) {
        super(c);
    }

    /**
     * Because it is public, it can also run before any loadAd. A failed preload is only logged and
     * leaves the cache unchanged.
     */
    public void preloadNativeAd(String placementId) {
        NativeAd nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtil.log("AdHub", "FacebookAdNetwork native ad preload fail");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A later successful preload for the same placement replaces the earlier one.
                nativeAds.put(placementId, nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    /**
     * Binds a native ad into view and reports view through callback. A cached ad is used at once;
     * otherwise a new ad is requested and bound when it loads. Both paths start a preload for the
     * next request, and a failure sends the same arguments to the next adapter.
     */
    @Override public void loadAd(final View view, final ViewGroup container, final RequestParameter parameter, final Callback callback) {
        // Type 0 has no configured fallback, so placementId is non-null only when
        // parameter.placementId is. That is why the cache path below can read
        // parameter.placementId directly.
        final String placementId = getPlacementId(parameter, 0);
        if (placementId == null) {
            if (nextAdapter != null) {
                nextAdapter.loadAd(view, container, parameter, callback);
            } else if (callback != null) {
                callback.onLoadError();
            }
            return;
        }
        NativeAd nativeAd = nativeAds.get(placementId);
        if (nativeAd != null) {
            bindNativeAd(nativeAd, view, container);
            // The used ad leaves the cache before the replacement preload starts, so it is never
            // served twice.
            removeNativeAd(parameter.placementId);
            preloadNativeAd(placementId);
            if (callback != null) {
                callback.onAdLoaded(view);
            }
            return;
        }

        final NativeAd newAd = new NativeAd(context, placementId);
        newAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, adError.getErrorMessage());
                if (nextAdapter != null) {
                    nextAdapter.loadAd(view, container, parameter, callback);
                } else if (callback != null) {
                    callback.onLoadError();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.log("AdHub", "FacebookAdNetwork native ad load success");
                bindNativeAd(newAd, view, container);
                preloadNativeAd(placementId);
                if (callback != null) {
                    callback.onAdLoaded(view);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // MediaCacheFlag.ALL asks for all of the ad's media to be cached with it.
        newAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    /**
     * Requests a new InterstitialAd on each call and, once it loads, hands it to listener wrapped
     * in FacebookInterstitialAd. A missing placement id or a load error sends the same parameter
     * and listener to the next adapter.
     */
    @Override public void loadInterstitialAd(final RequestParameter parameter, final AdAdapterListener listener) {
        String placementId = getPlacementId(parameter, 1);
        if (placementId == null) {
            if (nextAdapter != null) {
                nextAdapter.loadInterstitialAd(parameter, listener);
            } else if (listener != null) {
                listener.onError();
            }
            return;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            // Dismissal is the only display event forwarded to listener.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                LogUtil.log("AdHub", "FacebookAdNetwork interstitial ad close");
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtil.log("AdHub", "FacebookAdNetwork interstitial ad load fail, error msg: " + adError.getErrorMessage());
                if (nextAdapter != null) {
                    nextAdapter.loadInterstitialAd(parameter, listener);
                } else if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.log("AdHub", "FacebookAdNetwork interstitial ad load success");
                if (listener != null) {
                    listener.onLoaded(new FacebookInterstitialAd(interstitialAd));
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Nothing is requested from Facebook. The call is passed on unchanged, or fails with onError
     * when there is no next adapter.
     */
    @Override public void loadRewardVideoAd(RequestParameter parameter, RewardVideoAdAdapterListener listener) {
        LogUtil.log("AdHub", "FacebookAdNetwork not support reward video ad");
        if (nextAdapter != null) {
            nextAdapter.loadRewardVideoAd(parameter, listener);
        } else if (listener != null) {
            listener.onError();
        }
    }

    /**
     * Resolves the placement id. parameter.placementId wins for every type; otherwise only type 1
     * (interstitial) has a configured fallback, so types 0 and 2 return null.
     */
    private String getPlacementId(RequestParameter parameter, int type) {
        String placementId = null;
        if (parameter != null && parameter.placementId != null) {
            placementId = parameter.placementId;
        } else {
            switch (type) {
                case 0:
                    break;
                case 1:
                    placementId = AdHub.getBuildedInstance().getFbInterstitialId();
                    break;
                case 2:
                    break;
            }
        }
        LogUtil.log("AdHub", "parsed placement id is: " + placementId);
        return placementId;
    }

    private void removeNativeAd(String placementId) {
        nativeAds.remove(placementId);
    }

    /**
     * Unlike the AdMob adapter, there is no wrapper view. view itself goes into container, assets
     * are filled from view's own ids, and registerViewForInteraction attaches the ad to view.
     */
    private void bindNativeAd(NativeAd nativeAd, View view, ViewGroup container) {
        // A View can have only one parent, so view is detached from any earlier parent first.
        ViewGroup superView = (ViewGroup) view.getParent();
        if (superView != null) {
            superView.removeView(view);
        }
        container.removeAllViews();
        container.addView(view);

        TextView textAdTitle = view.findViewById(R.id.ad_headline);
        if (textAdTitle != null) {
            textAdTitle.setText(nativeAd.getAdHeadline());
        }

        TextView textAdBody = view.findViewById(R.id.ad_body);
        if (textAdBody != null) {
            textAdBody.setText(nativeAd.getAdBodyText());
        }

        AdIconView nativeIcon = view.findViewById(R.id.ad_icon_fb);
        TextView adCallToAction = view.findViewById(R.id.ad_call_to_action);
        if (adCallToAction != null) {
            // INVISIBLE, not GONE, keeps the button's space in the layout when the ad has no call
            // to action.
            adCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            adCallToAction.setText(nativeAd.getAdCallToAction());
        }

        TextView tvAdSocialContext = view.findViewById(R.id.ad_social_context);
        if (tvAdSocialContext != null) {
            tvAdSocialContext.setText(nativeAd.getAdSocialContext());
        }

        MediaView nativeAdMedia = view.findViewById(R.id.ad_media_fb);

        // Only the call-to-action view is passed as clickable.
        List<View> clickableViews = new ArrayList<>();
        if (adCallToAction != null) {
            clickableViews.add(adCallToAction);
        }
        nativeAd.registerViewForInteraction(view, nativeAdMedia, nativeIcon, clickableViews);

        // Any AdChoices view left from an earlier bind is removed before the one for this ad is
        // added.
        ViewGroup adChoiceContainer = view.findViewById(R.id.ad_choice_container);
        if (adChoiceContainer != null) {
            adChoiceContainer.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
            adChoiceContainer.addView(adChoicesView);
        }
    }

    @Override public String getName() {
        return "Facebook";
    }

}
