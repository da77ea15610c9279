// Helper of the AppLovin MAX stand-in (AppLovin SDK, not served by any registry here; not AppLovin API): what MaxInterstitialAd and MaxRewardedAd share; see README.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinStandIn;

/**
 * A full-screen ad: a load (answered later on the main thread) of a non-empty ad unit makes it
 * ready, an empty one fails with NO_FILL; showAd uses the ad up and opens the "Ad" dialog
 * (onAdDisplayed, then onShown), a tap on its body is a click and Close runs onClosed.
 */
abstract class MaxFullScreenAd<L extends MaxAdListener> {

    private final String mAdUnitId;
    private final Activity mActivity;
    private L mListener;
    private MaxAd mAd;

    MaxFullScreenAd(String adUnitId, Activity activity) {
        mAdUnitId = adUnitId;
        mActivity = activity;
    }

    public void setListener(L listener) {
        mListener = listener;
    }

    public void loadAd() {
        AppLovinStandIn.post(() -> {
            if (AppLovinStandIn.maxFills(mAdUnitId, mListener)) {
                mAd = new MaxAd() {
                };
                mListener.onAdLoaded(mAd);
            }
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
        L listener = mListener;
        AppLovinStandIn.showDialog(mActivity, () -> listener.onAdClicked(ad), () -> onClosed(listener, ad));
        listener.onAdDisplayed(ad);
        onShown(listener, ad);
    }

    /** Drops the ad and stops all callbacks. */
    public void destroy() {
        mListener = null;
        mAd = null;
    }

    void onShown(L listener, MaxAd ad) {
    }

    abstract void onClosed(L listener, MaxAd ad);
}
