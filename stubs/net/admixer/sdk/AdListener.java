// Stand-in for AdMixer's AdListener (AdMixer SDK, not served by any registry here); see README.
package net.admixer.sdk;

/** What an AdView reports. */
public interface AdListener {

    void onAdLoaded(AdView adView);

    void onAdRequestFailed(AdView adView, ResultCode resultCode);

    void onAdExpanded(AdView adView);

    void onAdCollapsed(AdView adView);

    void onAdClicked(AdView adView);

    void onAdClicked(AdView adView, String clickUrl);
}
