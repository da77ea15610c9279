// Stand-in for Pangle's TTAdSdk (TT/Pangle SDK, not served by any registry here): plain and offline; see README.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** The SDK: loads need init with an app id first. */
public class TTAdSdk {

    private static String sAppId;

    public static void init(Context context, String appId) {
        sAppId = appId;
    }

    public static TTAdManager getAdManager() {
        return TTStandIn::new;
    }

    static boolean isInitialised() {
        return sAppId != null;
    }
}
