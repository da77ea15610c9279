/*
 * Base of the banner adapters: it takes the config's listener as a banner listener and holds the
 * size code and the view an adapter publishes through setAdView, which callers read back with
 * getAdView.
 */
package com.dorroto.sdk.amberadsdk.banner.base;

import android.content.Context;
import android.view.View;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;

/**
 * Base of the banner adapters: they publish their view with setAdView before reporting the load.
 */
public abstract class AmberBannerAdImpl extends AbstractAd {

    protected IBannerAdListener<AmberBannerAdImpl> mAdListener;

    private final int mBannerSize;
    private View mBannerView;

    @SuppressWarnings("unchecked")
    public AmberBannerAdImpl(Context context, BannerAdConfig adConfig) {
        super(context, adConfig);
        // BannerAdConfig only accepts an IBannerAdListener, so the interface cast holds; only its
        // type argument goes unchecked.
        mAdListener = (IBannerAdListener<AmberBannerAdImpl>) adConfig.getListener();
        mBannerSize = adConfig.getBannerSize();
    }

    public Context getAppContext() {
        return mContext.getApplicationContext();
    }

    public int getBannerSize() {
        return mBannerSize;
    }

    public View getAdView() {
        return mBannerView;
    }

    public void setAdView(View adView) {
        mBannerView = adView;
    }
}
