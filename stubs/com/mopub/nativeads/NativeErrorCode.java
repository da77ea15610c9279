// Stand-in for MoPub's native error codes (MoPub SDK, not served by any registry here); see README.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NATIVE_ADAPTER_CONFIGURATION_ERROR
}
