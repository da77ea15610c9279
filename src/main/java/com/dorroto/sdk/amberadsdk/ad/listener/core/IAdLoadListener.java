package com.dorroto.sdk.amberadsdk.ad.listener.core;

import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;

/**
 * What an ad reports about its load and clicks.
 */
public interface IAdLoadListener<T extends IAd> {

    void onAdRequest(T ad);

    void onAdLoadSuccess(T ad);

    void onAdLoadFailure(AdError adError);

    void onAdClick(T ad);
}
