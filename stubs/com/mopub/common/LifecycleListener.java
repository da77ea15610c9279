// Stand-in for MoPub's LifecycleListener (MoPub SDK, not served by any registry here); see README.
package com.mopub.common;

/** Activity lifecycle hooks a custom event may ask for; none are used here. */
public interface LifecycleListener {
}
