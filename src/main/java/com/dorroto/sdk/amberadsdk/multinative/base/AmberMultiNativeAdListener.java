package com.dorroto.sdk.amberadsdk.multinative.base;

import com.dorroto.sdk.amberadsdk.manager.IAmberMultiNativeManager;

/**
 * What AmberMultiNativeManager tells the app about its unit.
 */
public interface AmberMultiNativeAdListener {

    void onAdRequest(AmberMultiNativeAd ad);

    void onAdLoaded(AmberMultiNativeAd ad);

    /** No entry of the unit loaded. */
    void onAdFailed(String errorMsg);

    void onAdClick(AmberMultiNativeAd ad);

    void onAdImpression(AmberMultiNativeAd ad);

    void onAdClose(AmberMultiNativeAd ad);

    void onMultiNativeAdChainBeginRun(IAmberMultiNativeManager manager);
}
