// Stand-in for MoPub's CustomEventNative (MoPub SDK, not served by any registry here): the base of
// a native custom event that MoPub loads by class name; see README.
package com.mopub.nativeads;

import android.content.Context;

import java.util.Map;

public abstract class CustomEventNative {

    protected abstract void loadNativeAd(Context context, CustomEventNativeListener listener,
                                         Map<String, Object> localExtras, Map<String, String> serverExtras);

    /** The host's load. */
    public void hostLoadNativeAd(Context context, CustomEventNativeListener listener,
                                 Map<String, Object> localExtras, Map<String, String> serverExtras) {
        loadNativeAd(context, listener, localExtras, serverExtras);
    }

    public interface CustomEventNativeListener {
        void onNativeAdLoaded(BaseNativeAd nativeAd);

        void onNativeAdFailed(NativeErrorCode errorCode);
    }
}
