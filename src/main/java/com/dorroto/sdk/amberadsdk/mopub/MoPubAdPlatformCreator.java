package com.dorroto.sdk.amberadsdk.mopub;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.AdPlatformCreator;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.excetion.AdException;

/**
 * The MoPub platform: builds MoPubController, which inits MoPub's rewarded video with its
 * Activity.
 */
public class MoPubAdPlatformCreator extends AdPlatformCreator {

    @Override
    public BaseAdController createController(Context context, BaseAdConfig adConfig) throws AdException {
        return new MoPubController(context, adConfig);
    }
}
