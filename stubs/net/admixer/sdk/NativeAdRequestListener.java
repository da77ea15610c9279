// Stand-in for AdMixer's NativeAdRequestListener (AdMixer SDK, not served by any registry here); see README.
package net.admixer.sdk;

/** The answer to a native request. */
public interface NativeAdRequestListener {

    void onAdLoaded(NativeAdResponse nativeAdResponse);

    void onAdFailed(ResultCode resultCode);
}
