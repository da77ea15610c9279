package com.dorroto.sdk.amberadsdk;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.excetion.AdException;

/**
 * One ad platform: inits its network SDK and builds its controller for a chain entry. The app
 * registers one per platform id in AmberAdSdk.getAdPlatformCreators().
 */
public abstract class AdPlatformCreator {

    /**
     * Inits the network SDK with the platform's app id; nothing to do by default. onInit would
     * run when it is done, but every caller passes null.
     */
    public void init(Context context, String appId, Runnable onInit) {
    }

    public abstract BaseAdController createController(Context context, BaseAdConfig adConfig)
            throws AdException;
}
