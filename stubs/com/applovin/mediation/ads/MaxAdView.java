// Stand-in for AppLovin MAX's MaxAdView (AppLovin SDK, not served by any registry here): shows the word "Ad"; see README.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinStandIn;

/**
 * A banner view: a load (answered later on the main thread) of a non-empty ad unit shows the word
 * "Ad", a tap on it is a click; an empty ad unit fails with NO_FILL.
 */
public class MaxAdView extends FrameLayout {

    private final String mAdUnitId;
    private MaxAdViewAdListener mListener;

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Activity activity) {
        super(activity);
        mAdUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        AppLovinStandIn.post(() -> {
            if (!AppLovinStandIn.maxFills(mAdUnitId, mListener)) {
                return;
            }
            MaxAd ad = new MaxAd() {
            };
            removeAllViews();
            addView(AppLovinStandIn.adView(getContext(), () -> {
                if (mListener != null) {
                    mListener.onAdClicked(ad);
                }
            }), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mListener.onAdLoaded(ad);
        });
    }

    /** Drops the ad and stops all callbacks. */
    public void destroy() {
        mListener = null;
        removeAllViews();
    }
}
