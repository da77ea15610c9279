package com.dorroto.sdk.amberadsdk.ad.listener.core;

import com.dorroto.sdk.amberadsdk.ad.core.IAd;

/**
 * Listener of a full-screen ad: adds its show and close.
 */
public interface IInterstitialAdListener<T extends IAd> extends IAdLoadListener<T> {

    void onAdShow(T ad);

    void onAdClosed(T ad);
}
