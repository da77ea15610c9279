// Stand-in for AppLovin's AppLovinAdRewardListener (AppLovin SDK, not served by any registry here); see README.
package com.applovin.sdk;

/** The reward checks of a rewarded ad; none are called here. */
public interface AppLovinAdRewardListener {
}
