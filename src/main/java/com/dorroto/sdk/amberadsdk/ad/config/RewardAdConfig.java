/*
 * Fixes the ad type to 4, the rewarded video type; it adds no fields, so only the listener's type
 * sets it apart from the base config.
 */
package com.dorroto.sdk.amberadsdk.ad.config;

import com.dorroto.sdk.amberadsdk.ad.listener.core.IRewardVideoAdListener;

/**
 * Config of a rewarded video load (ad type 4).
 */
public class RewardAdConfig extends BaseAdConfig {

    public RewardAdConfig(int adPlatformId, String amberAppId, String amberPlacementId,
                          String sdkAppId, String sdkPlacementId,
                          IRewardVideoAdListener<?> listener) {
        super(adPlatformId, 4, amberAppId, amberPlacementId, sdkAppId, sdkPlacementId, listener);
    }
}
