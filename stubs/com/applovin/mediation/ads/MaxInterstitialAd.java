// Stand-in for AppLovin MAX's MaxInterstitialAd (AppLovin SDK, not served by any registry here): a plain "Ad" dialog; see README.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/** An interstitial (see MaxFullScreenAd): the dialog's Close hides it (onAdHidden). */
public class MaxInterstitialAd extends MaxFullScreenAd<MaxAdListener> {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    @Override
    void onClosed(MaxAdListener listener, MaxAd ad) {
        listener.onAdHidden(ad);
    }
}
