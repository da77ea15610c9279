// Stand-in for AppLovin's AppLovinAdClickListener (AppLovin SDK, not served by any registry here); see README.
package com.applovin.sdk;

public interface AppLovinAdClickListener {

    void adClicked(AppLovinAd ad);
}
