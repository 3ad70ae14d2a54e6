package com.daldarel.adhub.daldarel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;

import okhttp3.HttpUrl;

/**
 * A DaldaRel house ad, read from an ad list whose JSON keys are these fields. Image and video
 * addresses may be relative to the list's.
 */
public class Ad implements Serializable {

    public String ad_title;
    public String ad_descr;
    public String ad_cta;
    public String ad_img;
    public String ad_img_icon;
    /** What a click opens. */
    public String ad_link;
    public String ad_video;
    /** The downloaded video of a video ad. */
    public String videoPath;

    Ad(JSONObject json, HttpUrl list) {
        ad_title = json.optString("ad_title", null);
        ad_descr = json.optString("ad_descr", null);
        ad_cta = json.optString("ad_cta", null);
        ad_link = json.optString("ad_link", null);
        ad_img = resolve(list, json.optString("ad_img", null));
        ad_img_icon = resolve(list, json.optString("ad_img_icon", null));
        ad_video = resolve(list, json.optString("ad_video", null));
    }

    private static String resolve(HttpUrl list, String address) {
        HttpUrl url = address == null ? null : list.resolve(address);
        return url == null ? address : url.toString();
    }

    void open(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad_link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void clearVideo() {
        if (videoPath != null) {
            new File(videoPath).delete();
            videoPath = null;
        }
    }
}
