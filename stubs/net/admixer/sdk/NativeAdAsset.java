// Stand-in for AdMixer's NativeAdAsset (AdMixer SDK, not served by any registry here); see README.
package net.admixer.sdk;

/** The parts a native request may ask for. */
public enum NativeAdAsset {
    IMAGE_MAIN, IMAGE_ICON, TITLE, DESCRIPTION, CTA, SPONSORED, RATING, LIKES, DOWNLOADS, PRICE,
    SALEPRICE, PHONE, ADDRESS, DESC2, DISPLAYURL
}
