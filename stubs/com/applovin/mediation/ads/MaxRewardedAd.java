// Stand-in for AppLovin MAX's MaxRewardedAd (AppLovin SDK, not served by any registry here): a plain "Ad" dialog; see README.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * A rewarded ad (see MaxFullScreenAd): the shown dialog starts the video (onRewardedVideoStarted);
 * its Close ends it (onRewardedVideoCompleted, onUserRewarded) and hides it (onAdHidden).
 */
public class MaxRewardedAd extends MaxFullScreenAd<MaxRewardedAdListener> {

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    /** A new rewarded ad for the ad unit (the stand-in keeps no instances). */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }

    @Override
    void onShown(MaxRewardedAdListener listener, MaxAd ad) {
        listener.onRewardedVideoStarted(ad);
    }

    @Override
    void onClosed(MaxRewardedAdListener listener, MaxAd ad) {
        listener.onRewardedVideoCompleted(ad);
        listener.onUserRewarded(ad, new MaxReward() {
        });
        listener.onAdHidden(ad);
    }
}
