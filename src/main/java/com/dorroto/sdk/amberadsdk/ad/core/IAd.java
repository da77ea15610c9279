package com.dorroto.sdk.amberadsdk.ad.core;

/**
 * The tracking identity of one ad: this SDK's app and placement ids, the network's placement id,
 * the ad type and platform ids, how the chain loaded it and its place in the chain.
 */
public interface IAd {

    String getAmberAppId();

    String getAmberPlacementId();

    String getSdkPlacementId();

    int getAdTypeId();

    int getAdPlatformId();

    int getAdLoadMethod();

    int getAdStep();
}
