// Stand-in for AppLovin MAX's MaxInterstitialAd (AppLovin SDK, not served by any registry here): a plain "Ad" dialog; see README.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinStandIn;

/**
 * An interstitial: a load (answered later on the main thread) of a non-empty ad unit makes it
 * ready, an empty one fails with NO_FILL; showAd uses the ad up and opens the "Ad" dialog
 * (onAdDisplayed), a tap on its body is a click and Close hides it (onAdHidden).
 */
public class MaxInterstitialAd {

    private final String mAdUnitId;
    private final Activity mActivity;
    private MaxAdListener mListener;
    private MaxAd mAd;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        mAdUnitId = adUnitId;
        mActivity = activity;
    }

    public void setListener(MaxAdListener listener) {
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
        MaxAdListener listener = mListener;
        AppLovinStandIn.showDialog(mActivity, () -> listener.onAdClicked(ad), () -> listener.onAdHidden(ad));
        listener.onAdDisplayed(ad);
    }

    /** Drops the ad and stops all callbacks. */
    public void destroy() {
        mListener = null;
        mAd = null;
    }
}
