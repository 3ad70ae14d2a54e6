/*
 * Defines one link of a chain of ad networks: each subclass serves native, interstitial and reward
 * video requests itself or hands them to nextAdapter. AdHub links the chain once, right after
 * construction, and keeps only the first link. The context is kept for subclasses to build their
 * requests and views.
 */
package com.daldarel.adhub.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.daldarel.adhub.AdAdapterListener;
import com.daldarel.adhub.Callback;
import com.daldarel.adhub.RequestParameter;
import com.daldarel.adhub.RewardVideoAdAdapterListener;

/**
 * One link of the adapter chain: what it cannot serve it hands to nextAdapter.
 */
public abstract class BaseAdapter {

    protected Context context;
    protected BaseAdapter nextAdapter;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * AdHub calls this before any request is made; a link that is never given a next adapter keeps
     * null here.
     */
    public void setNextAdapter(BaseAdapter nextAdapter) {
        this.nextAdapter = nextAdapter;
    }

    public abstract void loadAd(View view, ViewGroup container, RequestParameter parameter, Callback callback);

    public abstract void loadInterstitialAd(RequestParameter parameter, AdAdapterListener listener);

    public abstract void loadRewardVideoAd(RequestParameter parameter, RewardVideoAdAdapterListener listener);

    public abstract String getName();
}
