/*
 * Maps the platform id constants to display names.
 */
package com.dorroto.sdk.amberadsdk.common;

/**
 * Platform ids and their names.
 */
public class AdPlatformNameGetter {

    public static final int MOPUB = 50002;
    public static final int APPLOVIN = 50004;
    public static final int ADMIXER = 50020;
    public static final int TT = 50021;

    private AdPlatformNameGetter() {
    }

    public static String getPlatformName(int platformId) {
        switch (platformId) {
            case MOPUB:
                return "MoPub";
            case APPLOVIN:
                return "AppLovin";
            case ADMIXER:
                return "AdMixer";
            case TT:
                return "TT";
            default:
                // An id without a case yields its number in the name, e.g. 50003 gives
                // "Unknown(50003)", so a call never fails.
                return "Unknown(" + platformId + ")";
        }
    }
}
