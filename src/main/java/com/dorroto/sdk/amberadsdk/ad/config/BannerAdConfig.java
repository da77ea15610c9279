/*
 * Holds a banner load's settings: BaseAdConfig gets the ids and listener, and the size code stays
 * here for the banner ad to read.
 */
package com.dorroto.sdk.amberadsdk.ad.config;

import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;

/**
 * Config of a banner load (ad type 2) with its size: 1001 = 320x50, 1003 = 300x250.
 */
public class BannerAdConfig extends BaseAdConfig {

    private final int mBannerSize;

    public BannerAdConfig(int adPlatformId, String amberAppId, String amberPlacementId,
                          String sdkAppId, String sdkPlacementId,
                          IBannerAdListener<?> listener, int bannerSize) {
        // Type 2 is fixed here, so controllers switching on the type id route this config to a
        // banner ad.
        super(adPlatformId, 2, amberAppId, amberPlacementId, sdkAppId, sdkPlacementId, listener);
        mBannerSize = bannerSize;
    }

    public int getBannerSize() {
        return mBannerSize;
    }
}
