package com.dorroto.sdk.amberadsdk.multinative.base;

import android.view.View;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionTracker;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAdImpl;

/**
 * A loaded native or banner ad of a multi-native unit, given to the app as a view.
 */
public class AmberMultiNativeAd {

    private final AbstractAd mAd;
    private final Runnable mOnImpression;

    /**
     * @param onImpression run when the ad's view has been on screen
     */
    public AmberMultiNativeAd(AbstractAd ad, Runnable onImpression) {
        mAd = ad;
        mOnImpression = onImpression;
    }

    /**
     * A native ad rendered into its binder's layout (clicks wired), or the banner's view; its
     * impression is tracked once it is on screen.
     */
    public View getAdView(ViewGroup parent) {
        View view;
        if (mAd instanceof AmberNativeAdImpl) {
            AmberNativeAdImpl nativeAd = (AmberNativeAdImpl) mAd;
            view = nativeAd.createAdView(parent);
            nativeAd.renderAdView(view);
            nativeAd.prepare(view);
        } else {
            view = ((AmberBannerAdImpl) mAd).getAdView();
        }
        new AmberImpressionTracker(view.getContext()).addView(view, mOnImpression::run);
        return view;
    }
}
