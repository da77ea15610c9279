package com.dorroto.sdk.amberadsdk.applovin;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.dorroto.sdk.amberadsdk.AdPlatformCreator;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.excetion.AdException;

/**
 * The AppLovin platform (one instance): inits the AppLovin SDK and builds AppLovinController.
 * useMax (off by default) makes the controller build the Max ads instead of the legacy ones.
 */
public class AppLovinAdPlatformCreator extends AdPlatformCreator {

    private static final AppLovinAdPlatformCreator sInstance = new AppLovinAdPlatformCreator();

    private boolean mUseMax;

    private AppLovinAdPlatformCreator() {
    }

    public static AppLovinAdPlatformCreator get() {
        return sInstance;
    }

    public boolean getUseMax() {
        return mUseMax;
    }

    public void setUseMax(boolean useMax) {
        mUseMax = useMax;
    }

    @Override
    public void init(Context context, String appId, Runnable onInit) {
        // AppLovin is keyed by the app, not by an app id of the ad config.
        AppLovinSdk.initializeSdk(context);
    }

    @Override
    public BaseAdController createController(Context context, BaseAdConfig adConfig) throws AdException {
        return new AppLovinController(context, adConfig);
    }
}
