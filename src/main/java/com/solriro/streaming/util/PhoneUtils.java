package com.solriro.streaming.util;

import android.content.Context;
import android.provider.Settings;

public final class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * The device's ANDROID_ID, used as the uuid of API calls. Returns null when the system has
     * none.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
