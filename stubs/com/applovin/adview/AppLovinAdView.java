// Stand-in for AppLovin's AppLovinAdView (AppLovin SDK, not served by any registry here): shows the word "Ad"; see README.
package com.applovin.adview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinStandIn;

/** A banner view: each load (answered later on the main thread) shows the word "Ad"; a tap is a click. */
public class AppLovinAdView extends FrameLayout {

    private AppLovinAdLoadListener mLoadListener;
    private AppLovinAdClickListener mClickListener;

    public AppLovinAdView(AppLovinAdSize adSize, Context context) {
        super(context);
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        mLoadListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        mClickListener = listener;
    }

    public void loadNextAd() {
        AppLovinStandIn.post(() -> {
            if (mLoadListener == null) {
                return;
            }
            AppLovinAd ad = new AppLovinAd() {
            };
            removeAllViews();
            addView(AppLovinStandIn.adView(getContext(), () -> {
                if (mClickListener != null) {
                    mClickListener.adClicked(ad);
                }
            }), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mLoadListener.adReceived(ad);
        });
    }

    /** Drops the ad and stops all callbacks. */
    public void destroy() {
        mLoadListener = null;
        mClickListener = null;
        removeAllViews();
    }
}
