// Stand-in for MoPub's error codes (MoPub SDK, not served by any registry here); see README.
package com.mopub.mobileads;

/** Why a MoPub ad failed. */
public enum MoPubErrorCode {
    ADAPTER_CONFIGURATION_ERROR,
    NETWORK_NO_FILL,
    UNSPECIFIED
}
