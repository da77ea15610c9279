package com.dorroto.sdk.amberadsdk.ad.config;

import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

/**
 * Config of a native load (ad type 1) with the binder of the layout it is rendered into.
 */
public class NativeAdConfig extends BaseAdConfig {

    private final AmberViewBinder mViewBinder;

    public NativeAdConfig(int adPlatformId, String amberAppId, String amberPlacementId,
                          String sdkAppId, String sdkPlacementId,
                          INativeAdListener<?> listener, AmberViewBinder viewBinder) {
        super(adPlatformId, 1, amberAppId, amberPlacementId, sdkAppId, sdkPlacementId, listener);
        mViewBinder = viewBinder;
    }

    public AmberViewBinder getViewBinder() {
        return mViewBinder;
    }
}
