/*
 * Serves native, interstitial and rewarded-video ads from DaldaRel loaders and passes a request
 * down the chain to nextAdapter when it cannot fill it, falling back to the caller's error
 * callback only when no next adapter is set. Native ads come from AdLoader.getAd on the calling
 * thread and are bound at once into the caller's layout, wrapped in an AdWrapperView.
 * Interstitials are loaded on a thread-pool AsyncTask that also fetches both images before the
 * result reaches the main thread. Reward videos go through the optional VideoAdLoader and its
 * listener.
 */
package com.daldarel.adhub.daldarel;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldarel.adhub.AdAdapterListener;
import com.daldarel.adhub.Callback;
import com.daldarel.adhub.MediaViewAdapterView;
import com.daldarel.adhub.R;
import com.daldarel.adhub.RequestParameter;
import com.daldarel.adhub.RewardVideoAdAdapterListener;
import com.daldarel.adhub.base.BaseAdapter;
import com.daldarel.adhub.util.LogUtil;
import com.daldarel.adhub.util.Util;

import java.io.IOException;

public class DaldaRelAdapter extends BaseAdapter {

    /**
     * Used for both native ads (getAd) and interstitials (loadAd on a worker thread).
     */
    private AdLoader adLoader;
    /**
     * Stays null when no videoAppId is given, which makes every loadRewardVideoAd call fall back
     * straight away.
     */
    private VideoAdLoader videoAdLoader;

    public DaldaRelAdapter(Context context, String appId, String videoAppId) {
        super(context);
        adLoader = new AdLoader(context, appId);
        // preload is called once here; loadAd itself only asks getAd and fetches nothing, so a
        // null there goes straight to fallback.
        adLoader.preload();
        if (videoAppId != null)
            videoAdLoader = new VideoAdLoader(context, videoAppId);
    }

    @Override
    public void loadAd(final View adView, final ViewGroup container, final RequestParameter parameter, final Callback callback) {
        // A null ad is the only failure case here; the same adView, container and callback are
        // handed unchanged to the next adapter.
        final Ad ad = adLoader.getAd();
        if (ad == null) {
            LogUtil.log("AdHub", "DaldaRel load ad fail");
            if (nextAdapter != null) {
                nextAdapter.loadAd(adView, container, parameter, callback);
            } else {
                if (callback != null) callback.onLoadError();
            }
            return;
        }

        bindAdView(ad, adView, container, callback);
    }

    private void bindAdView(final Ad ad, View adView, ViewGroup container, Callback callback) {
        final AdWrapperView adWrapperView = new AdWrapperView(context);
        // The wrapper copies adView's width and height, so adView must already carry LayoutParams
        // or getLayoutParams() returns null and this throws.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(adView.getLayoutParams().width, adView.getLayoutParams().height);
        adWrapperView.setLayoutParams(layoutParams);
        ImageView img = adView.findViewById(R.id.ad_image);
        TextView cta = adView.findViewById(R.id.ad_call_to_action);
        ImageView icon = adView.findViewById(R.id.ad_icon);
        TextView title = adView.findViewById(R.id.ad_headline);
        TextView descr = adView.findViewById(R.id.ad_body);
        TextView tip = adView.findViewById(R.id.ad_ad_text);
        MediaViewAdapterView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mediaImg = null;
        // A media view, when present in the layout, supplies its own ImageView that receives the
        // main ad image as well.
        if (mediaView != null) {
            mediaImg = mediaView.showDaldaRelImageView();
        }

        if (mediaImg != null) loadImage(ad.ad_img, mediaImg);
        if (img != null) loadImage(ad.ad_img, img);
        if (icon != null) loadImage(ad.ad_img_icon, icon);
        // The layout's ad label is hidden for this network.
        if (tip != null) tip.setVisibility(View.GONE);
        if (title != null) title.setText(ad.ad_title);
        if (cta != null) cta.setText(ad.ad_cta);
        if (descr != null) descr.setText(ad.ad_descr);
        // Click targets are registered in the order cta, img, mediaImg; whether a later call adds
        // to or replaces an earlier one is up to AdWrapperView.
        if (cta != null) adWrapperView.setCallToActionView(cta);
        if (img != null) adWrapperView.setCallToActionView(img);
        if (mediaImg != null) adWrapperView.setCallToActionView(mediaImg);
        // With none of the three views in the layout, the whole wrapper becomes the click target.
        if (cta == null && img == null && mediaImg == null) {
            adWrapperView.setCallToActionView(adWrapperView);
        }
        adWrapperView.setAd(ad);
        // A View can have only one parent, so adView is detached first; addView would throw
        // IllegalStateException otherwise.
        ViewGroup p = (ViewGroup) adView.getParent();
        if (p != null)
            p.removeView(adView);
        adWrapperView.addView(adView);
        Util.addAdViewToContainer(adWrapperView, container);
        // onAdded runs only after the wrapper is in the container, and the callback hears about
        // the ad last.
        adWrapperView.onAdded();
        if (callback != null) {
            callback.onAdLoaded(adWrapperView);
        }
    }

