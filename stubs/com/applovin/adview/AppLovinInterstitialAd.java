// Stand-in for AppLovin's AppLovinInterstitialAd (AppLovin SDK, not served by any registry here): a plain "Ad" dialog; see README.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinStandIn;

public class AppLovinInterstitialAd {

    /**
     * A dialog whose showAndRender opens the "Ad" dialog for a delivered ad not yet shown
     * (adDisplayed); a tap on its body is a click and Close hides it (adHidden).
     */
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener mDisplayListener;
            private AppLovinAdClickListener mClickListener;

            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
                mDisplayListener = listener;
            }

            @Override
            public void setAdClickListener(AppLovinAdClickListener listener) {
                mClickListener = listener;
            }

            @Override
            public void showAndRender(AppLovinAd ad) {
                if (!sdk.standInReadyAds.remove(ad)) {
                    return;
                }
                AppLovinStandIn.showDialog(context, () -> mClickListener.adClicked(ad),
                        () -> mDisplayListener.adHidden(ad));
                mDisplayListener.adDisplayed(ad);
            }
        };
    }
}
