package com.daldarel.adhub.daldarel;

import android.content.Context;

import com.daldarel.adhub.AdHub;
import com.daldarel.adhub.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches an app's ad list from the DaldaRel server, keeps it, and hands its ads out in turn.
 */
public class AdLoader {

    static final OkHttpClient client = new OkHttpClient();

    private final HttpUrl url;
    private final List<Ad> ads = new ArrayList<>();
    private int next;

    private final HttpCallback callback = new HttpCallback() {
        @Override
        public void onError(Object msg) {
            LogUtil.log("AdHub", "DaldaRel ad list load fail: " + msg);
        }

        @Override
        public void onResponse(Response response) {
            try {
                JSONArray list = new JSONArray(response.body().string());
                synchronized (ads) {
                    ads.clear();
                    for (int i = 0; i < list.length(); i++) {
                        ads.add(new Ad(list.getJSONObject(i), url));
                    }
                }
            } catch (IOException | JSONException e) {
                onError(e.getMessage());
            }
        }
    };

    public AdLoader(Context context, String appId) {
        url = HttpUrl.get(AdHub.daldaRelServer + appId);
    }

    /**
     * Fetches the list in the background.
     */
    public void preload() {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /**
     * The next kept ad, or null when none is kept.
     */
    public Ad getAd() {
        synchronized (ads) {
            return ads.isEmpty() ? null : ads.get(next++ % ads.size());
        }
    }

    /**
     * Off the main thread: fetches the list when none is kept, then returns the next ad or null.
     */
    public Ad loadAd() {
        Ad ad = getAd();
        if (ad == null) {
            Call call = client.newCall(new Request.Builder().url(url).build());
            try {
                callback.onResponse(call, call.execute());
            } catch (IOException e) {
                callback.onFailure(call, e);
            }
            ad = getAd();
        }
        return ad;
    }
}
