// Stand-in for AppLovin MAX's MaxRewardedAd (AppLovin SDK, not served by any registry here): a plain "Ad" dialog; see README.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinStandIn;

/**
 * A rewarded ad: a load (answered later on the main thread) of a non-empty ad unit makes it
 * ready, an empty one fails with NO_FILL; showAd uses the ad up and opens the "Ad" dialog
 * (onAdDisplayed, onRewardedVideoStarted), a tap on its body is a click, and Close ends the
 * video (onRewardedVideoCompleted, onUserRewarded) and hides it (onAdHidden).
 */
public class MaxRewardedAd {

    private final String mAdUnitId;
    private final Activity mActivity;
    private MaxRewardedAdListener mListener;
    private MaxAd mAd;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        mAdUnitId = adUnitId;
        mActivity = activity;
    }

    /** A new rewarded ad for the ad unit (the stand-in keeps no instances). */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        AppLovinStandIn.post(() -> {
            if (mListener == null) {
                return;
            }
            if (TextUtils.isEmpty(mAdUnitId)) {
                mListener.onAdLoadFailed("", AppLovinStandIn.NO_FILL);
                return;
            }
            mAd = new MaxAd() {
            };
            mListener.onAdLoaded(mAd);
        });
    }

    public boolean isReady() {
        return mAd != null;
    }

    public void showAd(String placement) {
        MaxAd ad = mAd;
        if (ad == null) {
            return;
        }
        mAd = null;
        MaxRewardedAdListener listener = mListener;
        AppLovinStandIn.showDialog(mActivity, () -> listener.onAdClicked(ad), () -> {
            listener.onRewardedVideoCompleted(ad);
            listener.onUserRewarded(ad, new MaxReward() {
            });
            listener.onAdHidden(ad);
        });
        listener.onAdDisplayed(ad);
        listener.onRewardedVideoStarted(ad);
    }

    /** Drops the ad and stops all callbacks. */
    public void destroy() {
        mListener = null;
        mAd = null;
    }
}
