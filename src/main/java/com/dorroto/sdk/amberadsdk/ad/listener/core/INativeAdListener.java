package com.dorroto.sdk.amberadsdk.ad.listener.core;

import com.dorroto.sdk.amberadsdk.ad.core.IAd;

/**
 * Listener of a native ad.
 */
public interface INativeAdListener<T extends IAd> extends IAdLoadListener<T> {
}
