package com.dorroto.sdk.amberadsdk.ad.config;

import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

/**
 * Config of a native load (ad type 1) with the binder of the layout it is rendered into and the
 * refresh interval (ms, 0: no refresh).
 */
public class NativeAdConfig extends BaseAdConfig {

    private final AmberViewBinder mViewBinder;
    private final long mRefreshInterval;

    public NativeAdConfig(int adPlatformId, String amberAppId, String amberPlacementId,
                          String sdkAppId, String sdkPlacementId,
                          INativeAdListener<?> listener, AmberViewBinder viewBinder, long refreshInterval) {
        super(adPlatformId, 1, amberAppId, amberPlacementId, sdkAppId, sdkPlacementId, listener);
        mViewBinder = viewBinder;
        mRefreshInterval = refreshInterval;
    }

    public AmberViewBinder getViewBinder() {
        return mViewBinder;
    }

    public long getRefreshInterval() {
        return mRefreshInterval;
    }
}
