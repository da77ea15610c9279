// Stand-in for AppLovin's AppLovinSdk (AppLovin SDK, not served by any registry here): plain and offline; see README.
package com.applovin.sdk;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** The SDK: its ad service delivers an ad for every request (later, on the main thread). */
public class AppLovinSdk {

    private static AppLovinSdk sInstance;

    /** Ads the service delivered and no interstitial dialog has shown yet (stand-in state). */
    public final Set<AppLovinAd> standInReadyAds = new HashSet<>();

    private final AppLovinAdService mAdService = (adSize, listener) -> AppLovinStandIn.post(() -> {
        AppLovinAd ad = new AppLovinAd() {
        };
        standInReadyAds.add(ad);
        listener.adReceived(ad);
    });

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppLovinSdk();
        }
        return sInstance;
    }

    public static void initializeSdk(Context context) {
        getInstance(context);
    }

    public AppLovinAdService getAdService() {
        return mAdService;
    }
}
