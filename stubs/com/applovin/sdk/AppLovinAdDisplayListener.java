// Stand-in for AppLovin's AppLovinAdDisplayListener (AppLovin SDK, not served by any registry here); see README.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {

    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
