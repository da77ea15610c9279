// Stand-in for AdMixer's NativeAdEventListener (AdMixer SDK, not served by any registry here); see README.
package net.admixer.sdk;

/** Taps on a registered native ad view. */
public interface NativeAdEventListener {

    void onAdWasClicked();

    void onAdWillLeaveApplication();

    void onAdWasClicked(String clickUrl, String fallbackUrl);
}