    /**
     * Null or empty URLs are skipped; otherwise Picasso fetches asynchronously and fills the view
     * later.
     */
    private void loadImage(String src, ImageView imageView) {
        if (imageView == null) return;
        if (TextUtils.isEmpty(src)) return;
        Util.picasso.load(src).into(imageView);
    }

    @Override
    public void loadInterstitialAd(final RequestParameter parameter, final AdAdapterListener listener) {

        // doInBackground runs on Util.THREAD_POOL_EXECUTOR; onPostExecute then runs on the main
        // thread and casts the raw result back to Ad.
        new ImageLoadTask() {
            @Override
            protected void onPostExecute(Object o) {
                showResult((Ad) o);
            }

            // A null ad means loading failed and goes to the next adapter or onError; a loaded ad
            // with a null listener is dropped silently.
            protected void showResult(Ad ad) {
                super.onPostExecute(ad);
                if (ad != null) {
                    LogUtil.log("AdHub", "DaldaRel interstitial ad load success");
                    if (listener != null) {
                        InterstitialAd interstitialAd = new InterstitialAd(context, ad);
                        // Closing the interstitial is reported to the hub listener as onClose.
                        interstitialAd.setDismissListener(new InterstitialAd.DismissListener() {
                            @Override
                            public void onDismiss() {
                                listener.onClose();
                            }
                        });
                        listener.onLoaded(interstitialAd);
                    }
                } else {
                    LogUtil.log("AdHub", "DaldaRel interstitial ad load fail");
                    if (nextAdapter != null) {
                        nextAdapter.loadInterstitialAd(parameter, listener);
                    } else if (listener != null) {
                        listener.onError();
                    }
                }
            }
        }.executeOnExecutor(Util.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void loadRewardVideoAd(final RequestParameter parameter, final RewardVideoAdAdapterListener listener) {
        // Without a video loader there is nothing to try, so the request goes straight down the
        // chain.
        if (videoAdLoader == null) {
            LogUtil.log("AdHub", "DaldaRel no video ad list is set,can not load video ad");
            fallbackRewardVideo(parameter, listener);
            return;
        }

        // A load already in progress is not joined or queued; this request is handed to the next
        // adapter instead of waiting.
        if (videoAdLoader.isLoading()) {
            LogUtil.log("AdHub", "DaldaRel video is loading,please wait");
            fallbackRewardVideo(parameter, listener);
            return;
        }
        videoAdLoader.load(new VideoAdLoader.VideoAdLoadListener() {
            @Override
            public void onLoaded(Ad ad) {
                if (listener != null) {
                    RewardVideoAd videoAd = new RewardVideoAd(context, ad);
                    // Only close and reward are forwarded to the hub listener; the other events
                    // are received but ignored.
                    videoAd.setRewardListener(new RewardVideoAdListener() {
                        @Override
                        public void onRewardedVideoAdLoaded() {

                        }

                        @Override
                        public void onRewardedVideoAdOpened() {

                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            listener.onClose();
                        }

                        @Override
                        public void onRewarded() {
                            listener.onReward();
                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {

                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(String errorMsg) {

                        }

                        @Override
                        public void onRewardedVideoCompleted() {

                        }
                    });
                    listener.onLoaded(videoAd);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // Failure falls back before logging, so the next adapter starts even if the log
                // call is slow.
                fallbackRewardVideo(parameter, listener);
                LogUtil.log("AdHub", "DaldaRel load reward fail");
            }
        });
    }

    /**
     * Shared by all three reward-video failure paths: missing loader, busy loader and load
     * failure.
     */
    private void fallbackRewardVideo(RequestParameter parameter, RewardVideoAdAdapterListener listener) {
        if (nextAdapter != null) {
            nextAdapter.loadRewardVideoAd(parameter, listener);
        } else {
            if (listener != null) listener.onError();
        }
    }

    @Override
    public String getName() {
        return "DaldaRel";
    }

    /**
     * Raw AsyncTask, so doInBackground receives Object[] and returns Object; both are cast at the
     * call sites.
     */
    class ImageLoadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            return loadAdImages((Void[]) objects);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the worker thread: the ad is loaded synchronously, then the main image and icon
         * are fetched with Picasso's blocking get so both are already fetched when onPostExecute
         * runs. Image failures, including the IllegalArgumentException Picasso throws for an empty
         * path, are only printed and the ad is still returned.
         */
        protected Ad loadAdImages(Void... voids) {
            Ad ad = adLoader.loadAd();
            if (ad != null) {
                try {
                    Util.picasso.load(ad.ad_img).get();
                    Util.picasso.load(ad.ad_img_icon).get();

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            return ad;
        }
    }
}
