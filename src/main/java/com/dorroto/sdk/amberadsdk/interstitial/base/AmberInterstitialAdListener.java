package com.dorroto.sdk.amberadsdk.interstitial.base;

/**
 * What AmberInterstitialManager tells the app about its unit.
 */
public interface AmberInterstitialAdListener {

    void onAdRequest(AmberInterstitialAd ad);

    void onAdLoaded(AmberInterstitialAd ad);

    /** No entry of the unit loaded. */
    void onError(String error);

    void onAdClicked(AmberInterstitialAd ad);

    void onLoggingImpression(AmberInterstitialAd ad);

    void onAdClose(AmberInterstitialAd ad);
}
