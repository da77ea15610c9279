/*
 * Registers TT international as an ad platform. init starts TTAdSdk with the app id, and
 * createController hands each ad config to a new TTController, which does the loading.
 */
package com.dorroto.sdk.amberadsdk.tt_international;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dorroto.sdk.amberadsdk.AdPlatformCreator;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.excetion.AdException;

/**
 * The TT international (Pangle) platform, id 50021: inits TTAdSdk with the app id and builds
 * TTController.
 */
public class TTAdPlatformCreator extends AdPlatformCreator {

    @Override
    public void init(Context context, String appId, Runnable onInit) {
        TTAdSdk.init(context, appId);
    }

    @Override
    public BaseAdController createController(Context context, BaseAdConfig adConfig) throws AdException {
        // A new controller is built for each request; an AdException from the TTController
        // constructor passes through to the caller.
        return new TTController(context, adConfig);
    }
}
