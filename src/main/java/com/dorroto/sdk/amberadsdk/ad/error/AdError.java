package com.dorroto.sdk.amberadsdk.ad.error;

/**
 * A load error. The adapters give its source (the ad or controller that failed) and the network's
 * code; what reaches the app is its message.
 */
public class AdError {

    private final String mMessage;

    private AdError(String message) {
        mMessage = message;
    }

    public static AdError create(Object source, String msg) {
        return new AdError(msg);
    }

    public static AdError create(Object source, int code, String msg) {
        return new AdError(msg);
    }

    public String getMessage() {
        return mMessage;
    }
}
