package com.dorroto.sdk.amberadsdk.ad.error;

/**
 * A load error: its source (the ad or controller that failed), a code and a message.
 */
public class AdError {

    /** Code used when the network gave none. */
    private static final int CODE_UNKNOWN = -1;

    private final Object mSource;
    private final int mCode;
    private final String mMessage;

    private AdError(Object source, int code, String message) {
        mSource = source;
        mCode = code;
        mMessage = message;
    }

    public static AdError create(Object source, String msg) {
        return new AdError(source, CODE_UNKNOWN, msg);
    }

    public static AdError create(Object source, int code, String msg) {
        return new AdError(source, code, msg);
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
