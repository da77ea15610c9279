package com.dorroto.sdk.amberadsdk.mopub;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.AdPlatformCreator;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.excetion.AdException;

/**
 * The MoPub platform: builds MoPubController.
 */
public class MoPubAdPlatformCreator extends AdPlatformCreator {

    @Override
    public void init(Context context, String appId, Runnable onInit) {
        // MoPub's rewarded video is initialised with an Activity, by MoPubController.
        if (onInit != null) {
            onInit.run();
        }
    }

    @Override
    public BaseAdController createController(Context context, BaseAdConfig adConfig) throws AdException {
        return new MoPubController(context, adConfig);
    }
}
