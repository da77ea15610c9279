package com.dorroto.sdk.amberadsdk.analytics.impression;

/**
 * Told once when a tracked view has been on screen.
 */
public interface AmberImpressionInterface {

    void onImpression();
}
