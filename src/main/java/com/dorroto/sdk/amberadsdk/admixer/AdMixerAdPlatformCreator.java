package com.dorroto.sdk.amberadsdk.admixer;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.AdPlatformCreator;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.excetion.AdException;

/**
 * The AdMixer platform: builds AdMixerController.
 */
public class AdMixerAdPlatformCreator extends AdPlatformCreator {

    @Override
    public void init(Context context, String appId, Runnable onInit) {
        // AdMixer needs only placement ids, so there is nothing to init.
        if (onInit != null) {
            onInit.run();
        }
    }

    @Override
    public BaseAdController createController(Context context, BaseAdConfig adConfig) throws AdException {
        return new AdMixerController(context, adConfig);
    }
}
