package com.pririvo.app.ad;

import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;

/**
 * One cached interstitial. It is timed from its creation and again when its ad is set, and is out
 * of time 40 minutes later.
 */
public class InterstitialCacheAd {

    static final long OUT_TIME_MILLIS = 40 * 60 * 1000L;

    private AmberInterstitialAd amberInterstitialAd;
    private long time = System.currentTimeMillis();

    public AmberInterstitialAd getAmberInterstitialAd() {
        return amberInterstitialAd;
    }

    public void setAmberInterstitialAd(AmberInterstitialAd amberInterstitialAd) {
        this.amberInterstitialAd = amberInterstitialAd;
        time = System.currentTimeMillis();
    }

    public boolean isOutTime() {
        return System.currentTimeMillis() - time > OUT_TIME_MILLIS;
    }
}
