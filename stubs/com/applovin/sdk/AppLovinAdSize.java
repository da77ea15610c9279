// Stand-in for AppLovin's AppLovinAdSize (AppLovin SDK, not served by any registry here); see README.
package com.applovin.sdk;

public class AppLovinAdSize {

    public static final AppLovinAdSize BANNER = new AppLovinAdSize(50);
    public static final AppLovinAdSize MREC = new AppLovinAdSize(250);
    /** Fills the screen. */
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize(-1);

    private final int mHeight;

    private AppLovinAdSize(int height) {
        mHeight = height;
    }

    /** The height in dp. */
    public int getHeight() {
        return mHeight;
    }
}
