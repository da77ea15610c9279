// Stand-in for Pangle's TTAdSdk (TT/Pangle SDK, not served by any registry here): plain and offline; see README.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    /** The stand-in serves without an app id, so there is nothing to init. */
    public static void init(Context context, String appId) {
    }

    public static TTAdManager getAdManager() {
        return TTStandIn::new;
    }
}
