/*
 * Load controller for TT international ads. BaseAdController's constructor stores the context,
 * config and type id, and loadAd checks them before building one interstitial per call. Failures
 * go straight to the config's listener instead of being thrown, so callers see success and failure
 * through the same callbacks.
 */
package com.dorroto.sdk.amberadsdk.tt_international;

import android.app.Activity;
import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.excetion.AdException;
import com.dorroto.sdk.amberadsdk.tt_international.intertitial.TTInternationalInterstitialAd;

/**
 * Builds TTInternationalInterstitialAd (TT serves only interstitials here, type 3) and starts its
 * load. The ad shows on the Activity it is built with, so other contexts fail it.
 */
public class TTController extends BaseAdController {

    public TTController(Context context, BaseAdConfig adConfig) throws AdException {
        super(context, adConfig);
    }

    @Override
    public void loadAd() {
        // Type 3 is the interstitial type; any other type fails at once, e.g. type 1 gives "Don't
        // support AdTypeId:1.".
        if (mAdTypeId != 3) {
            mAdConfig.getListener().onAdLoadFailure(
                    AdError.create(this, "Don't support AdTypeId:" + mAdTypeId + "."));
            return;
        }
        if (!(mOriginContext instanceof Activity)) {
            mAdConfig.getListener().onAdLoadFailure(AdError.create(this, "Activity context is null"));
            return;
        }
        // The cast to InterstitialAdConfig relies on the type check above, which lets only
        // interstitial requests reach here.
        TTInternationalInterstitialAd ad =
                new TTInternationalInterstitialAd(mOriginContext, (InterstitialAdConfig) mAdConfig);
        // The ad takes the controller's unique id before its load starts.
        ad.setUniqueId(getUniqueId());
        ad.loadAd();
    }
}
