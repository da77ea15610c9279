package com.dorroto.sdk.amberadsdk.excetion;

/**
 * Thrown when an ad controller cannot be built for a chain entry.
 */
public class AdException extends Exception {

    public AdException(String message) {
        super(message);
    }
}
