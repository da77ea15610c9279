package com.dorroto.sdk.amberadsdk.ad.listener.core.extra;

/**
 * Marks an ad that holds a reference to an Activity.
 */
public interface IResourceReference {
}
