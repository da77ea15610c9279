// Stand-in for MoPub's BaseNativeAd (MoPub SDK, not served by any registry here): a loaded native
// ad that reports its impression and clicks to the host; see README.
package com.mopub.nativeads;

import android.view.View;

public abstract class BaseNativeAd {

    /** What the host hears from a native ad. */
    public interface NativeEventListener {
        void onAdImpressed();

        void onAdClicked();
    }

    private NativeEventListener mNativeEventListener;

    public void setNativeEventListener(NativeEventListener listener) {
        mNativeEventListener = listener;
    }

    public abstract void prepare(View view);

    public abstract void clear(View view);

    public abstract void destroy();

    protected void notifyAdImpressed() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdImpressed();
        }
    }

    protected void notifyAdClicked() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdClicked();
        }
    }
}
