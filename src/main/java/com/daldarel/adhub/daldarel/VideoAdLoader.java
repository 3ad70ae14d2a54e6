/*
 * Loads a house video ad in the background. load() takes the next ad from the video app's
 * AdLoader, which fetches the list synchronously if none is kept. It then downloads the ad's
 * ad_video into a temporary file in the cache directory and records the path on the ad. The result
 * is posted to the main looper, where loading is cleared before the listener hears onLoaded or
 * onFailed. The download uses AdLoader's shared OkHttp client.
 */
package com.daldarel.adhub.daldarel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daldarel.adhub.util.Util;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Fetches the video ad list for a video app id and downloads a video ad's file into the cache
 * directory.
 */
public class VideoAdLoader {

    private final Context context;
    private final AdLoader adLoader;
    /**
     * Volatile because it is set on the caller's thread and cleared on the main thread, and
     * isLoading may read it from either.
     */
    private volatile boolean loading;

    public VideoAdLoader(Context context, String videoAppId) {
        this.context = context;
        adLoader = new AdLoader(context, videoAppId);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Tells listener on the main thread.
     */
    public void load(final VideoAdLoadListener listener) {
        loading = true;
        Util.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Ad ad = adLoader.loadAd();
                String error = null;
                // A null ad means the list was empty or could not be fetched; in both cases the
                // listener receives "no video ad".
                if (ad == null) {
                    error = "no video ad";
                } else {
                    try {
                        download(ad);
                    } catch (IOException e) {
                        error = "video download fail: " + e.getMessage();
                    }
                }
                // error is reassigned above, so the posted Runnable needs a final copy of it.
                final String failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        if (failure == null) {
                            listener.onLoaded(ad);
                        } else {
                            listener.onFailed(failure);
                        }
                    }
                });
            }
        });
    }

    private void download(Ad ad) throws IOException {
        Request request = new Request.Builder().url(ad.ad_video).build();
        try (Response response = AdLoader.client.newCall(request).execute()) {
            // A non-2xx response is turned into an IOException so it takes the same failure path
            // as a broken download, carrying the server's message.
            if (!response.isSuccessful()) {
                throw new IOException(response.message());
            }
            // createTempFile picks a unique name, so each download gets its own file;
            // Ad.clearVideo deletes it later.
            File file = File.createTempFile("video", ".mp4", context.getCacheDir());
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(response.body().source());
            }
            // Set only after the file has been written in full, so a failed download leaves
            // videoPath unset.
            ad.videoPath = file.getPath();
        }
    }

    public interface VideoAdLoadListener {

        void onLoaded(Ad ad);

        void onFailed(String errorMsg);
    }
}
