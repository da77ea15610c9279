// Stand-in for AdMixer's ResultCode (AdMixer SDK, not served by any registry here); see README.
package net.admixer.sdk;

/** Why a request got no ad. */
public enum ResultCode {
    /** The request had no placement id. */
    INVALID_REQUEST
}
