package com.dorroto.sdk.amberadsdk.interstitial.base;

/**
 * A loaded interstitial as the app holds it.
 */
public interface AmberInterstitialAd {

    boolean isAdLoad();

    void showAd();

    void destroy();
}
