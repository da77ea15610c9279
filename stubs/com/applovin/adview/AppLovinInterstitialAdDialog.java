// Stand-in for AppLovin's AppLovinInterstitialAdDialog (AppLovin SDK, not served by any registry here); see README.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

public interface AppLovinInterstitialAdDialog {

    void setAdDisplayListener(AppLovinAdDisplayListener listener);

    void setAdClickListener(AppLovinAdClickListener listener);

    void showAndRender(AppLovinAd ad);
}
