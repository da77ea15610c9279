// Stand-in for AppLovin's AppLovinAdService (AppLovin SDK, not served by any registry here); see README.
package com.applovin.sdk;

public interface AppLovinAdService {

    void loadNextAd(AppLovinAdSize adSize, AppLovinAdLoadListener listener);
}
