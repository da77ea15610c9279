/*
 * Fixes the ad type to 3, so a controller that switches on the type builds an interstitial ad from
 * this config; it adds no fields of its own.
 */
package com.dorroto.sdk.amberadsdk.ad.config;

import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;

/**
 * Config of an interstitial load (ad type 3).
 */
public class InterstitialAdConfig extends BaseAdConfig {

    public InterstitialAdConfig(int adPlatformId, String amberAppId, String amberPlacementId,
                                String sdkAppId, String sdkPlacementId,
                                IInterstitialAdListener<?> listener) {
        super(adPlatformId, 3, amberAppId, amberPlacementId, sdkAppId, sdkPlacementId, listener);
    }
}
