package com.dorroto.sdk.amberadsdk.admixer;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.AdPlatformCreator;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.excetion.AdException;

/**
 * The AdMixer platform: builds AdMixerController. It has nothing to init: AdMixer needs only
 * placement ids.
 */
public class AdMixerAdPlatformCreator extends AdPlatformCreator {

    @Override
    public BaseAdController createController(Context context, BaseAdConfig adConfig) throws AdException {
        return new AdMixerController(context, adConfig);
    }
}
