/*
 * Maps the active connection from ConnectivityManager to a short lower-case name used in tracking.
 */
package com.dorroto.sdk.amberadsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network type for tracking.
 */
public class NetUtil {

    private NetUtil() {
    }

    /** "wifi", "mobile", another type's name in lower case, or "none" when offline. */
    public static String getNetTypeName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network and a network that is not yet connected both count as offline.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Other types use the platform's type name lowered with the default locale, e.g.
        // "ETHERNET" becomes "ethernet".
        return info.getTypeName().toLowerCase();
    }
}
