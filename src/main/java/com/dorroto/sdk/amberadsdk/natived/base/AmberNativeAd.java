package com.dorroto.sdk.amberadsdk.natived.base;

/**
 * A native ad as the app may hold it (AmberNativeAdImpl).
 */
public interface AmberNativeAd {
}
