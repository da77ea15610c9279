package com.dorroto.sdk.amberadsdk.ad.listener.core;

import com.dorroto.sdk.amberadsdk.ad.core.IAd;

/**
 * Listener of a banner ad.
 */
public interface IBannerAdListener<T extends IAd> extends IAdLoadListener<T> {
}
