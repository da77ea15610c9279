// Stand-in for AppLovin's AppLovinAd (AppLovin SDK, not served by any registry here); see README.
package com.applovin.sdk;

/** One loaded ad. */
public interface AppLovinAd {
}
