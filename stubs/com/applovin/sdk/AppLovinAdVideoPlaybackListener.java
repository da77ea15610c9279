// Stand-in for AppLovin's AppLovinAdVideoPlaybackListener (AppLovin SDK, not served by any registry here); see README.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {

    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
