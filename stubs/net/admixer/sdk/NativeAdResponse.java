// Stand-in for AdMixer's NativeAdResponse (AdMixer SDK, not served by any registry here); see README.
package net.admixer.sdk;

/** One native ad. */
public interface NativeAdResponse {

    String getImageUrl();

    String getIconUrl();

    String getTitle();

    String getDescription();

    String getCallToAction();
}
