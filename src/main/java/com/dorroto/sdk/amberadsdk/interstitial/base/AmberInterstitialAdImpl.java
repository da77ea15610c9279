/*
 * Base for interstitial adapters: keeps the load listener from the ad's config, typed for
 * interstitial callbacks, and exposes the application context.
 */
package com.dorroto.sdk.amberadsdk.interstitial.base;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;

/**
 * Base of the interstitial adapters; the adapter itself is what the app gets.
 */
public abstract class AmberInterstitialAdImpl extends AbstractAd implements AmberInterstitialAd {

    protected IInterstitialAdListener<AmberInterstitialAdImpl> mAdListener;

    @SuppressWarnings("unchecked")
    public AmberInterstitialAdImpl(Context context, InterstitialAdConfig adConfig) {
        super(context, adConfig);
        // Unchecked cast: the type argument is not checked at run time, so the config's listener
        // only has to be an IInterstitialAdListener.
        mAdListener = (IInterstitialAdListener<AmberInterstitialAdImpl>) adConfig.getListener();
    }

    public Context getAppContext() {
        // Returns the application context, not the context this ad was built with.
        return mContext.getApplicationContext();
    }
}
