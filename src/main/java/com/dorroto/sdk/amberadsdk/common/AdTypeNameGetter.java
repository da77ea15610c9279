/*
 * Gives the display name of an ad type id; the ids match those the config subclasses fix in their
 * constructors.
 */
package com.dorroto.sdk.amberadsdk.common;

/**
 * Ad type ids (1 native, 2 banner, 3 interstitial, 4 reward) and their names.
 */
public class AdTypeNameGetter {

    private AdTypeNameGetter() {
    }

    public static String getTypeName(int adTypeId) {
        switch (adTypeId) {
            case 1:
                return "Native";
            case 2:
                return "Banner";
            case 3:
                return "Interstitial";
            case 4:
                return "RewardVideo";
            default:
                // Other ids give "Unknown(id)", e.g. 5 gives "Unknown(5)".
                return "Unknown(" + adTypeId + ")";
        }
    }
}
