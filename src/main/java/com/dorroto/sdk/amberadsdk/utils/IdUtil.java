package com.dorroto.sdk.amberadsdk.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device id for the ad requests and tracking.
 */
public class IdUtil {

    private IdUtil() {
    }

    /** The Android id, or "" when there is none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
