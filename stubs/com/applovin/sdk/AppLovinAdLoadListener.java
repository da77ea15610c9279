// Stand-in for AppLovin's AppLovinAdLoadListener (AppLovin SDK, not served by any registry here); see README.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {

    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
