/*
 * Turns the device's ANDROID_ID into an uppercase hash used to register this device for AdMob test
 * ads, or returns null when the id is missing or empty. The id's bytes use the platform default
 * charset.
 */
package com.daldarel.adhub.admob;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.daldarel.adhub.util.HashUtil;
import com.daldarel.adhub.util.LogUtil;

class DeviceIdHelper {

    /*package*/ static String getDeviceId(Context c) {
        String androidId = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            String deviceId = HashUtil.hash(androidId.getBytes()).toUpperCase();
            LogUtil.log("AdHub", "get device id from Settings: " + deviceId);
            return deviceId;
        } else {
            LogUtil.log("AdHub", "fail to get admob device id from Settings");
            return null;
        }
    }

}
