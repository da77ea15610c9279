package com.pririvo.app.ad;

import android.view.View;

/**
 * One cached native ad view, out of time 40 minutes after its request time.
 */
public class NativeCacheAd {

    static final long OUT_TIME_MILLIS = 40 * 60 * 1000L;

    private View amberNativeAd;
    private long requestTime;

    public View getAmberNativeAd() {
        return amberNativeAd;
    }

    public void setAmberNativeAd(View amberNativeAd) {
        this.amberNativeAd = amberNativeAd;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public boolean isOutTime() {
        return System.currentTimeMillis() - requestTime > OUT_TIME_MILLIS;
    }

    /** Always false: AmberAds drops the cache on a failed load instead. */
    public boolean isLoadError() {
        return false;
    }
}
