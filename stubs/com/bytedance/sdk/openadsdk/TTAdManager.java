// Stand-in for Pangle's TTAdManager (TT/Pangle SDK, not served by any registry here); see README.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {

    TTAdNative createAdNative(Context context);
}
